// Stand-in for the outside Facebook Android SDK (not available here): its error type.
package in.org.lorvovel.completeweddingapp.facebook;

/**
 * An error reported by the Facebook service.
 */
public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
