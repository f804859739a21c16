/*
 * Lets a thread block until a watched print job ends: startPrinting sets the flag, the adapter
 * attached by addDocToWatch clears it and notifies, and waitForDone waits while the flag is set,
 * returning at once if startPrinting was never called.
 */
package ec.com.kruger.common.print;

import javax.print.DocPrintJob;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrintJobWatcher {
	
	private static final Logger LOG = LoggerFactory.getLogger("");
	
	private Boolean printing = false;

	public void startPrinting() {
		
		printing = true;
	}

	public void stopPrinting() {
		
		printing = false;
	}

	public void addDocToWatch(DocPrintJob job) {
		job.addPrintJobListener(new DocPrintJobAdapter(this));
	}

	public synchronized void waitForDone() {
		
		try {
			
			while (printing) {
				wait();
			}
			
		} catch (InterruptedException e) {
			// An interrupt is logged and the method returns even though the flag may still be
			// true.
			LOG.error("Error al esperar la disponibilidad de la cola de impresion",e);
		}
		
	}

}
