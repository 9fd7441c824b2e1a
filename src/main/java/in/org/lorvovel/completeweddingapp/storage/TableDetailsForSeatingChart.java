/*
 * Describes one table in a seating-chart sync packet, listing its guests as
 * GuestDetailsForSeatingChartData and its other attributes as strings.
 */
package in.org.lorvovel.completeweddingapp.storage;

import java.util.ArrayList;

public class TableDetailsForSeatingChart {
	public ArrayList<GuestDetailsForSeatingChartData> guests;
	public String date_modified;
	public String table_id;
	public String device_id;
	public String name;
	public String number;
	public String total_seats;
}
