/*
 * Holds one seating-chart table's name, numbers, deletion flag, modification time and device id,
 * with the name defaulting to empty text.
 */
package in.org.lorvovel.completeweddingapp.storage;

public class SeatingChartDataHolder {
	public String tableName = "";
	public int serialNum;
	public int seats;
	public int seated;
	public int id;
	public boolean isDeleted;
	public String date_modified;
	public boolean showImg = false;
	public String deviceId;
}
