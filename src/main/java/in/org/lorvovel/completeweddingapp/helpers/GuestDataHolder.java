/*
 * Holds one guest's fields with defaults: id -1, type "Bride", invited and attending "false", plus
 * a list of companion guests.
 */
package in.org.lorvovel.completeweddingapp.helpers;

import java.util.ArrayList;

public class GuestDataHolder {
	public String item_id = "";
	public int id = -1;
	public String guestName = ""; 
	public String guestLastName = "";
	public String guestType = "Bride";
	public int isKid = 0;
	public String isInvited = "false";
	public String isAtending = "false";
	public String date_modified = "";
	public int tableId;
	public ArrayList<GuestDataHolder> companionHolder; 
}
