/*
 * Registry that lets a context built from this package name find Libro and Libros, and accept
 * libro and libros elements in the book namespace as roots.
 */
package ec.com.kruger.common.xml.jaxb.test;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _LIBRO_QNAME = new QName("http://www.tienda.example/esquema/ec.com.kruger.common.xml.jaxb/libro", "libro");
    private final static QName _LIBROS_QNAME = new QName("http://www.tienda.example/esquema/ec.com.kruger.common.xml.jaxb/libro", "libros");
    public ObjectFactory() {
    }

    /**
     * The no-argument methods only construct empty beans; the overloads with a value wrap it in a
     * named element for marshalling.
     */
    public Libros createLibros() {
        return new Libros();
    }

    public Libro createLibro() {
        return new Libro();
    }

    @XmlElementDecl(namespace = "http://www.tienda.example/esquema/ec.com.kruger.common.xml.jaxb/libro", name = "libro")
    public JAXBElement<Libro> createLibro(Libro value) {
        return new JAXBElement<Libro>(_LIBRO_QNAME, Libro.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.tienda.example/esquema/ec.com.kruger.common.xml.jaxb/libro", name = "libros")
    public JAXBElement<Libros> createLibros(Libros value) {
        return new JAXBElement<Libros>(_LIBROS_QNAME, Libros.class, null, value);
    }

}
