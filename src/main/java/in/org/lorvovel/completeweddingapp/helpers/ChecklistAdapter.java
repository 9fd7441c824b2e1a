/*
 * Shows checklist items as rows that draw their check state with a check or uncheck image in place
 * of the CheckBox's default button. The enabled flag passed to the constructor decides, for every
 * row, whether the CheckBox can be clicked or focused.
 */
package in.org.lorvovel.completeweddingapp.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.R;

import java.util.ArrayList;

public class ChecklistAdapter extends ArrayAdapter<ChecklistData>{

	Context mContext;
	int resourceId;
	ChecklistData checkData;
	ArrayList<ChecklistData> formListData;
	boolean isCheckBoxEnabled;

	class ViewHolder{
		CheckBox chkbox;
		TextView description;
		ImageView delImage;
	}

	public ChecklistAdapter(Context context, int textViewResourceId,
			ArrayList<ChecklistData> objects,boolean isCheckBoxEnabled) {
		super(context, textViewResourceId, objects);
		this.mContext=context;
		resourceId=textViewResourceId;
		formListData=objects;
		this.isCheckBoxEnabled = isCheckBoxEnabled;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(resourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.chkbox = (CheckBox) convertView.findViewById(R.id.checkBox1);
			viewHolder.description = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// checkData is overwritten on each bind, so it refers only to the row being drawn now.
		checkData = formListData.get(position);

		// The flag is fixed for the adapter's lifetime, so all rows share the same setting.
		if(!isCheckBoxEnabled){
			viewHolder.chkbox.setClickable(false);
			viewHolder.chkbox.setFocusable(false);
		}

		// The checked branch only swaps the image and does not call setChecked(true); the
		// unchecked branch both clears the state and swaps the image.
		if(checkData.chkBoxChecked){
			formListData.get(position).chkBoxChecked =true;
			viewHolder.chkbox.setButtonDrawable(R.drawable.check);
		}else{
			viewHolder.chkbox.setChecked(false);
			viewHolder.chkbox.setButtonDrawable(R.drawable.uncheck);			
		}
		viewHolder.description.setText(checkData.chkBoxString);

		return convertView;
	}
}
