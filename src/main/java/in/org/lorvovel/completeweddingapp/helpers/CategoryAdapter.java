/*
 * Binds budget category rows into a list, showing each row's name, budget and actual amount, and
 * runs the row-level delete flow. When a row's showImg flag is set, its delete icon slides in.
 * Tapping the icon reveals a delete button, and view_arrayList together with isDelBtnPressed track
 * the one open row, so opening a second row closes the first. Tapping the delete button removes
 * the record through DatabaseAccessor, drops it from the backing list, and asks the owning screen
 * to redraw through ListCallback. When showImg is clear, the icon is hidden, and it slides out
 * only while BudgetCategory.isEditBtnPressed is set.
 */
package in.org.lorvovel.completeweddingapp.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.BudgetCategory;
import in.org.lorvovel.completeweddingapp.R;
import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter<BudgetCategoryHolder> implements SectionIndexer, Animation.AnimationListener {

	Context mContext;
	int resourceId;
	/**
	 * This is the same list handed to the ArrayAdapter superclass, so removing an item here also
	 * changes what the adapter counts and shows.
	 */
	ArrayList<BudgetCategoryHolder> formListData;
	/**
	 * Lives on the adapter rather than on a row, so every row's icon click reads it first to
	 * decide between opening a button and closing or moving the open one.
	 */
	public boolean isDelBtnPressed;
	// Delete icon and delete button of the row whose delete button is currently shown
	public ArrayList<View> view_arrayList = new ArrayList<View>();
	/**
	 * Called after a delete so the owner can rebuild the list; this adapter does not call
	 * notifyDataSetChanged on that path.
	 */
	ListCallback listCallback;
	
	public CategoryAdapter (Context context, int textViewResourceId,
	        ArrayList<BudgetCategoryHolder> objects, ListCallback listCallback)
	 {
		super(context, textViewResourceId, objects);
		this.mContext=context;
		resourceId=textViewResourceId;
		formListData=objects;
		this.listCallback = listCallback;
	 }
	/**
	 * Caches a row's child views on the row's tag, so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder{
		TextView itemName;
		TextView budget;
		TextView actual;
		ImageView deleteIcon;
		ImageView deleteImg;
		
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		
		ViewHolder viewHolder;
		
		
		
		// A recycled row already carries its ViewHolder as its tag; only a freshly inflated row
		// needs its views looked up.
		if (convertView == null) {
			convertView = inflater.inflate(resourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.imageView1);
			viewHolder.deleteImg = (ImageView) convertView.findViewById(R.id.delImageView);
			viewHolder.itemName = (TextView) convertView.findViewById(R.id.textView1);
			viewHolder.budget = (TextView) convertView.findViewById(R.id.textView2);
			viewHolder.actual = (TextView) convertView.findViewById(R.id.textView3);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final copy so the click listeners below can reach this row's views after getView
		// returns.
		final ViewHolder holder = viewHolder;
		final BudgetCategoryHolder bch = formListData.get(position);
		
		// In edit mode, reset the row to its closed state (button gone, red_b icon), because a
		// recycled row may still show another row's open button.
		if(bch.showImg){
			Animation animLeftInShow = AnimationUtils.loadAnimation(mContext, R.anim.left_in);
			animLeftInShow.setInterpolator(new AccelerateInterpolator());  
			animLeftInShow.setDuration(1000);  
			viewHolder.deleteImg.setVisibility(View.GONE);
			viewHolder.deleteIcon.setVisibility(View.VISIBLE);
			viewHolder.deleteIcon.setImageResource(R.drawable.red_b);
			// Rows marked by an earlier delete skip the 1000 ms left_in slide.
			if(!bch.isDeleted){
				viewHolder.deleteIcon.startAnimation(animLeftInShow);
			}
			viewHolder.deleteIcon.setFocusable(true);
			viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				// No button is open: slide this row's button in, switch its icon to red_v, and
				// record its icon and button as the open row.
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
					// A button is already open, so the tapped icon is compared with the recorded
					// one to decide between closing that row and moving the open state here.
					if(view_arrayList.size() > 0){
						
						// Same icon tapped again: slide its button out, restore red_b and clear
						// the flag; view_arrayList keeps the closed views until the next open
						// replaces it.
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
						// The flag is set but no row is recorded, so the tap is treated as closing
						// this row.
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
					// Each delete opens its own DatabaseAccessor and closes it right away,
					// removing the record by the item's _id.
					DatabaseAccessor dAcc = new DatabaseAccessor(mContext);
					dAcc.removeElement(formListData.get(position)._id);
					dAcc.closeDatabase();
					// The position captured at bind time indexes both the database lookup and the
					// list removal, so both act on the same item.
					formListData.remove(position);
					((ImageView)view_arrayList.get(0)).setImageResource(R.drawable.red_b);
					// After a delete no row stays open, so the recorded row's button is hidden and
					// the record is cleared before the owner redraws.
					view_arrayList.get(1).setVisibility(View.GONE);
					view_arrayList.clear();
					listCallback.refreshListCallback();
					isDelBtnPressed = false;
					// Rows already shown skip the slide-in animation on redraw
					int size = formListData.size();
					// The bound is size-1: with 4 items left after removal, indexes 0 to 2 are
					// marked and the last item is not.
					for(int i =0;i< size-1;i++){
						BudgetCategoryHolder bch = formListData.get(i);
						bch.isDeleted = true;
					}
				}
			});
			
		}else{
			Animation animLeftOutShow = AnimationUtils.loadAnimation(mContext, R.anim.left_out);
			animLeftOutShow.setInterpolator(new AccelerateInterpolator());  
			animLeftOutShow.setDuration(1000);  
			// Outside edit mode the icon is hidden, and it slides out only while BudgetCategory's
			// static isEditBtnPressed is set.
			viewHolder.deleteIcon
					.setVisibility(View.GONE);
			if (BudgetCategory.isEditBtnPressed) 
			{
				viewHolder.deleteIcon.startAnimation(animLeftOutShow);
			}
		}
		
		
		
		bch.header.length();
		viewHolder.itemName.setText(bch.itemName);
		// Amounts are concatenated as stored with a dollar prefix; no number formatting is applied
		// here.
		viewHolder.budget.setText("$"+bch.budget);
		viewHolder.actual.setText("$"+bch.actual);
		return convertView;
	}
	
	/**
	 * Implemented by the screen that owns the list; refreshListCallback runs once after each row
	 * delete.
	 */
	public interface ListCallback{
		public void refreshListCallback();
	}
	/**
	 * These listener methods do nothing, and none of the animations started in getView registers
	 * this adapter as its listener.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	/**
	 * Section indexing reports no sections: getSections returns null, and every section and
	 * position maps to 0.
	 */
	@Override
	public int getPositionForSection(int section) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	
	
}
