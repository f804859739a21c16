/*
 * Listens for javax.print job events on behalf of a PrintJobWatcher and releases that watcher when
 * the job ends. Cancel, completion, failure and no-more-events each clear the watcher's printing
 * flag and notify it. The attention and data-transfer events are only logged, so a thread waiting
 * on the watcher stays blocked.
 */
package ec.com.kruger.common.print;

import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocPrintJobAdapter implements PrintJobListener {
	
	private static final Logger LOG = LoggerFactory.getLogger("");
	
	private PrintJobWatcher printWatcher;
	
	public DocPrintJobAdapter(PrintJobWatcher printWatcher) {
		this.printWatcher = printWatcher;
	}
	
	@Override
	public void printJobRequiresAttention(PrintJobEvent pje) {
		LOG.info("Error en la impresora:{}",pje);
	}

	@Override
	public void printDataTransferCompleted(PrintJobEvent pje) {
		LOG.info("Archivo enviado a la impresora");
	}

	@Override
	public void printJobCanceled(PrintJobEvent pje) {
		allDone();
		LOG.info("El trabajo de impresion ha sido cancelado");
	}

	@Override
	public void printJobCompleted(PrintJobEvent pje) {
		allDone();
		LOG.info("El trabajo de impresion se ha completado con exito");
	}

	@Override
	public void printJobFailed(PrintJobEvent pje) {
		LOG.info("Error en la impresora: {}",pje);
		allDone();
	}

	@Override
	public void printJobNoMoreEvents(PrintJobEvent pje) {
		LOG.info("Todos los archivos fueron enviados a la impresora ");
		allDone();
	}
	
	/**
	 * notify is only legal while holding the watcher's monitor, and the flag is cleared first so
	 * the waiter's loop exits. Repeated calls for one job leave the flag false.
	 */
	void allDone() {
		
		synchronized(printWatcher) {
			printWatcher.stopPrinting();
			printWatcher.notify();
		}
	}

}
