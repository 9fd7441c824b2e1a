/*
 * Checks that the budget category and percentage tables are parallel and that their percentages
 * total 100. It also checks that country names map to two-letter codes once setCountryInitial has
 * filled the table. Empty and unknown names both give an empty string.
 */
package in.org.lorvovel.completeweddingapp.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

	@Test
	public void budgetPercentagesCoverTheCategoriesAndSumTo100() {
		assertEquals(Constants.BUDGET_CATEGORIES.length, Constants.BUDGET_CATEGORIES_PERCENTAGES.length);
		// The category at index 8 must be Flowers, so inserting or reordering entries shifts this
		// check.
		assertEquals("Flowers", Constants.BUDGET_CATEGORIES[8]);
		int sum = 0;
		for (int p : Constants.BUDGET_CATEGORIES_PERCENTAGES)
			sum += p;
		assertEquals(100, sum);
	}

	@Test
	public void countryNamesMapToCodesAndUnknownToEmpty() {
		Constants.setCountryInitial();
		assertEquals("US", Constants.getCountryInitial("United States of America"));
		assertEquals("CA", Constants.getCountryInitial("Canada"));
		assertEquals("", Constants.getCountryInitial(""));
		assertEquals("", Constants.getCountryInitial("Atlantis"));
	}
}
