/*
 * splitIntoTwo cuts only at the first separator and takes it literally, even "|" and ".". It keeps
 * empty parts on either side and, with no separator, returns the whole text plus "".
 */
package in.org.lorvovel.completeweddingapp.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextSplitTest {

	@Test
	public void splitsAtFirstLiteralSeparatorKeepingEmptyParts() {
		assertArrayEquals(new String[] { "Ann", "Lee" }, TextSplit.splitIntoTwo("Ann|Lee", "|"));
		assertArrayEquals(new String[] { "12", "" }, TextSplit.splitIntoTwo("12.", "."));
		assertArrayEquals(new String[] { "", "Ann" }, TextSplit.splitIntoTwo(",Ann", ","));
		assertArrayEquals(new String[] { "12", "3_4" }, TextSplit.splitIntoTwo("12_3_4", "_"));
		assertArrayEquals(new String[] { "Ann", "" }, TextSplit.splitIntoTwo("Ann", "|"));
	}
}
