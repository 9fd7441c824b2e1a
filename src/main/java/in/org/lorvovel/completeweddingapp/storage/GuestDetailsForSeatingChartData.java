/*
 * Holds one guest entry of a seating-chart table: id, deletion flag and modification time, all as
 * strings.
 */
package in.org.lorvovel.completeweddingapp.storage;

public class GuestDetailsForSeatingChartData {
	public String guest_id;
	public String is_deleted;
	public String date_modified;
}
