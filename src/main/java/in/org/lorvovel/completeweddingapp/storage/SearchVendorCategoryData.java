/*
 * Holds a vendor category search result whose defaults mean no error, code 0, an empty description
 * and an empty, non-null category list.
 */
package in.org.lorvovel.completeweddingapp.storage;

import java.util.ArrayList;

public class SearchVendorCategoryData {
	public boolean error = false;
	public int error_no = 0;
	public String description = "";
	public ArrayList<String> categoryList = new ArrayList<String>();
}
