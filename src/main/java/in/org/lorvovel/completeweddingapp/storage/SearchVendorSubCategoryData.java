/*
 * Holds an untyped Vector of products, and getCountList reports its size, counting a null vector
 * as zero entries.
 */
package in.org.lorvovel.completeweddingapp.storage;

import java.util.Vector;

public class SearchVendorSubCategoryData {
	boolean error;
	int error_no;
	public Vector listOfProduct = null;

	public int getCountList() {
		if (this.listOfProduct == null)
			return 0;
		else
			return this.listOfProduct.size();
	}
}
