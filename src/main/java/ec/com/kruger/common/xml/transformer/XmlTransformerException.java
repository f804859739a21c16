package ec.com.kruger.common.xml.transformer;

/**
 * Raised when an XML document cannot be parsed, written, built or transformed.
 */
@SuppressWarnings("serial")
public class XmlTransformerException extends Exception {

	public XmlTransformerException(String message) {
		super(message);
	}

	/**
	 * The underlying parser or transformer error is kept as the cause.
	 */
	public XmlTransformerException(String message, Throwable cause) {
		super(message, cause);
	}

}
