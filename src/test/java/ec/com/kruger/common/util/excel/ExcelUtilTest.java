/*
 * Tests ExcelUtil.getexcel, which reads a workbook from a stream and returns it in the requested
 * POI class. Each test builds a workbook in memory, serializes it to bytes and inspects the result
 * cell by cell. The tests cover both directions between HSSF (.xls) and XSSF (.xlsx), a copy to
 * the same format, rows and cells left out, sheets too large for .xls, and bytes that are not a
 * workbook.
 */
package ec.com.kruger.common.util.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

public class ExcelUtilTest {

	/**
	 * A calendar day with no time part, so the date cell is expected to read back equal to this
	 * exact Date.
	 */
	private static final Date FECHA = new GregorianCalendar(2026, 11, 12).getTime();

	/**
	 * Writes the whole workbook to memory and reopens the bytes as a stream, the form getexcel
	 * reads.
	 */
	private static ByteArrayInputStream bytes(Workbook libro) throws Exception {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		libro.write(salida);
		return new ByteArrayInputStream(salida.toByteArray());
	}

	/** Two sheets: strings, a number, a date, a boolean, a formula and an error in the first, a number in the second. */
	private static ByteArrayInputStream libroDeDosHojas(Workbook libro) throws Exception {
		Row fila = libro.createSheet("datos").createRow(0);
		fila.createCell(0).setCellValue("nombre");
		fila.createCell(1).setCellValue(12.5);
		Cell fecha = fila.createCell(2);
		CellStyle estilo = libro.createCellStyle();
		// The date format is stored in the cell style, so the copy has to carry styles as well as
		// values for the cell to read back as a date.
		estilo.setDataFormat(libro.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd"));
		fecha.setCellStyle(estilo);
		fecha.setCellValue(FECHA);
		fila.createCell(3).setCellValue(true);
		// No result is computed here; only the formula text is compared later.
		fila.createCell(4).setCellFormula("B1*3");
		fila.createCell(5).setCellErrorValue(FormulaError.NA.getCode());
		// The second sheet's only row has index 1, so it has no row 0.
		libro.createSheet("otra").createRow(1).createCell(0).setCellValue(3);
		return bytes(libro);
	}

	/**
	 * Works for any Workbook class, so the same check serves every target format.
	 */
	private static void compruebaDosHojas(Workbook copia) {
		assertEquals(2, copia.getNumberOfSheets());
		Row fila = copia.getSheetAt(0).getRow(0);
		assertEquals("nombre", fila.getCell(0).getStringCellValue());
		// Delta 0 means the number must come back exactly.
		assertEquals(12.5, fila.getCell(1).getNumericCellValue(), 0);
		assertEquals(FECHA, fila.getCell(2).getDateCellValue());
		assertTrue(fila.getCell(3).getBooleanCellValue());
		assertEquals("B1*3", fila.getCell(4).getCellFormula());
		// Error cells are compared by their byte code.
		assertEquals(FormulaError.NA.getCode(), fila.getCell(5).getErrorCellValue());
		assertEquals(3, copia.getSheetAt(1).getRow(1).getCell(0).getNumericCellValue(), 0);
	}

	@Test
	public void xlsAXlsx() throws Exception {
		compruebaDosHojas(ExcelUtil.getexcel(libroDeDosHojas(new HSSFWorkbook()), XSSFWorkbook.class));
	}

	@Test
	public void xlsxAXls() throws Exception {
		compruebaDosHojas(ExcelUtil.getexcel(libroDeDosHojas(new XSSFWorkbook()), HSSFWorkbook.class));
	}

	/**
	 * Cells and rows left out of the source must still be absent in the copy, where getCell and
	 * getRow give null rather than empty objects.
	 */
	@Test
	public void copiaHojasDeUnaFilaYDejaFaltarFilasYCeldas() throws Exception {
		HSSFWorkbook libro = new HSSFWorkbook();
		Row cabecera = libro.createSheet("cabecera").createRow(0);
		cabecera.createCell(0).setCellValue("A");
		cabecera.createCell(2).setCellValue("C");
		Sheet huecos = libro.createSheet("huecos");
		huecos.createRow(0).createCell(0).setCellValue("primera");
		huecos.createRow(2).createCell(0).setCellValue("tercera");

		XSSFWorkbook copia = ExcelUtil.getexcel(bytes(libro), XSSFWorkbook.class);

		Row fila = copia.getSheetAt(0).getRow(0);
		assertEquals("A", fila.getCell(0).getStringCellValue());
		assertNull(fila.getCell(1));
		assertEquals("C", fila.getCell(2).getStringCellValue());
		assertNull(copia.getSheetAt(1).getRow(1));
		assertEquals("tercera", copia.getSheetAt(1).getRow(2).getCell(0).getStringCellValue());
	}

	@Test
	public void filasYCeldasQueNoCabenEnXlsLanzanError() throws Exception {
		XSSFWorkbook muchasFilas = new XSSFWorkbook();
		// Row index 65536 and column index 256 are each one past the last index an .xls sheet
		// allows, so the copy must throw IllegalArgumentException rather than drop the cell.
		muchasFilas.createSheet().createRow(65536).createCell(0).setCellValue("fuera");
		XSSFWorkbook muchasColumnas = new XSSFWorkbook();
		muchasColumnas.createSheet().createRow(0).createCell(256).setCellValue("fuera");
		for (XSSFWorkbook libro : new XSSFWorkbook[] { muchasFilas, muchasColumnas }) {
			try {
				ExcelUtil.getexcel(bytes(libro), HSSFWorkbook.class);
				fail("a copy cut short was returned");
			} catch (IllegalArgumentException esperada) {
			}
		}
	}

	@Test
	public void bytesQueNoSonUnLibroDanNull() {
		// Input that is not a workbook is expected to give null, not an exception.
		assertNull(ExcelUtil.getexcel(new ByteArrayInputStream("no es un libro".getBytes()), XSSFWorkbook.class));
	}

	@Test
	public void elMismoFormatoDevuelveElLibroLeido() throws Exception {
		// Reading an .xlsx and asking for XSSFWorkbook must still keep every kind of cell.
		compruebaDosHojas(ExcelUtil.getexcel(libroDeDosHojas(new XSSFWorkbook()), XSSFWorkbook.class));
	}
}
