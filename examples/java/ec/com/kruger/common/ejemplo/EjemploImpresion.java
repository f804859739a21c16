/*
 * Parses three sample documents with one JDOM SAXBuilder, then sends them through a single
 * ImpresoraFoImpl that keeps one PrintJobWatcher and one A4 setup for all three calls. All parsing
 * happens before any output, so a missing sample or a parse error ends main with that exception
 * and nothing is written or printed.
 */
package ec.com.kruger.common.ejemplo;

import java.io.File;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

import ec.com.kruger.common.print.PrintJobWatcher;
import ec.com.kruger.common.xml.fo.ConfiguracionPaginaFactory;
import ec.com.kruger.common.xml.fo.ConfiguracionPaginaFo;
import ec.com.kruger.common.xml.fo.FormatoPaginaEnum;
import ec.com.kruger.common.xml.fo.impl.ImpresoraFoImpl;

/**
 * Example: writes target/ejemplo/pedido.pdf from the sample order and its XSL-FO stylesheet, prints
 * the same order, then prints the sample XHTML page, to the printer named by the first argument.
 */
public class EjemploImpresion {

	public static void main(String[] args) throws Exception {
		// With no argument this is the name ImpresoraSimulada reports when its name property is
		// unset.
		String nombreImpresora = args.length > 0 ? args[0] : "Impresora simulada";
		File muestras = new File("examples/muestras");
		SAXBuilder lector = new SAXBuilder();
		Document pedido = lector.build(new File(muestras, "pedido.xml"));
		Document plantilla = lector.build(new File(muestras, "pedido-fo.xsl"));
		Document pagina = lector.build(new File(muestras, "pagina.xhtml"));

		ImpresoraFoImpl impresora = new ImpresoraFoImpl();
		impresora.setWatcher(new PrintJobWatcher());
		ConfiguracionPaginaFo configuracion = ConfiguracionPaginaFactory.getInstancia().getConfiguracionPagina(FormatoPaginaEnum.A4);

		File pdf = new File("target/ejemplo/pedido.pdf");
		// Creates target/ejemplo when it is absent so the PDF can be written; the result of mkdirs
		// is not checked.
		pdf.getParentFile().mkdirs();
		impresora.imprimirDocumentoPdf(pedido, plantilla, configuracion, null, pdf);
		impresora.imprimirXmlConXslFo(pedido, plantilla, configuracion, null, nombreImpresora);
		impresora.imprimirXhtml(pagina, configuracion, null, nombreImpresora);
	}

}
