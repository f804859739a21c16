/*
 * Declares operations that take JDOM documents and page settings and either send output to a
 * printer, named by a string or given as a javax.print PrintService, or produce a document, PDF
 * bytes, or a PDF written to a file or stream. Every method reports failure as FoException, and
 * implementations must be Serializable because the interface extends it.
 */
package ec.com.kruger.common.xml.fo;

import java.io.File;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Map;

import javax.print.PrintService;

import org.jdom.Document;

public interface ImpresoraFo extends Serializable {

    /**
     * This overload takes no page settings and accepts a map of any value type; the others require
     * Map<String, Object>.
     */
    void imprimirXhtml(Document documentoXhtml, Map<String, ?> argumentos, String nombreImpresora) throws FoException;

    void imprimirXhtml(Document documentoXhtml, ConfiguracionPaginaFo configuracionPagina, Map<String, Object> argumentos, String nombreImpresora) throws FoException;

    /**
     * Only this method takes an orientation instead of a ConfiguracionPaginaFo.
     */
    void imprimirFo(Document documentoXslFo, PrintService impresora, OrientacionPaginaFoEnum orientacion) throws FoException;
    
    void imprimirXmlConXslFo(Document documentoXml, Document documentoXslFo, ConfiguracionPaginaFo configuracionPagina, Map<String, Object> argumentos, String nombreImpresora) throws FoException;

    void imprimirXmlConXslFo(Document documentoXml, Document documentoXslFo, ConfiguracionPaginaFo configuracionPagina, Map<String, Object> argumentos, PrintService impresora) throws FoException;

    Document getDocumentoFo(Document documentoXml, Document documentoXslFo, ConfiguracionPaginaFo configuracionPagina, Map<String, Object> argumentos) throws FoException;

    byte[] getBytesDocumentoPdf(Document documentoXml, Document documentoXslFo, ConfiguracionPaginaFo configuracionPagina, Map<String, Object> argumentos) throws FoException;

    /**
     * Writes the PDF to the given file; the overload after it writes to an open stream
     * instead.
     */
    void imprimirDocumentoPdf(Document documentoXml, Document documentoXslFo, ConfiguracionPaginaFo configuracionPagina, Map<String, Object> argumentos, File archivoPdf) throws FoException;

    void imprimirDocumentoPdf(Document documentoXml, Document documentoXslFo, ConfiguracionPaginaFo configuracionPagina, Map<String, Object> argumentos, OutputStream flujoSalida) throws FoException;

}
