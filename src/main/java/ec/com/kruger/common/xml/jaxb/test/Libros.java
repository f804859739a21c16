/*
 * Root holder for a repeated libro element list, mapped to the root element libros in the package
 * namespace.
 */
package ec.com.kruger.common.xml.jaxb.test;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;


@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "libros", propOrder = {
    "libro"
})
public class Libros {

    @XmlElement(namespace = "http://www.tienda.example/esquema/ec.com.kruger.common.xml.jaxb/libro")
    protected List<Libro> libro;

    // Creates the list on first call and returns the live list, so callers add books to it
    // directly.
    public List<Libro> getLibro() {
        if (libro == null) {
            libro = new ArrayList<Libro>();
        }
        return this.libro;
    }

}
