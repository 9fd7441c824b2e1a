// Stand-in for the outside Facebook Android SDK (not available here): its login dialog error.
package in.org.lorvovel.completeweddingapp.facebook;

/**
 * An error of the login dialog. The stand-in's authorize never fails, so nothing raises it yet.
 */
public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
