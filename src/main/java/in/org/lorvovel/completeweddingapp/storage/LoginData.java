/*
 * Holds a login result: an error flag and number, a description and a profile id.
 */
package in.org.lorvovel.completeweddingapp.storage;

public class LoginData {
	public boolean error;
	public int error_no;
	public String description;
	public String profile_id;
}
