/*
 * Turns each string into a row inflated from the layout resource given at construction, writing it
 * into that row's textView1. A new row keeps a ViewHolder in its tag, so when the row is recycled
 * its text view is found without a second lookup.
 */
package in.org.lorvovel.completeweddingapp.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.R;

import java.util.ArrayList;

/**
 * Adapter for the vendor category list of SearchVendorsActivity: one category name per row.
 * Row clicks are handled by the activity.
 */
public class VendorCategoryAdapter extends ArrayAdapter<String> {
	Context mContext;
	int resourceId;
	/**
	 * The same list that is passed to the ArrayAdapter constructor; getView reads rows from it by
	 * position.
	 */
	ArrayList<String> categoryList;

	public VendorCategoryAdapter(Context context, int resource,
			ArrayList<String> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.resourceId = resource;
		this.categoryList = objects;
	}

	class ViewHolder {
		TextView categoryName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(resourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.categoryName = (TextView) convertView
					.findViewById(R.id.textView1);
			// The else branch reads this tag back when the row is reused for another position.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.categoryName.setText(categoryList.get(position));
		return convertView;
	}

	public interface SeatingListCallback {
		void refreshListCallback();
	}
}
