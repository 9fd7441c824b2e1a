package in.org.lorvovel.completeweddingapp.storage;

/**
 * One saved vendor contact as sent in the "my vendors" sync packet.
 */
public class MyVendorData {
	public String sub_id;
	public String vendor_id;
	public String category_id;
	public String company;
	public String first_name;
	public String last_name;
	public String address1;
	public String address2;
	public String address3;
	public String city;
	public String state;
	public String zip;
	public String country;
	public String phone1;
	public String phone2;
	public String email;
	public String date_modified;
}
