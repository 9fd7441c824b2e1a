/*
 * Plain record of one budget category: an id and four strings.
 */
package in.org.lorvovel.completeweddingapp.helpers;

public class BudgetDataHolder {

	public int id;
	public String catagoryStr;
	public String actualAmt;
	public String budgetAmt;
	public String typicalAmt;
}
