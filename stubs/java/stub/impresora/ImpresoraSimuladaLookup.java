/*
 * Stand-in: no printer exists on the build machines, so this lookup, registered through
 * META-INF/services for the test classpath only, offers the one stand-in printer ImpresoraSimulada.
 */
package stub.impresora;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.standard.PrinterName;

public class ImpresoraSimuladaLookup extends PrintServiceLookup {

	private final ImpresoraSimulada impresora = new ImpresoraSimulada();

	@Override
	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet atributos) {
		PrinterName nombre = atributos == null ? null : (PrinterName) atributos.get(PrinterName.class);
		if ((flavor != null && !impresora.isDocFlavorSupported(flavor))
				|| (nombre != null && !nombre.getValue().equals(impresora.getName()))) {
			return new PrintService[0];
		}
		return getPrintServices();
	}

	@Override
	public PrintService[] getPrintServices() {
		return new PrintService[] { impresora };
	}

	@Override
	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet atributos) {
		return new MultiDocPrintService[0];
	}

	@Override
	public PrintService getDefaultPrintService() {
		// Here the default is always this printer, where the platform lookup gives null when no
		// printer exists.
		return impresora;
	}

}
