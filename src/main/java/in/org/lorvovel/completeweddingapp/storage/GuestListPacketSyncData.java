/*
 * Carries one guest record as plain strings, including names, relation, ids, flags and
 * modification time; GuestListSyncData lists these as its packet.
 */
package in.org.lorvovel.completeweddingapp.storage;

public class GuestListPacketSyncData {
	public String first;
	public String last;
	public String relation;
	public String guest_id;
	public String parent_id;
	public String device_id;
	public String device_parent_id;
	public String is_child;
	public String is_attending;
	public String is_invite_send;
	public String is_deleted;
	public String date_modified;
}
