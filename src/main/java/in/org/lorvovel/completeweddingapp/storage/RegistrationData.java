/*
 * Holds a registration result with the same four fields as LoginData: error flag, number,
 * description, profile id.
 */
package in.org.lorvovel.completeweddingapp.storage;

public class RegistrationData {
	public boolean error;
	public int error_no;
	public String description;
	public String profile_id;
}
