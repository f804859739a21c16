/*
 * Tests the XmlTransformer singleton. It covers XSLT with parameters, conversion between text,
 * JDOM documents and elements, search by local name in document order, and the input checks in
 * createDocument. Malformed text, an empty root name, a null element and an element that still has
 * a parent must each raise XmlTransformerException.
 */
package ec.com.kruger.common.xml.transformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.Test;

public class XmlTransformerTest {

	private final XmlTransformer transformer = XmlTransformer.getInstancia();

	@Test
	public void transformarPasaLosParametrosALaHoja() throws Exception {
		// The parameter default nada is replaced by the value from the map, so the root text is
		// hola, a dash, then the text of b.
		Document xsl = transformer.xmlStringToXmlDocument(
				"<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
				+ "<xsl:param name='saludo' select=\"'nada'\"/>"
				+ "<xsl:template match='/'><r><xsl:value-of select='$saludo'/>-<xsl:value-of select='/a/b'/></r></xsl:template>"
				+ "</xsl:stylesheet>");
		Document xml = transformer.xmlStringToXmlDocument("<a><b>uno</b></a>");

		Document salida = transformer.transformar(xml, xsl, Collections.singletonMap("saludo", "hola"));

		assertEquals("hola-uno", salida.getRootElement().getText());
	}

	@Test
	public void textoADocumentoYDeVuelta() throws Exception {
		Document documento = transformer.xmlStringToXmlDocument("<a x='1'><b>texto</b></a>");

		assertEquals("1", documento.getRootElement().getAttributeValue("x"));
		// Only a contains check, because the full text also carries the rest of the document.
		assertTrue(transformer.xmlDocumentToXmlSrting(documento).contains("<b>texto</b>"));
		// A single element is expected to serialize with no XML declaration.
		assertEquals("<b>texto</b>", transformer.xmlElementToString(documento.getRootElement().getChild("b")));
		// Run only to show that it does not throw; its output is not checked.
		transformer.printXmlElement(documento.getRootElement());
		try {
			transformer.xmlStringToXmlDocument("<a><b></a>");
			fail();
		} catch (XmlTransformerException e) {
			// texto mal formado
		}
	}

	@Test
	public void buscaPorNombreLocalEnOrdenDelDocumento() throws Exception {
		// Three item elements: one nested inside another and one in a different namespace under
		// prefix p. All three match by local name, with the outer element before the inner one.
		Document documento = transformer.xmlStringToXmlDocument(
				"<a xmlns:p='urn:p'><item id='1'><item id='2'/></item><b><p:item id='3'/></b></a>");
		List<Element> encontrados = new ArrayList<Element>();

		transformer.findElementsInDocument(encontrados, documento, "item");

		assertEquals(3, encontrados.size());
		assertEquals("1", encontrados.get(0).getAttributeValue("id"));
		assertEquals("2", encontrados.get(1).getAttributeValue("id"));
		assertEquals("3", encontrados.get(2).getAttributeValue("id"));
	}

	@Test
	public void creaDocumentosYRechazaLosDatosVacios() throws Exception {
		assertEquals("raiz", transformer.createDocument("raiz").getRootElement().getName());
		try {
			transformer.createDocument("");
			fail();
		} catch (XmlTransformerException e) {
			// nombre vacio
		}
		try {
			transformer.createDocument((Element) null, true);
			fail();
		} catch (XmlTransformerException e) {
			// elemento nulo
		}
		// hijo gets a parent, so createDocument with false must refuse it; with true, assertSame
		// shows the same element object becomes the root.
		Element hijo = new Element("hijo");
		new Element("padre").addContent(hijo);
		try {
			transformer.createDocument(hijo, false);
			fail();
		} catch (XmlTransformerException e) {
			// todavia tiene padre
		}
		assertSame(hijo, transformer.createDocument(hijo, true).getRootElement());
	}
}
