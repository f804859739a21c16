package ec.com.kruger.common.xml.fo;

/**
 * Raised when a document cannot be rendered to FO, PDF or a printer.
 */
@SuppressWarnings("serial")
public class FoException extends Exception {

	/**
	 * This form carries only a message, so pass the cause to the two-argument form.
	 */
	public FoException(String message) {
		super(message);
	}

	public FoException(String message, Throwable cause) {
		super(message, cause);
	}

}
