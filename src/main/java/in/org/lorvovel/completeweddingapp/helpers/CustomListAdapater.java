/*
 * Lists budget lines, showing category, typical, budget and actual amounts, with each amount
 * prefixed by a dollar sign. Rows always come from budget_list_layout; the resource id given to
 * the constructor is stored and passed only to the ArrayAdapter superclass.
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

public class CustomListAdapater extends ArrayAdapter<BudgetDataHolder>{

	Context mContext;
	int resourceId;
	ArrayList<BudgetDataHolder> formListData;
	
	class ViewHolder{
		TextView txtCategory;
		TextView txtTypical;
		TextView txtBudget;
		TextView txtActual;
	}
	
	public CustomListAdapater(Context context, int textViewResourceId,
			ArrayList<BudgetDataHolder> objects) {
		super(context, textViewResourceId, objects);
		this.mContext=context;
		resourceId=textViewResourceId;
		formListData=objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder as its tag, so only a freshly inflated row
		// looks up its four text views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.budget_list_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.txtCategory = (TextView) convertView.findViewById(R.id.textView1);
			viewHolder.txtTypical = (TextView) convertView.findViewById(R.id.textView2);
			viewHolder.txtBudget = (TextView) convertView.findViewById(R.id.textView3);
			viewHolder.txtActual = (TextView) convertView.findViewById(R.id.textView4);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.txtCategory.setText(formListData.get(position).catagoryStr);
		// Amounts are concatenated as stored after the dollar sign, with no number formatting
		// applied here.
		viewHolder.txtTypical.setText("$"+formListData.get(position).typicalAmt);
		viewHolder.txtBudget.setText("$"+formListData.get(position).budgetAmt);
		viewHolder.txtActual.setText("$"+formListData.get(position).actualAmt);
		return convertView;
	}
}
