/*
 * Mutable record of one budget item: ids, name, budget and actual amounts as strings, a sort
 * order, two flags, and a header that starts empty.
 */
package in.org.lorvovel.completeweddingapp.helpers;

public class BudgetCategoryHolder {

	public int _id;
	public String category_id;
	public String itemName;
	public String budget;
	public String actual;
	public String item_id;
	public String device_id;
	public String date_modified;
	public String sort_order;
	public boolean isDeleted;
	public int og_item_id;
	public String header = "";
	public boolean showImg;
}
