/*
 * Holds one vendor listing as strings: category, company, phone, two address lines, city, state,
 * zip, country and three URLs.
 */
package in.org.lorvovel.completeweddingapp.storage;

public class SearchVendorSubCategoryDataFile {
	public String category;
	public String Company;
	public String Phone;
	public String Address1;
	public String Address2;
	public String City;
	public String State;
	public String Zip;
	public String Country;
	public String profileURL;
	public String navigationUrl;
	public String imgUrl;
}
