/*
 * Holds one checklist item's stored fields plus UI flags for its check state and its delete icon.
 */
package in.org.lorvovel.completeweddingapp.helpers;

public class ChecklistData {
	public int id;
	public String task_id;
	public String isDone;
	public int sub_id;
	public String sort_order;
	public int og_task_id;
	public String date_modified;
	public String chkBoxString;
	public boolean chkBoxChecked;
	public boolean showImg;
	public boolean isDeleted;
}
