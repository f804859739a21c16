/*
 * Reads a workbook from a stream with POI's WorkbookFactory and returns it as the workbook class
 * the caller names, converting between the binary HSSF and the OOXML XSSF formats when they
 * differ. A conversion builds a new workbook: getAllSheets collects the source sheets, getSheet
 * copies each sheet's rows and cells at the same indexes, and getValueCell copies one cell's value
 * by type. Only values and formulas are carried over; styles and sheet names are not copied.
 */
package ec.com.kruger.common.util.excel;

import ec.com.kruger.utilitario.loggin.KLogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellUtil;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;

public class ExcelUtil<T> {
	private static final Logger LOG = KLogFactory.getLog("MBASE");
	private static ExcelUtil instance;

	/**
	 * Creates the shared instance on first use; every T gets that same raw instance, since the
	 * conversion methods don't depend on T.
	 */
	public static <T> ExcelUtil<T> getInstance() {
		if (instance == null) {
			instance = new ExcelUtil<T>();
		}
		return instance;
	}

	/**
	 * Returns the workbook as read when the formats match or the type names neither workbook
	 * class, a converted copy when they differ, and null when the stream can't be read as a
	 * workbook. Only the path that falls past the three branches closes the stream. Types are
	 * compared by class name, so only exact XSSFWorkbook or HSSFWorkbook requests convert.
	 */
	public static <T> T getexcel(InputStream inputStreamFile, Class<T> type) {
		Workbook wb = null;
		try {
			wb = WorkbookFactory.create(inputStreamFile);
			if (wb instanceof XSSFWorkbook && type.getName().equals(XSSFWorkbook.class.getName())) {
				return (T) wb;
			}else if(wb instanceof XSSFWorkbook && type.getName().equals(HSSFWorkbook.class.getName())) {
				return (T) getInstance().getHssFFormat(wb);
			}else if(wb instanceof HSSFWorkbook && type.getName().equals(XSSFWorkbook.class.getName())) {
				return (T) getInstance().getXssFFormat(wb);
			}
		} catch (InvalidFormatException e) {
			LOG.error(e.getMessage());
		}catch (IOException e1) {
			
		}
		try {
			inputStreamFile.close();
			inputStreamFile=null;
		} catch (IOException e) {
			LOG.error(e.getMessage());
		}

		return (T) wb;
	}

	private XSSFWorkbook getXssFFormat(Workbook wb) {
		List<Sheet> sheets = getAllSheets(wb);
		XSSFWorkbook xssfWorkbook = null;
		for (Sheet sheet : sheets) {
			if (xssfWorkbook == null) {
				xssfWorkbook = new XSSFWorkbook();
			}
			XSSFSheet xssfSheet = xssfWorkbook.createSheet();
			getSheet(sheet, xssfSheet);
		}
		return xssfWorkbook;
	}

	private HSSFWorkbook getHssFFormat(Workbook wb) {
		List<Sheet> sheets = getAllSheets(wb);
		HSSFWorkbook hssfWorkbook = null;
		for (Sheet sheet : sheets) {
			if (hssfWorkbook == null) {
				hssfWorkbook = new HSSFWorkbook();
			}
			HSSFSheet hssfSheet = hssfWorkbook.createSheet();
			getSheet(sheet, hssfSheet);
		}
		return hssfWorkbook;
	}

	/**
	 * Collects sheets by index from 0 until getSheetAt rejects the index with
	 * IllegalArgumentException or returns null; with three sheets, indexes 0 to 2 are added and
	 * index 3 ends the loop. Only the lookups after the first are inside the try.
	 */
	private List<Sheet> getAllSheets(Workbook wb) {
		int count = 0;
		Sheet sheet = wb.getSheetAt(count);
		List<Sheet> sheets =null;
		while (sheet != null) {
			if(sheets ==null) {
				sheets = new ArrayList<Sheet>();
			}
			sheets.add(sheet);
			count++;
			try {
				sheet = wb.getSheetAt(count);
			} catch (IllegalArgumentException e) {
				sheet = null;
			}
			if (sheet == null) {
				break;
			}
		}
		return sheets;
	}

	/**
	 * Copies rows and cell values only into the same row indexes; missing rows and cells are
	 * skipped, so they stay missing in the copy. A row or cell the target format cannot hold
	 * throws, rather than leave the copy cut short.
	 */
	private Object getSheet(Sheet sheet,Object ssfSheet) {
		int rowEnd=0;
		int rowCount = 0;
		
		// getLastRowNum is the index of the last row, so the loop uses <=: rows 0 to 4 give 4 and
		// five passes.
		rowEnd = sheet.getLastRowNum();
		for (rowCount = 0; rowCount <= rowEnd; rowCount++) {
			Row row=sheet.getRow(rowCount);
			if(row==null) {
				continue;
			}
			Object newRow = null;
			try {
				if(ssfSheet instanceof HSSFSheet) {
					newRow=((HSSFSheet) ssfSheet).createRow(rowCount);
				}else if(ssfSheet instanceof XSSFSheet) {
					newRow=((XSSFSheet) ssfSheet).createRow(rowCount);
				}
			}catch (Exception e1) {
				throw e1;
			}
			
			int cellCount = 0;
			// getLastCellNum is one past the last cell index, so < is used: cells 0 to 2 give 3. A
			// row with no cells gives -1 and copies nothing.
			int cellEnd = row.getLastCellNum();
			for (cellCount = 0; cellCount < cellEnd; cellCount++) {
				Cell cell = row.getCell(cellCount);
				if(cell==null) {
					continue;
				}
				Cell newCell=null;
				try {
					if(newRow!=null) {
						 newCell = ((Row) newRow).createCell(cellCount);
					}else {
						// With a target that is neither HSSF nor XSSF no row exists, so that row's
						// cells are skipped.
						break;
					}
				}catch (Exception e) {
					throw e;
				}
				
				newCell=getValueCell(cell,newCell);
			}
		}
		return ssfSheet;
	}

	/**
	 * Copies the value by type; date-formatted numbers are copied as dates, and formulas are
	 * copied as formulas.
	 */
	private Cell getValueCell(Cell cell, Cell newCell) {
		newCell.setCellType(cell.getCellType());
		switch (cell.getCellType()) {
		case Cell.CELL_TYPE_NUMERIC:
			// Dates are written as Date values; the source's date format style isn't copied along
			// with them.
			if(DateUtil.isCellDateFormatted(cell)) {
				newCell.setCellValue(cell.getDateCellValue());
			}else {
				newCell.setCellValue(cell.getNumericCellValue());
			}
			
			break;
		case Cell.CELL_TYPE_STRING:
			try {
				newCell.setCellValue(cell.getRichStringCellValue().getString());
			}catch (Exception e) {
				try {
					newCell.setCellValue(cell.getStringCellValue());
				}catch (Exception e1) {
					LOG.error(e.getMessage());
				}
				
			}
			break;
		case Cell.CELL_TYPE_FORMULA:
			newCell.setCellFormula(cell.getCellFormula());
			break;
		case Cell.CELL_TYPE_BOOLEAN:
			newCell.setCellValue(cell.getBooleanCellValue());
			break;
		case Cell.CELL_TYPE_ERROR:
			newCell.setCellErrorValue(cell.getErrorCellValue());
			break;
		
		// Only the blank type reaches here; the target already became blank at the first line, and
		// the translate call acts on the source cell.
		default:
			newCell = CellUtil.translateUnicodeValues(cell);
			break;
		}
		return newCell;
		
	}
}
