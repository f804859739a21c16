/*
 * Runs a demonstration round trip: it builds two books, marshals them with JaxbTransformer and
 * logs the XML. It then reads two files back, once through a JAXBContext built from this package
 * and once through JaxbTransformer with XSD validation. After each read it logs the count and each
 * title and author. Any exception stops the run and is logged as text only.
 */
package ec.com.kruger.common.xml.jaxb.test;

import ec.com.kruger.common.xml.jaxb.JaxbTransformer;
import ec.com.kruger.utilitario.loggin.KLogFactory;

import java.io.File;
import java.io.StringReader;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;

public class Main {
	
	private static final Logger LOG = KLogFactory.getLog("MBASE");
	
	/**
	 * Logs every message at error level with a "jaxb: " prefix.
	 */
	public static void depura(String cadena) {
		LOG.error("jaxb: " + cadena);
	}

	public static void main(String[] args) {
		depura("Empezamos la operaci\u00ef\u00bf\u00bdn");
		try {

			
			
			JaxbTransformer jaxbTransformer = new JaxbTransformer("");
			
			Libros libros = new Libros();
			List<Libro> mislibrosNuevos = libros.getLibro();

			Libro nuevoLibro = new Libro();
			nuevoLibro.setTitulo("La Biblia de Java");
			nuevoLibro.setAutor("Willey");

			Libro nuevoLibro2 = new Libro();
			nuevoLibro2.setTitulo("Jakarta Struts Live");
			nuevoLibro2.setAutor("Richard Hightower");

			mislibrosNuevos.add(nuevoLibro);
			mislibrosNuevos.add(nuevoLibro2);
			
			// The transformer has an empty namespace, so the root is written unqualified while the
			// child elements keep their field namespaces.
			String salida = jaxbTransformer.transformarBeanAXml(libros);
			
			
			LOG.error(salida);
			
			// A context path needs a package ObjectFactory or index to find the bound classes.
			JAXBContext jc = JAXBContext.newInstance("ec.com.kruger.common.xml.jaxb.test");

			Unmarshaller unmarshaller = jc.createUnmarshaller();

			String xml = FileUtils.readFileToString(new File("C:/xml/libros.xml"));
			JAXBElement<Libros> elementosXml = unmarshaller
					.unmarshal(new StreamSource(new StringReader(xml)), Libros.class);
			Libros libro = elementosXml.getValue();
			List<Libro> mislibros = libro.getLibro();
			
			int numero = mislibros.size();
			depura("El numero de libros es " + numero);

			for (int i = 0; i < numero; i++) {
				Libro libroconcreto = mislibros.get(i);
				depura(libroconcreto.getTitulo() + " - de - " + libroconcreto.getAutor());

			}

			// Libro.xsd is resolved against the working directory; a file failing that schema
			// throws and skips the rest.
			libro = jaxbTransformer.transformarXmlABean(new File("C:/xml/salida.xml"), "Libro.xsd", Libros.class);

			mislibros = libro.getLibro();

			numero = mislibros.size();
			depura("El numero de libros es " + numero);

			for (int i = 0; i < numero; i++) {
				Libro libroconcreto = mislibros.get(i);
				depura(libroconcreto.getTitulo() + " - de - " + libroconcreto.getAutor());

			}
			

		} catch (Exception e) {
			depura("el error es " + e.toString());
		}

	}
 
}
