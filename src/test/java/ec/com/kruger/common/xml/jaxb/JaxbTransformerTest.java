/*
 * Tests JaxbTransformer in both directions with the Libros and Libro beans. It covers marshalling
 * with and without the namespace given to the constructor, unmarshalling from text and from a
 * file, and validation against Libro.xsd, which is expected to reject a book that has no author.
 */
package ec.com.kruger.common.xml.jaxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.bind.UnmarshalException;

import org.jdom.Element;
import org.junit.Test;

import ec.com.kruger.common.xml.jaxb.test.Libro;
import ec.com.kruger.common.xml.jaxb.test.Libros;
import ec.com.kruger.common.xml.transformer.XmlTransformer;

public class JaxbTransformerTest {

	/**
	 * The namespace used by the LIBROS sample; documents in it are the ones validated against
	 * Libro.xsd.
	 */
	private static final String NS = "http://www.tienda.example/esquema/ec.com.kruger.common.xml.jaxb/libro";

	/**
	 * The first title has leading, trailing and doubled spaces; xmlABeanDesdeTexto expects them
	 * trimmed and collapsed to a single space.
	 */
	private static final String LIBROS = "<libros xmlns='" + NS + "'><libro><titulo>  La   Biblia </titulo>"
			+ "<autor>Willey</autor></libro><libro><titulo>Struts</titulo><autor>Hightower</autor></libro></libros>";

	private static Libros libros() {
		Libros libros = new Libros();
		Libro libro = new Libro();
		libro.setTitulo("La Biblia de Java");
		libro.setAutor("Willey");
		libros.getLibro().add(libro);
		return libros;
	}

	/**
	 * Parses the marshalled text with XmlTransformer so the tests can read the root's name and
	 * namespace.
	 */
	private static Element raiz(String xml) throws Exception {
		return XmlTransformer.getInstancia().xmlStringToXmlDocument(xml).getRootElement();
	}

	@Test
	public void beanAXmlConElNamespaceDelTransformador() throws Exception {
		JaxbTransformer transformer = new JaxbTransformer(NS);
		String xml = transformer.transformarBeanAXml(libros());

		assertEquals(NS, raiz(xml).getNamespaceURI());
		// Round trip: the marshalled text must pass Libro.xsd and come back with the same author.
		assertEquals("Willey", transformer.transformarXmlABean(xml, "Libro.xsd", Libros.class).getLibro().get(0).getAutor());
	}

	@Test
	public void beanAXmlSinNamespace() throws Exception {
		// The no-argument constructor is expected to put the root element in no namespace, under
		// the plain name libros.
		String xml = new JaxbTransformer().transformarBeanAXml(libros());

		assertEquals("", raiz(xml).getNamespaceURI());
		assertEquals("libros", raiz(xml).getName());
	}

	@Test
	public void xmlABeanDesdeTexto() throws Exception {
		Libros libros = new JaxbTransformer().transformarXmlABean(LIBROS, Libros.class);

		assertEquals(2, libros.getLibro().size());
		assertEquals("La Biblia", libros.getLibro().get(0).getTitulo());
		assertEquals("Hightower", libros.getLibro().get(1).getAutor());
	}

	@Test
	public void xmlABeanDesdeArchivoValidadoConElEsquema() throws Exception {
		// The temporary file is removed when the JVM exits; the sample is written to it as UTF-8.
		File archivo = File.createTempFile("libros", ".xml");
		archivo.deleteOnExit();
		Files.write(archivo.toPath(), LIBROS.getBytes(StandardCharsets.UTF_8));

		Libros libros = new JaxbTransformer().transformarXmlABean(archivo, "Libro.xsd", Libros.class);

		assertEquals("Struts", libros.getLibro().get(1).getTitulo());
	}

	@Test
	public void elEsquemaRechazaUnLibroSinAutor() throws Exception {
		String sinAutor = "<libros xmlns='" + NS + "'><libro><titulo>Sin autor</titulo></libro></libros>";
		try {
			// The test expects Libro.xsd to require autor, so validation must fail with an
			// UnmarshalException.
			new JaxbTransformer().transformarXmlABean(sinAutor, "Libro.xsd", Libros.class);
			fail();
		} catch (UnmarshalException e) {
			// falta autor
		}
	}
}
