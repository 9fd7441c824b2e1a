/*
 * Shows checklist sub-items as checkable rows whose text is parsed as HTML, with the same slide-in
 * delete flow as the budget category list. Tapping a row flips its check mark, updates the item's
 * chkBoxChecked flag and writes the new state, with a timestamp, through setDatabaseChecked. In
 * edit mode (showImg), a delete icon opens a delete button, and view_arrayList with
 * isDelBtnPressed track the one open row across all rows. The delete button removes the sub-item
 * by its id and sub_id pair and refreshes this adapter directly with notifyDataSetChanged.
 */
package in.org.lorvovel.completeweddingapp.helpers;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import in.org.lorvovel.completeweddingapp.BudgetCategory;
import in.org.lorvovel.completeweddingapp.R;
import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CheckCatagoryAdapter extends ArrayAdapter<ChecklistData>{
	Context mContext;
	int resourceId;
	/**
	 * Overwritten on every getView call, so it refers only to the row bound last; the click
	 * listeners read formListData by position instead.
	 */
	ChecklistData checkData;
	ArrayList<ChecklistData> formListData;
	/**
	 * Together with sub_id, set from the tapped row just before each checked-state write, so both
	 * hold the keys of the last toggled item.
	 */
	int id;
	int sub_id;
	public boolean isDelBtnPressed;
	// Delete icon and delete button of the row whose delete button is currently shown
	public ArrayList<View> view_arrayList;
	
	class ViewHolder{
		CheckedTextView chkbox;
		ImageView deleteIcon;
		ImageView deleteImg;
	}
	
	public CheckCatagoryAdapter(Context context, int textViewResourceId,
			ArrayList<ChecklistData> objects) {
		super(context, textViewResourceId, objects);
		this.mContext=context;
		resourceId=textViewResourceId;
		formListData=objects;
		// Starts empty so the delete branches can call size() before any row has been opened.
		view_arrayList = new ArrayList<View>();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		
		ViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = inflater.inflate(resourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.chkbox = (CheckedTextView) convertView.findViewById(R.id.checkedTextView1);
			viewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.imageView1);
			viewHolder.deleteImg = (ImageView) convertView.findViewById(R.id.delImageView);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ViewHolder holder = viewHolder;
		checkData = formListData.get(position);
		
		// In edit mode, reset the row to its closed state first, because a recycled row may still
		// show another row's open button.
		if(checkData.showImg){
			Animation animLeftInShow = AnimationUtils.loadAnimation(mContext, R.anim.left_in);
			animLeftInShow.setInterpolator(new AccelerateInterpolator());  
			animLeftInShow.setDuration(1000);  
			viewHolder.deleteImg.setVisibility(View.GONE);
			viewHolder.deleteIcon.setVisibility(View.VISIBLE);
			viewHolder.deleteIcon.setImageResource(R.drawable.red_b);
			if(!checkData.isDeleted){
				viewHolder.deleteIcon.startAnimation(animLeftInShow);
			}
			viewHolder.deleteIcon.setFocusable(true);
			viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
					// No button is open: open this row's button with a right_in slide and record
					// its icon and button.
					if(!isDelBtnPressed){
						Animation animShow = AnimationUtils.loadAnimation(mContext, R.anim.right_in);  
						animShow.setInterpolator(new AccelerateInterpolator());  
						animShow.setDuration(1000);  
						holder.deleteImg.setVisibility(View.VISIBLE);
						holder.deleteImg.startAnimation(animShow);
						holder.deleteIcon.setImageResource(R.drawable.red_v);
						isDelBtnPressed = true;
						view_arrayList = new ArrayList<View>();
						view_arrayList.add(holder.deleteIcon);
						view_arrayList.add(holder.deleteImg);
					}else{
						// A button is already open: the tapped icon either closes that row or
						// takes the open state over from it.
						if(view_arrayList.size() > 0){
							if(v == view_arrayList.get(0)){
								Animation animShow = AnimationUtils.loadAnimation(mContext, R.anim.right_out);  
								animShow.setInterpolator(new AccelerateInterpolator());  
								animShow.setDuration(1000);  
								holder.deleteImg.setVisibility(View.GONE);
								holder.deleteImg.startAnimation(animShow);
								holder.deleteIcon.setImageResource(R.drawable.red_b);
								isDelBtnPressed = false;
							}else{
								// Hide the delete button of the previously opened row
								((ImageView)view_arrayList.get(0)).setImageResource(R.drawable.red_b);
								view_arrayList.get(1).setVisibility(View.GONE);
								Animation animShow = AnimationUtils.loadAnimation(mContext, R.anim.right_in);  
								animShow.setInterpolator(new AccelerateInterpolator());  
								animShow.setDuration(1000);  
								holder.deleteImg.setVisibility(View.VISIBLE);
								holder.deleteImg.startAnimation(animShow);
								holder.deleteIcon.setImageResource(R.drawable.red_v);
								isDelBtnPressed = true;
								view_arrayList.clear();
								view_arrayList.add(holder.deleteIcon);
								view_arrayList.add(holder.deleteImg);
							}
						}
						else{
							// The flag is set but no row is recorded, so the tap closes this row.
							Animation animShow = AnimationUtils.loadAnimation(mContext, R.anim.right_out);  
							animShow.setInterpolator(new AccelerateInterpolator());  
							animShow.setDuration(1000);  
							holder.deleteImg.setVisibility(View.GONE);
							holder.deleteImg.startAnimation(animShow);
							holder.deleteIcon.setImageResource(R.drawable.red_b);
							isDelBtnPressed = false;
						}
					}
				}
			});
			viewHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
				public void onClick( View v) {
					DatabaseAccessor dAcc = new DatabaseAccessor(mContext);
					// A sub-item is keyed by both id and sub_id, and both come from the item at
					// the captured position.
					dAcc.deleteSubCheckList(formListData.get(position).id,formListData.get(position).sub_id);
					dAcc.closeDatabase();
					formListData.remove(position);
					// This adapter refreshes itself here instead of going through an owner
					// callback.
					notifyDataSetChanged();
					((ImageView)view_arrayList.get(0)).setImageResource(R.drawable.red_b);
					view_arrayList.get(1).setVisibility(View.GONE);
					view_arrayList.clear();
					isDelBtnPressed = false;
					// Rows already shown skip the slide-in animation on redraw
					int size = formListData.size();
					// Marks every remaining item: with 3 left, indexes 0, 1 and 2 all skip the
					// slide-in on redraw.
					for(int i =0;i< size;i++){
						ChecklistData checkData = formListData.get(i);
						checkData.isDeleted = true;
					}
				}
			});
			
		}else{
			Animation animLeftOutShow = AnimationUtils.loadAnimation(mContext, R.anim.left_out);
			animLeftOutShow.setInterpolator(new AccelerateInterpolator());  
			animLeftOutShow.setDuration(1000);  
			viewHolder.deleteIcon
					.setVisibility(View.GONE);
			// Outside edit mode the icon is hidden, and it slides out only while
			// BudgetCategory.isEditBtnPressed is set.
			if (BudgetCategory.isEditBtnPressed) 
			{
				viewHolder.deleteIcon.startAnimation(animLeftOutShow);
			}
		}
		// The checked state is set both ways, because a recycled row keeps whatever state it last
		// showed.
		if(checkData.chkBoxChecked){
			viewHolder.chkbox.setChecked(true);
		}else{
			viewHolder.chkbox.setChecked(false);
		}
		viewHolder.chkbox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Keys come from formListData at the bound position rather than checkData, which
				// may by now hold another row.
				id = formListData.get(position).id;
				sub_id = formListData.get(position).sub_id;
				Calendar calendar = Calendar.getInstance();
				// The device's local time at the tap, formatted to the second, is stored as the
				// item's modified time.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String date_modified = sdf.format(calendar.getTime());
				// The view's current state decides the flip: a checked row becomes unchecked and
				// saves false, and an unchecked row becomes checked and saves true.
				if(((CheckedTextView)v).isChecked()){
					((CheckedTextView)v).setChecked(false);
					formListData.get(position).chkBoxChecked = false;
					setDatabaseChecked(position,false,id,sub_id,date_modified);
				}else{
					((CheckedTextView)v).setChecked(true);
					formListData.get(position).chkBoxChecked = true;
					setDatabaseChecked(position,true,id,sub_id,date_modified);
				}
			}
		});
		// chkBoxString is parsed as HTML, so markup in the stored text renders as styling.
		viewHolder.chkbox.setText(Html.fromHtml(checkData.chkBoxString));
		return convertView;
	}
	/**
	 * Writes one item's checked flag and modified time through a short-lived DatabaseAccessor;
	 * position is used only for the 1-based log line.
	 */
	private void setDatabaseChecked(int position,boolean isChecked,
			int mId, int mSub_id, String date_modified) {
		System.out.println("Position -- "+(position+1));
		DatabaseAccessor dAcc = new DatabaseAccessor(mContext);
		dAcc.setSubItemChecked(mId, isChecked, mSub_id, date_modified);
		dAcc.closeDatabase();
	}
}
