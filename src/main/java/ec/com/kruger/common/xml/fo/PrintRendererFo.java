/*
 * Adapts FOP's Java2D renderer into a java.awt.print Pageable, so that a laid-out XSL-FO document
 * goes straight to a print job. FOP fills the renderer's page viewports during layout. When FOP
 * calls stopRenderer, the renderer wraps itself in a SimpleDoc and hands it to the DocPrintJob
 * given at construction. The print system then asks getPageFormat for each page's paper and
 * orientation, and asks getPrintable for the painter, which is the renderer itself.
 */
package ec.com.kruger.common.xml.fo;

import ec.com.kruger.utilitario.loggin.KLogFactory;

import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.IOException;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;

import org.apache.fop.apps.FOPException;
import org.apache.fop.render.java2d.Java2DRenderer;
import org.slf4j.Logger;

/**
 * Renderer que permite imprimir el generado de documentos XML de formato
 * XSL-FO, valida el tamanio de las paginas y pinta la impresora un grafico de
 * cada pagina.
 * 
 */
public class PrintRendererFo extends Java2DRenderer implements Pageable {

	private static final Logger LOG = KLogFactory.getLog("MBASE");

	private int startNumber = 0;
	/**
	 * -1 means not set. stopRenderer then replaces it with the page count, and the value is used
	 * only as the total in the per-page log line.
	 */
	private int endNumber = -1;

	private DocPrintJob printJob;

	/**
	 * When null, each page's own shape decides its orientation. HORIZONTAL forces landscape and
	 * VERTICAL forces portrait for every page.
	 */
	private OrientacionPaginaFoEnum orientacionPagina = null;

	public PrintRendererFo(DocPrintJob printJob) {
		super();
		this.printJob = printJob;
	}

	public PrintRendererFo(DocPrintJob printJob, OrientacionPaginaFoEnum orientacionPagina) {
		super();
		this.orientacionPagina = orientacionPagina;
		this.printJob = printJob;
	}

	public OrientacionPaginaFoEnum getOrientacionPagina() {
		return orientacionPagina;
	}

	public void setOrientacionPagina(OrientacionPaginaFoEnum orientacionPagina) {
		this.orientacionPagina = orientacionPagina;
	}

	public int getEndNumber() {
		return endNumber;
	}

	public void setEndPage(int end) {
		endNumber = end;
	}

	public int getStartPage() {
		return startNumber;
	}

	public void setStartPage(int start) {
		startNumber = start;
	}

	/**
	 * @see org.apache.fop.render.java2d.Java2DRenderer#stopRenderer()
	 */
	public void stopRenderer() throws IOException {
		// Called first so layout is finished and getNumberOfPages counts every page before the job
		// is built.
		super.stopRenderer();
		if (endNumber == -1) {
			endNumber = getNumberOfPages();
		}

		try {
			LOG.info("Iniciando el proceso de impresion");
			long estimatedTime = System.currentTimeMillis();
			// The renderer itself is the Pageable, so the print service pulls page formats and
			// painters back from this object.
			Doc doc = new SimpleDoc(this, DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);
			PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
			aset.add(new JobName("Impresi\u00f3n desde Aplicaci\u00f3n Java", null));
			printJob.print(doc, aset);
			// Uses integer division into whole seconds, so 2500 ms logs 2.
			estimatedTime = (System.currentTimeMillis() - estimatedTime) / 1000;
			LOG.info("Impresion finalizada, tiempo tomado:{} segundos", estimatedTime);
		} catch (PrintException e) {
			LOG.error("Error al imprimir el trabajo requerido", e);
			// Turns PrintException into IOException to fit the throws clause. The cause is logged
			// here but not chained.
			throw new IOException("No se puede imprimir: " + e.getClass().getName() + ": " + e.getMessage());
		}

		clearViewportList();
	}

	/**
	 * Obtiene una propiedad entera del sistema, o el valor por defecto si no
	 * existe o no es un n&uacute;mero v&aacute;lido.
	 */
	public static int getIntProperty(String name, int def) {
		// Falls back to def when the property is missing or fails to parse, for example "12a".
		String propValue = System.getProperty(name);
		if (propValue != null) {
			try {
				return Integer.parseInt(propValue);
			} catch (Exception e) {
				return def;
			}
		} else {
			return def;
		}
	}

	/**
	 * @see java.awt.print.Pageable#getPageFormat(int)
	 */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		try {
			// An index past the last page returns null instead of throwing.
			if (pageIndex >= getNumberOfPages()) {
				return null;
			}
			PageFormat pageFormat = new PageFormat();
			Paper paper = new Paper();
			// FOP view areas are in millipoints. The /1000 below turns them into the points Paper
			// expects, so 595275 becomes 595.275.
			Rectangle2D dim = getPageViewport(pageIndex).getViewArea();
			double width = dim.getWidth();
			double height = dim.getHeight();

			int orientacion = PageFormat.PORTRAIT;

			if (orientacionPagina != null && orientacionPagina.equals(OrientacionPaginaFoEnum.HORIZONTAL)) {
				orientacion = PageFormat.LANDSCAPE;
			} else if (orientacionPagina != null && orientacionPagina.equals(OrientacionPaginaFoEnum.VERTICAL)) {
				orientacion = PageFormat.PORTRAIT;
			} else if (width > height) {
				orientacion = PageFormat.LANDSCAPE;
			}

			if (orientacion == PageFormat.LANDSCAPE) {
				// Paper is described upright, so landscape swaps width and height (595 x 842).
				// LANDSCAPE orientation rotates it back, giving a format 842 wide and 595 high.
				paper.setImageableArea(0.0, 0.0, height / 1000, width / 1000);
				paper.setSize(height / 1000, width / 1000);
				pageFormat.setOrientation(orientacion);
			} else {
				paper.setImageableArea(0.0, 0.0, width / 1000, height / 1000);
				paper.setSize(width / 1000, height / 1000);
				pageFormat.setOrientation(orientacion);
			}
			pageFormat.setPaper(paper);
			int pageNumber = (pageIndex + 1);
			LOG.info("Renderizando pagina {}/{}", pageNumber, endNumber);
			return pageFormat;
		} catch (FOPException fopEx) {
			// Converts FOP's checked exception into the unchecked type that Pageable allows,
			// keeping only its message.
			throw new IndexOutOfBoundsException(fopEx.getMessage());
		}
	}

	/**
	 * @see java.awt.print.Pageable#getPrintable(int)
	 */
	public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {

		return this;
	}

}
