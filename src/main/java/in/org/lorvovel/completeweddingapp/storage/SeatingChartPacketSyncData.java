/*
 * Describes one table for sync, with its guests as a list of strings and every other field as a
 * string.
 */
package in.org.lorvovel.completeweddingapp.storage;

import java.util.ArrayList;

public class SeatingChartPacketSyncData {
	public ArrayList<String> guests;
	public String table_id;
	public String device_id;
	public String name;
	public String total_seats;
	public String number;
}
