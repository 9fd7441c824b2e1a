/*
 * Wraps a seating-chart sync message whose packet lists TableDetailsForSeatingChart entries, with
 * an error flag and a one-element error text array.
 */
package in.org.lorvovel.completeweddingapp.storage;

import java.util.ArrayList;

public class SeatingChartSyncData {
	public String email;
	public String packet_type;
	public String action;
	public ArrayList<TableDetailsForSeatingChart> packet;
	public boolean isError;
	public String[] error_str = {""};
}
