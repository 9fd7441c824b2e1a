/*
 * Wraps a guest-list sync message: action, packet type, email and a list of guest records, plus an
 * error flag and text.
 */
package in.org.lorvovel.completeweddingapp.storage;

import java.util.ArrayList;

public class GuestListSyncData {
	public String action;
	public ArrayList<GuestListPacketSyncData> packet;
	public String packet_type;
	public String email;
	public boolean isError = false;
	/**
	 * Starts as a one-element array holding an empty string, so index 0 is always readable.
	 */
	public String[] error_str = {""};
}
