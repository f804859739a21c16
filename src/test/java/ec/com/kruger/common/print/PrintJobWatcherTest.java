/*
 * Checks that PrintJobWatcher.waitForDone returns for each of the four final job events when
 * another thread reports that event through DocPrintJobAdapter; the timeout fails the test instead
 * of letting a missed event hang it.
 */
package ec.com.kruger.common.print;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;

public class PrintJobWatcherTest {

	@Test(timeout = 10000)
	public void cadaEventoFinalTerminaLaEsperaDesdeOtroHilo() throws Exception {
		List<Consumer<DocPrintJobAdapter>> finales = Arrays.asList(
				adapter -> adapter.printJobCompleted(null),
				adapter -> adapter.printJobCanceled(null),
				adapter -> adapter.printJobFailed(null),
				adapter -> adapter.printJobNoMoreEvents(null));
		for (Consumer<DocPrintJobAdapter> fin : finales) {
			PrintJobWatcher watcher = new PrintJobWatcher();
			watcher.startPrinting();
			DocPrintJobAdapter adapter = new DocPrintJobAdapter(watcher);
			// The 100 ms sleep makes the event likely arrive after waitForDone is already
			// blocking, which is the cross-thread case under test.
			Thread trabajo = new Thread(() -> {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
				fin.accept(adapter);
			});
			trabajo.start();
			watcher.waitForDone();
		}
	}
}
