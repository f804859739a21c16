/*
 * Turns JDOM documents into printed pages or PDF output with Apache FOP. XML or XHTML input is
 * first run through an XSLT stylesheet into an XSL-FO document. Page size, margins and footer
 * format from ConfiguracionPaginaFo are added as stylesheet parameters. The FO document then goes
 * either to a printer through PrintRendererFo or to a FOP PDF writer. Printer output picks the
 * service by name and serializes jobs through a PrintJobWatcher, which must be set with setWatcher
 * before any printing call; PDF output never touches the watcher.
 */
package ec.com.kruger.common.xml.fo.impl;

import ec.com.kruger.common.print.PrintJobWatcher;
import ec.com.kruger.common.xml.fo.ConfiguracionPaginaFo;
import ec.com.kruger.common.xml.fo.FoException;
import ec.com.kruger.common.xml.fo.ImpresoraFo;
import ec.com.kruger.common.xml.fo.OrientacionPaginaFoEnum;
import ec.com.kruger.common.xml.fo.ParametrosDocumentoFoEnum;
import ec.com.kruger.common.xml.fo.PrintRendererFo;
import ec.com.kruger.common.xml.transformer.XmlTransformer;
import ec.com.kruger.common.xml.transformer.XmlTransformerException;
import ec.com.kruger.utilitario.loggin.KLogFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.transform.JDOMSource;
import org.slf4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ImpresoraFoImpl implements ImpresoraFo {

	private static final Logger LOG = KLogFactory.getLog("MBASE");
	
	/**
	 * Resolved relative to the ImpresoraFo interface's package by the getResourceAsStream call
	 * below.
	 */
	private static final String XHTML2XSLFO_FILE = "xhtml2fo.xsl"; 

	/**
	 * Used without a null check by printing by service, to wait for earlier jobs and to mark this
	 * one as running.
	 */
	private PrintJobWatcher watcher;
	
	/**
	 * {@inheritDoc}
	 */
	public void imprimirXhtml(Document documentoXhtml, Map<String,?> parametrosPlantilla, String nombreImpresora) throws FoException {

		SAXBuilder parser = new SAXBuilder();
		Document plantillaFopXslt;
		try {
			// The stylesheet is read and parsed again on every call.
			plantillaFopXslt = parser.build(ImpresoraFo.class.getResourceAsStream(XHTML2XSLFO_FILE));
			Document documentoFo = XmlTransformer.getInstancia().transformar(documentoXhtml, plantillaFopXslt, parametrosPlantilla);
			// XHTML output is always printed portrait, whatever the page shape.
			imprimirFo(documentoFo, nombreImpresora, OrientacionPaginaFoEnum.VERTICAL);
		} catch (JDOMException e) {
			throw new FoException("Error al cargar la plantilla Xslt de transformaci&oacute;n de documentos Xhtml a Fo", e);
		} catch (IOException e) {
			throw new FoException("Error de entrada/salida al cargar la plantilla Xslt de transformaci&oacute;n de documentos Xhtml a Fo", e);
		} catch (XmlTransformerException e) {
			throw new FoException("Error al transformar el documento Xhtml a Xml-Fo", e);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	public void imprimirXhtml(Document documentoXhtml, ConfiguracionPaginaFo configuracionPagina, Map<String, Object> parametrosPlantilla, String nombreImpresora)
			throws FoException {
		if (parametrosPlantilla == null) {
			// A null map is replaced so page settings can still be added. A non-null map belongs
			// to the caller and gets the page entries written into it.
			parametrosPlantilla = new HashMap<String, Object>();
		}
		agregarParametrosPagina(parametrosPlantilla, configuracionPagina);
		imprimirXhtml(documentoXhtml, parametrosPlantilla, nombreImpresora);

	}

	/**
	 * Busca la impresora instalada con el nombre indicado e imprime en ella el
	 * documento Fo.
	 */
	public void imprimirFo(Document documentoFo, String nombreImpresora, OrientacionPaginaFoEnum orientacionPagina) throws FoException {
		AttributeSet atributosServicioImpresora = new HashPrintServiceAttributeSet();
		// Asks the lookup only for services whose printer name matches exactly.
		atributosServicioImpresora.add(new PrinterName(nombreImpresora, Locale.getDefault()));

		PrintService printServices[] = PrintServiceLookup.lookupPrintServices(null, atributosServicioImpresora);

		if (printServices == null || printServices.length == 0) {
			// If the filtered lookup finds nothing, every installed service is fetched and
			// compared by getName below. This way a printer the attribute filter misses can still
			// match.
			printServices = PrintServiceLookup.lookupPrintServices(null, null);
		}

		// If the unfiltered lookup also returns null, the method returns without printing and
		// without throwing.
		if (printServices != null) {

			if (printServices.length > 0) {

				PrintService printService = null;
				for (PrintService printServiceAux : printServices) {
					LOG.info("Nombre de la impresora instalada : " + printServiceAux.getName());
					// The comparison is exact and case-sensitive, and the first service with that
					// name wins.
					if (printServiceAux.getName().equals(nombreImpresora)) {
						printService = printServiceAux;
						break;
					}
				}

				if (printService == null) {
					throw new FoException("No existe ninguna impresora instalada en el equipo con el nombre " + nombreImpresora);
				} else {
					imprimirFo(documentoFo, printService, orientacionPagina);
				}

			} else {
				throw new FoException("No existe ninguna impresora instalada en el equipo con el nombre " + nombreImpresora);
			}
		}

	}

	/**
	 * {@inheritDoc}
	 */
	public void imprimirFo(Document documentoFo, PrintService printService, OrientacionPaginaFoEnum orientacionPagina) throws FoException {
		// Blocks until the watcher reports earlier work done, then marks printing as started, so
		// calls sharing a watcher print one at a time. stopPrinting in finally releases it even
		// when rendering fails.
		watcher.waitForDone();
		watcher.startPrinting();
		try {
			FopFactory fopFactory = FopFactory.newInstance();
            FOUserAgent userAgent = fopFactory.newFOUserAgent();
           
            DocPrintJob printJob = printService.createPrintJob();
            // Registered before rendering, because the job is submitted from inside the FOP run
            // when the renderer's stopRenderer fires.
            watcher.addDocToWatch(printJob);
    		
			PrintRendererFo renderer = new PrintRendererFo(printJob, orientacionPagina);
            renderer.setUserAgent(userAgent);
            // The override makes FOP lay pages out into PrintRendererFo instead of choosing a
            // renderer by output format. The output therefore reaches printJob with the requested
            // orientation.
            userAgent.setRendererOverride(renderer);
            
            Fop fop = fopFactory.newFop(userAgent);
            TransformerFactory factory = TransformerFactory.newInstance();
            
            // An identity transformer replays the JDOM tree as SAX events into FOP's handler. FOP
            // finishes the document when the events end, which is when PrintRendererFo sends the
            // job.
            Transformer transformer = factory.newTransformer();
        
            Source src = new JDOMSource(documentoFo);
            Result res = new SAXResult(fop.getDefaultHandler());
            
			transformer.transform(src, res);
			
           
		} catch (Exception e) {
			// Wraps every failure here, including the IOException that PrintRendererFo raises for
			// a print error.
			throw new FoException("No se puede transformar el flujo de datos xml a la salida de la impresora", e);
		} finally {
			watcher.stopPrinting();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void imprimirXmlConXslFo(Document documentoXml, Document documentoXslFo, ConfiguracionPaginaFo configuracionPagina,
			Map<String, Object> parametrosPlantilla, String nombreImpresora) throws FoException {
		Document documentoFo = getDocumentoFo(documentoXml, documentoXslFo, configuracionPagina, parametrosPlantilla);
		// configuracionPagina must be non-null, since it supplies both the stylesheet parameters
		// and the print orientation.
		imprimirFo(documentoFo, nombreImpresora, configuracionPagina.getOrientacionPagina());

	}

	/**
	 * {@inheritDoc}
	 */
	public Document getDocumentoFo(Document documentoXml, Document documentoXslFo, ConfiguracionPaginaFo configuracionPagina, Map<String, Object> parametrosPlantilla)
			throws FoException {

		if (parametrosPlantilla == null) {
			parametrosPlantilla = new HashMap<String, Object>();
		}
		// Reads every setting through configuracionPagina, so a null configuration fails here.
		// Entries it writes overwrite equal keys already in the caller's map.
		agregarParametrosPagina(parametrosPlantilla, configuracionPagina);

		try {
			Document documentoFo = XmlTransformer.getInstancia().transformar(documentoXml, documentoXslFo, parametrosPlantilla);
			return documentoFo;
		} catch (XmlTransformerException e) {
			throw new FoException("Error al transformar el documento Xhtml a Xml-Fo", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void imprimirXmlConXslFo(Document documentoXml, Document documentoXslFo, ConfiguracionPaginaFo configuracionPagina,
			Map<String, Object> parametrosPlantilla, PrintService servicioImpresion) throws FoException {
		Document documentoFo = getDocumentoFo(documentoXml, documentoXslFo, configuracionPagina, parametrosPlantilla);
		imprimirFo(documentoFo, servicioImpresion, configuracionPagina.getOrientacionPagina());

	}

	public byte[] getBytesDocumentoPdf(Document documentoXml, Document documentoXslFo, ConfiguracionPaginaFo configuracionPagina, Map<String, Object> parametrosPlantilla)
			throws FoException {
		Document documentoFo = getDocumentoFo(documentoXml, documentoXslFo, configuracionPagina, parametrosPlantilla);
		try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
			// escribirDocumentoPdf closes the stream, which has no effect on a
			// ByteArrayOutputStream, so the bytes stay readable afterwards.
			escribirDocumentoPdf(documentoFo, out);
			return out.toByteArray();

		} catch (Exception e) {
			throw new FoException("Error al transformar el documento FO a PDF", e);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	public void imprimirDocumentoPdf(Document documentoXml, Document documentoXslFo, ConfiguracionPaginaFo configuracionPagina, Map<String, Object> parametrosPlantilla,
			File archivoPdf) throws FoException {
		Document documentoFo = getDocumentoFo(documentoXml, documentoXslFo, configuracionPagina, parametrosPlantilla);

		// The file is closed whether writing succeeds or throws.
		try (OutputStream out = new BufferedOutputStream(new FileOutputStream(archivoPdf))) {
			escribirDocumentoPdf(documentoFo, out);

		} catch (Exception e) {
			throw new FoException("Error al transformar el documento FO a PDF", e);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	public void imprimirDocumentoPdf(Document documentoXml, Document documentoXslFo, ConfiguracionPaginaFo configuracionPagina, Map<String, Object> parametrosPlantilla,
			OutputStream outputStreamPdf) throws FoException {
		Document documentoFo = getDocumentoFo(documentoXml, documentoXslFo, configuracionPagina, parametrosPlantilla);

		try {
			// escribirDocumentoPdf closes this wrapper, and closing it flushes and closes the
			// caller's stream as well. The caller cannot write to that stream afterwards.
			OutputStream out = new BufferedOutputStream(outputStreamPdf);
			escribirDocumentoPdf(documentoFo, out);

		} catch (Exception e) {
			throw new FoException("Error al transformar el documento FO a PDF", e);
		}

	}

	private void escribirDocumentoPdf(Document documentoFo, OutputStream out) throws ParserConfigurationException, SAXException, IOException {
		FopFactory fopFactory = FopFactory.newInstance();
		FOUserAgent foUserAgent = fopFactory.newFOUserAgent();
		// FOP writes PDF bytes to out as it renders pages.
		Fop fop = fopFactory.newFop("application/pdf", foUserAgent, out);

		SAXParserFactory factory = SAXParserFactory.newInstance();
        // FOP recognises FO elements by the XSL-FO namespace, so the parser must report
        // namespaces.
        factory.setNamespaceAware(true);
        SAXParser parser = factory.newSAXParser();

        DefaultHandler dh = fop.getDefaultHandler();
        JDOMSource docFo = new JDOMSource(documentoFo);
        parser.parse(docFo.getInputSource(), dh);
        // Closing here flushes any buffered wrapper, so all PDF bytes reach the underlying stream.
        out.close();
	}

	/**
	 * Copies each non-null page setting into the map under its ParametrosDocumentoFoEnum name, as
	 * its toString text. A null setting adds nothing, so any entry already under that name keeps
	 * its value.
	 */
	protected void agregarParametrosPagina(Map<String, Object> parametros, ConfiguracionPaginaFo configuracionPagina) {
		if (configuracionPagina.getAltoPagina() != null) {
			parametros.put(ParametrosDocumentoFoEnum.ALTO_PAGINA.toString(), configuracionPagina.getAltoPagina().toString());
		}

		if (configuracionPagina.getAnchoPagina() != null) {
			parametros.put(ParametrosDocumentoFoEnum.ANCHO_PAGINA.toString(), configuracionPagina.getAnchoPagina().toString());
		}

		if (configuracionPagina.getMargenSuperiorPagina() != null) {
			parametros.put(ParametrosDocumentoFoEnum.MARGEN_SUPERIOR_PAGINA.toString(), configuracionPagina.getMargenSuperiorPagina().toString());
		}

		if (configuracionPagina.getMargenInferiorPagina() != null) {
			parametros.put(ParametrosDocumentoFoEnum.MARGEN_INFERIOR_PAGINA.toString(), configuracionPagina.getMargenInferiorPagina().toString());
		}

		if (configuracionPagina.getMargenIzquierdoPagina() != null) {
			parametros.put(ParametrosDocumentoFoEnum.MARGEN_IZQUIERDO_PAGINA.toString(), configuracionPagina.getMargenIzquierdoPagina().toString());
		}

		if (configuracionPagina.getMargenDerechoPagina() != null) {
			parametros.put(ParametrosDocumentoFoEnum.MARGEN_DERECHO_PAGINA.toString(), configuracionPagina.getMargenDerechoPagina().toString());
		}

		if (configuracionPagina.getMargenSuperiorCabeceraPagina() != null) {
			parametros.put(ParametrosDocumentoFoEnum.MARGEN_SUPERIOR_CABECERA_PAGINA.toString(), configuracionPagina.getMargenSuperiorCabeceraPagina().toString());
		}

		if (configuracionPagina.getMargenInferiorPiePagina() != null) {
			parametros.put(ParametrosDocumentoFoEnum.MARGEN_INFERIOR_PIE_PAGINA.toString(), configuracionPagina.getMargenInferiorPiePagina().toString());
		}

		if (configuracionPagina.getFormatoNumeroPaginaEnPie() != null) {
			// The footer page-number format is stored as returned, without toString.
			parametros.put(ParametrosDocumentoFoEnum.FORMATO_NUMERO_PAGINA.toString(), configuracionPagina.getFormatoNumeroPaginaEnPie());
		}
	}
	

	public PrintJobWatcher getWatcher() {
		return watcher;
	}

	public void setWatcher(PrintJobWatcher watcher) {
		this.watcher = watcher;
	}

}
