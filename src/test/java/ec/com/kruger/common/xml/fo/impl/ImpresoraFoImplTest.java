/*
 * Exercises ImpresoraFoImpl from XHTML through the bundled xhtml2fo.xsl to an FO document, to PDF
 * bytes, a file and a stream, and to a printer chosen by name or by PrintService. Most printing
 * tests then inspect the page images the printer writes. Before each test, preparar creates a new
 * watcher and a new temporary folder, and points the printer's folder property at that folder.
 * Image counts therefore cover only the jobs of the current test.
 */
package ec.com.kruger.common.xml.fo.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.MediaSize;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ec.com.kruger.common.print.PrintJobWatcher;
import ec.com.kruger.common.xml.fo.ConfiguracionPaginaFactory;
import ec.com.kruger.common.xml.fo.ConfiguracionPaginaFo;
import ec.com.kruger.common.xml.fo.FoException;
import ec.com.kruger.common.xml.fo.FormatoPaginaEnum;
import ec.com.kruger.common.xml.fo.ImpresoraFo;
import ec.com.kruger.common.xml.fo.OrientacionPaginaFoEnum;
import ec.com.kruger.common.xml.transformer.XmlTransformer;

/** Prints to the stand-in printer of stubs/, which writes one PNG a page into the folder set here. */
public class ImpresoraFoImplTest {

	/**
	 * This is the name ImpresoraSimulada reports by default, so a lookup by this name finds it.
	 */
	private static final String IMPRESORA = "Impresora simulada";

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private final ImpresoraFoImpl impresora = new ImpresoraFoImpl();

	private final XmlTransformer transformer = XmlTransformer.getInstancia();

	private Document xslFo;

	private File paginas;

	@Before
	public void preparar() throws Exception {
		impresora.setWatcher(new PrintJobWatcher());
		// The path is resolved against the package of ImpresoraFo, so the stylesheet must stay
		// next to that class.
		xslFo = new SAXBuilder().build(ImpresoraFo.class.getResourceAsStream("xhtml2fo.xsl"));
		paginas = carpeta.newFolder();
		// ImpresoraSimulada reads this property on each print call, so it must be set before the
		// test's first job.
		System.setProperty("impresora.simulada.directorio", paginas.getPath());
	}

	/**
	 * The body holds one heading plus the given number of paragraphs in the XHTML namespace; more
	 * paragraphs make more pages, which the 40-paragraph A5 job relies on.
	 */
	private Document xhtml(int parrafos) throws Exception {
		StringBuilder cuerpo = new StringBuilder("<h1>Titulo</h1>");
		for (int i = 0; i < parrafos; i++) {
			cuerpo.append("<p>Parrafo <b>").append(i).append("</b></p>");
		}
		return transformer.xmlStringToXmlDocument("<html xmlns='http://www.w3.org/1999/xhtml'><body>" + cuerpo + "</body></html>");
	}

	/**
	 * Each file name carries the job and page numbers padded to four digits, so a plain sort gives
	 * print order.
	 */
	private List<BufferedImage> paginasImpresas() throws Exception {
		String[] nombres = paginas.list();
		Arrays.sort(nombres);
		List<BufferedImage> imagenes = new ArrayList<BufferedImage>();
		for (String nombre : nombres) {
			imagenes.add(ImageIO.read(new File(paginas, nombre)));
		}
		return imagenes;
	}

	@Test
	public void getDocumentoFoLlevaLaConfiguracionDePagina() throws Exception {
		ConfiguracionPaginaFo a5 = ConfiguracionPaginaFo.getConfiguracionPagina(FormatoPaginaEnum.A5);
		a5.setFormatoNumeroPaginaEnPie("i");

		// The expected page height of 139.0 mm and width of 214.0 mm are the sizes this A5 setup
		// produces, and the page-number format i must reach the page sequence.
		Document fo = impresora.getDocumentoFo(xhtml(1), xslFo, a5, null);

		List<Element> maestras = new ArrayList<Element>();
		// The search matches by local name, so the FO namespace prefix does not matter; only the
		// first master and the first sequence are checked.
		transformer.findElementsInDocument(maestras, fo, "simple-page-master");
		assertEquals("139.0mm", maestras.get(0).getAttributeValue("page-height"));
		assertEquals("214.0mm", maestras.get(0).getAttributeValue("page-width"));
		List<Element> secuencias = new ArrayList<Element>();
		transformer.findElementsInDocument(secuencias, fo, "page-sequence");
		assertEquals("i", secuencias.get(0).getAttributeValue("format"));
	}

	@Test
	public void generaPdfEnBytesArchivoYFlujo() throws Exception {
		ConfiguracionPaginaFo a4 = ConfiguracionPaginaFactory.getInstancia().getConfiguracionPagina(FormatoPaginaEnum.A4);
		// A PDF begins with the bytes %PDF; ISO-8859-1 maps each byte to one char, so the binary
		// content cannot break the decoding.
		assertTrue(new String(impresora.getBytesDocumentoPdf(xhtml(3), xslFo, a4, null), "ISO-8859-1").startsWith("%PDF"));

		File pdf = carpeta.newFile("salida.pdf");
		impresora.imprimirDocumentoPdf(xhtml(3), xslFo, a4, null, pdf);
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));

		ByteArrayOutputStream flujo = new ByteArrayOutputStream();
		impresora.imprimirDocumentoPdf(xhtml(3), xslFo, a4, null, flujo);
		assertTrue(flujo.toString("ISO-8859-1").startsWith("%PDF"));
	}

	@Test(timeout = 60000)
	public void imprimeUnaImagenPorPaginaYDejaLibreAlWatcher() throws Exception {
		ConfiguracionPaginaFo a5 = ConfiguracionPaginaFactory.getInstancia().getConfiguracionPagina(FormatoPaginaEnum.A5);
		// Forty paragraphs on A5 must run past one page, and each page becomes one image.
		impresora.imprimirXmlConXslFo(xhtml(40), xslFo, a5, null, IMPRESORA);
		int paginasPrimerTrabajo = paginas.list().length;
		assertTrue(paginasPrimerTrabajo > 1);

		PrintService servicio = null;
		for (PrintService candidato : PrintServiceLookup.lookupPrintServices(null, null)) {
			if (candidato.getName().equals(IMPRESORA)) {
				servicio = candidato;
			}
		}
		impresora.imprimirXmlConXslFo(xhtml(1), xslFo, a5, null, servicio);

		// Exactly one more image: the one-paragraph job through the PrintService overload prints a
		// single page after the first job has finished.
		assertEquals(paginasPrimerTrabajo + 1, paginas.list().length);
	}

	@Test
	public void unaImpresoraDesconocidaDaFoException() throws Exception {
		try {
			// No service has this name, so the test expects a FoException whose message names the
			// requested printer.
			impresora.imprimirFo(impresora.getDocumentoFo(xhtml(1), xslFo, new ConfiguracionPaginaFo(), null), "No existe", null);
			fail();
		} catch (FoException e) {
			assertTrue(e.getMessage().contains("No existe"));
		}
	}

	@Test
	public void imprimeXhtmlConYSinConfiguracionDePagina() throws Exception {
		// The first call passes only a parameter map and no page setup; the expected image sizes
		// show that it falls back to A4.
		impresora.imprimirXhtml(xhtml(1), new HashMap<String, Object>(), IMPRESORA);
		impresora.imprimirXhtml(xhtml(1), ConfiguracionPaginaFo.getConfiguracionPagina(FormatoPaginaEnum.A5), null, IMPRESORA);

		List<BufferedImage> impresas = paginasImpresas();
		assertEquals(2, impresas.size());
		// 144 dpi: A4 by default is 210 by 297 mm, the A5 setup 214 by 139 mm.
		assertEquals(1191, impresas.get(0).getWidth());
		// 297 mm is 841.9 points; at 2 pixels per point that is 1683.8, rounded up to 1684. In the
		// same way 210 mm gives 1190.6, so 1191.
		assertEquals(1684, impresas.get(0).getHeight());
		// 139 mm is 394.0 points, giving 788.03 pixels, which rounds up to 789.
		assertEquals(789, impresas.get(1).getHeight());
	}

	@Test
	public void unaHojaDeEstilosRotaDaFoException() throws Exception {
		// xsl:no-existe is not an XSLT instruction, so the stylesheet cannot be compiled, and that
		// failure must surface as FoException.
		Document rota = transformer.xmlStringToXmlDocument("<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
				+ "<xsl:template match='/'><xsl:no-existe/></xsl:template></xsl:stylesheet>");
		try {
			impresora.getDocumentoFo(xhtml(1), rota, new ConfiguracionPaginaFo(), null);
			fail();
		} catch (FoException e) {
			// no compila
		}
	}

	@Test
	public void unaPaginaHorizontalEsMasAnchaQueAltaYSeImprimeAsi() throws Exception {
		ConfiguracionPaginaFo horizontal = new ConfiguracionPaginaFo(MediaSize.ISO.A4, OrientacionPaginaFoEnum.HORIZONTAL);
		assertEquals(297f, horizontal.getAnchoPagina().getValor(), 0.01f);
		assertEquals(210f, horizontal.getAltoPagina().getValor(), 0.01f);

		impresora.imprimirXmlConXslFo(xhtml(1), xslFo, horizontal, null, IMPRESORA);

		BufferedImage impresa = paginasImpresas().get(0);
		// The image comes out landscape, so the swapped sizes reach the page format the printer
		// draws on.
		assertTrue(impresa.getWidth() > impresa.getHeight());
		// Swapping a second time gives back the portrait width of 210.
		horizontal.invertirDimensionesPagina();
		assertEquals(210f, horizontal.getAnchoPagina().getValor(), 0.01f);
	}
}
