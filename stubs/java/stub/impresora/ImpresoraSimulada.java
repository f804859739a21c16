/*
 * Stand-in for a printer (a device, not rebuilt here). Its name comes from the system property
 * impresora.simulada.nombre. Each job prints DocFlavor.SERVICE_FORMATTED.PAGEABLE documents as a
 * driver does: every page's Printable draws on an image of that page's PageFormat, written as
 * trabajo-NNNN-pagina-MMMM.png (numbered so that names sort in print order) into the folder
 * named by impresora.simulada.directorio.
 */
package stub.impresora;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class ImpresoraSimulada implements PrintService {

	public static final String PROPIEDAD_NOMBRE = "impresora.simulada.nombre";

	public static final String PROPIEDAD_DIRECTORIO = "impresora.simulada.directorio";

	/** Pixels per point: pages are drawn at 144 dpi. */
	private static final double ESCALA = 2;

	private static final AtomicInteger TRABAJOS = new AtomicInteger();

	@Override
	public String getName() {
		return System.getProperty(PROPIEDAD_NOMBRE, "Impresora simulada");
	}

	@Override
	public DocPrintJob createPrintJob() {
		return new Trabajo();
	}

	@Override
	public boolean isDocFlavorSupported(DocFlavor flavor) {
		return DocFlavor.SERVICE_FORMATTED.PAGEABLE.equals(flavor);
	}

	@Override
	public DocFlavor[] getSupportedDocFlavors() {
		return new DocFlavor[] { DocFlavor.SERVICE_FORMATTED.PAGEABLE };
	}

	@Override
	public PrintServiceAttributeSet getAttributes() {
		return new HashPrintServiceAttributeSet();
	}

	/**
	 * Every attribute query returns null in this class, so a caller asking for a category such as
	 * PrinterName gets nothing, while a real print service reports its own values.
	 */
	@Override
	public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
		return null;
	}

	@Override
	public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
	}

	@Override
	public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
	}

	@Override
	public Class<?>[] getSupportedAttributeCategories() {
		return new Class<?>[0];
	}

	@Override
	public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
		return false;
	}

	@Override
	public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
		return null;
	}

	@Override
	public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
		return null;
	}

	@Override
	public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
		return false;
	}

	@Override
	public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
		return new HashAttributeSet();
	}

	@Override
	public ServiceUIFactory getServiceUIFactory() {
		return null;
	}

	private class Trabajo implements DocPrintJob {

		private final List<PrintJobListener> listeners = new CopyOnWriteArrayList<PrintJobListener>();

		/**
		 * The attributes argument is never read, so copies, media or orientation requested through
		 * it have no effect on the images, unlike a real print service, which applies them.
		 */
		@Override
		public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
			int numero = TRABAJOS.incrementAndGet();
			try {
				if (!isDocFlavorSupported(doc.getDocFlavor())) {
					throw new PrintException("Formato no soportado: " + doc.getDocFlavor());
				}
				Pageable paginas = (Pageable) doc.getPrintData();
				File directorio = new File(System.getProperty(PROPIEDAD_DIRECTORIO, "target/impresora-simulada"));
				directorio.mkdirs();
				for (int pagina = 0; pagina < paginas.getNumberOfPages(); pagina++) {
					PageFormat formato = paginas.getPageFormat(pagina);
					BufferedImage imagen = new BufferedImage((int) Math.ceil(formato.getWidth() * ESCALA),
							(int) Math.ceil(formato.getHeight() * ESCALA), BufferedImage.TYPE_INT_RGB);
					Graphics2D grafico = imagen.createGraphics();
					grafico.setColor(Color.WHITE);
					grafico.fillRect(0, 0, imagen.getWidth(), imagen.getHeight());
					grafico.scale(ESCALA, ESCALA);
					int resultado = paginas.getPrintable(pagina).print(grafico, formato, pagina);
					grafico.dispose();
					if (resultado != Printable.PAGE_EXISTS) {
						break;
					}
					ImageIO.write(imagen, "png", new File(directorio, String.format("trabajo-%04d-pagina-%04d.png", numero, pagina + 1)));
				}
			} catch (Exception e) {
				avisar(PrintJobEvent.JOB_FAILED, PrintJobListener::printJobFailed);
				throw e instanceof PrintException ? (PrintException) e : new PrintException(e);
			}
			avisar(PrintJobEvent.DATA_TRANSFER_COMPLETE, PrintJobListener::printDataTransferCompleted);
			avisar(PrintJobEvent.JOB_COMPLETE, PrintJobListener::printJobCompleted);
			avisar(PrintJobEvent.NO_MORE_EVENTS, PrintJobListener::printJobNoMoreEvents);
		}

		private void avisar(int motivo, BiConsumer<PrintJobListener, PrintJobEvent> evento) {
			PrintJobEvent aviso = new PrintJobEvent(this, motivo);
			for (PrintJobListener listener : listeners) {
				evento.accept(listener, aviso);
			}
		}

		@Override
		public PrintService getPrintService() {
			return ImpresoraSimulada.this;
		}

		@Override
		public PrintJobAttributeSet getAttributes() {
			return new HashPrintJobAttributeSet();
		}

		@Override
		public void addPrintJobListener(PrintJobListener listener) {
			listeners.add(listener);
		}

		@Override
		public void removePrintJobListener(PrintJobListener listener) {
			listeners.remove(listener);
		}

		/**
		 * Attribute listeners are dropped here and never notified; both the add and the remove
		 * method are empty.
		 */
		@Override
		public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
		}

		@Override
		public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
		}
	}

}
