/*
 * Binds each seating table record to a row showing its id, name, seat count and seated count, and
 * wires three actions for each row. When a record's showImg flag is set, the row shows a delete
 * icon. A first tap on it reveals a delete image, and tapping that image removes the table from
 * the database and the list, renumbers the tables after it and calls SeatingListCallback so the
 * owner reloads. The edit text opens EditTable for the row. The assign area seats guestId at that
 * table through DatabaseAccessor, records the change and finishes the hosting Activity.
 * isDelBtnPressed and view_arrayList are fields shared by every row, so what a tap on one row's
 * icon does depends on earlier taps on any row.
 */
package in.org.lorvovel.completeweddingapp.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.AddTable;
import in.org.lorvovel.completeweddingapp.EditTable;
import in.org.lorvovel.completeweddingapp.R;
import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.utils.CustomPopupActivity;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SeatingChartAdapter extends ArrayAdapter<AddTable.SeatingDataHolder> {

	int resourceId;
	Context mContext;
	/**
	 * Rows are read from this list by position, and the delete handler removes entries from it
	 * directly.
	 */
	ArrayList<AddTable.SeatingDataHolder> formListData;
	/**
	 * Holds the delete icon at index 0 and the delete image at index 1 of the row whose delete
	 * image was last shown. getView replaces it with a new empty list on every call, and the click
	 * handlers read the field at click time.
	 */
	public ArrayList<View> view_arrayList;
	/**
	 * True while a row's delete image is shown after a tap on its icon; one flag for all rows.
	 */
	public boolean isDelBtnPressed;
	boolean isCompanion;
	/**
	 * The guest being seated; passed with isCompanion to updatetableIdGuestList and recorded with
	 * parentID in updateSeatingRecord.
	 */
	int guestId=0;
	SeatingListCallback listCallback;
    String parentID,guestOrCompanion;

	public SeatingChartAdapter(Context context, int textViewResourceId,
			ArrayList<AddTable.SeatingDataHolder> objects, int guestId,String parent_id,String guestCat, boolean isCompanion,
			SeatingListCallback listCallback) {
		super(context, textViewResourceId, objects);

		mContext = context;
		resourceId = textViewResourceId;
		formListData = objects;
		this.guestId = guestId;
		this.isCompanion = isCompanion;
		this.listCallback = listCallback;
        parentID = parent_id;
        guestOrCompanion = guestCat;
	}

	/**
	 * Caches the row's child views; it is stored as the row's tag so a recycled convertView skips
	 * the findViewById lookups.
	 */
	class ViewHolder {
		ImageView deleteIcon;
		TextView serialNum;
		TextView tableName;
		TextView seats;
		TextView seated;
		TextView editTable;
		LinearLayout assignLayout;
		ImageView deleteImage;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// A new row is inflated only when there is no view to recycle; otherwise its holder comes
		// back from the tag.
		if (convertView == null) {
			LayoutInflater inflater = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = inflater.inflate(resourceId, null);
			viewHolder = new ViewHolder();

			viewHolder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.imageView1);
			viewHolder.serialNum = (TextView) convertView
					.findViewById(R.id.textView1);
			viewHolder.tableName = (TextView) convertView
					.findViewById(R.id.textView2);
			viewHolder.seats = (TextView) convertView
					.findViewById(R.id.textView3);
			viewHolder.seated = (TextView) convertView
					.findViewById(R.id.textView4);
			viewHolder.editTable = (TextView) convertView
					.findViewById(R.id.textView5);
			viewHolder.assignLayout = (LinearLayout) convertView
					.findViewById(R.id.linearLayout2);
			viewHolder.deleteImage = (ImageView) convertView
					.findViewById(R.id.delImageView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final AddTable.SeatingDataHolder bch = formListData.get(position);
		view_arrayList = new ArrayList<View>();

		// showImg puts the row in edit mode: the delete icon is visible and the delete image stays
		// hidden until the icon is tapped.
		if (bch.showImg) {
			Animation animShow = AnimationUtils.loadAnimation(mContext,
					R.anim.left_in);
			animShow.setInterpolator(new AccelerateInterpolator());
			animShow.setDuration(100);
			viewHolder.deleteImage.setVisibility(View.GONE);
			viewHolder.deleteIcon.setVisibility(View.VISIBLE);
			viewHolder.deleteIcon.setImageResource(R.drawable.red_b);

			// The delete handler marks every remaining record isDeleted, so after a deletion the
			// redrawn rows show the icon without replaying this slide-in.
			if (!bch.isDeleted) {
				viewHolder.deleteIcon.startAnimation(animShow);
			}
			viewHolder.deleteIcon.setFocusable(true);

			// viewHolder is assigned in two branches above, so a final copy is needed for the
			// listeners to capture it.
			final ViewHolder holder = viewHolder;

			holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// A first tap with nothing pressed shows this row's delete image, switches the
					// icon to red_v and remembers this row's pair in view_arrayList.
					if (!isDelBtnPressed) {

						Animation animShow = AnimationUtils.loadAnimation(
								mContext, R.anim.right_in);
						animShow.setInterpolator(new AccelerateInterpolator());
						animShow.setDuration(1000);
						holder.deleteImage.setVisibility(View.VISIBLE);
						holder.deleteImage.startAnimation(animShow);
						holder.deleteIcon.setImageResource(R.drawable.red_v);

						isDelBtnPressed = true;

						view_arrayList.add(holder.deleteIcon);
						view_arrayList.add(holder.deleteImage);
					} else {

						// When pressed and the list holds a pair, a tap on the icon at index 0
						// hides the image again, while a tap on another row's icon resets the
						// earlier row and shows this one.
						if (view_arrayList.size() > 0) {
							// hide that view

							if (v == view_arrayList.get(0)) {
								Animation animShow = AnimationUtils
										.loadAnimation(mContext,
												R.anim.right_out);
								animShow.setInterpolator(new AccelerateInterpolator());
								animShow.setDuration(1000);

								holder.deleteImage.setVisibility(View.GONE);
								holder.deleteImage.startAnimation(animShow);
								holder.deleteIcon
										.setImageResource(R.drawable.red_b);
								isDelBtnPressed = false;
							} else {
								// hide previous and add new one
								((ImageView) view_arrayList.get(0))
										.setImageResource(R.drawable.red_b);
								view_arrayList.get(1).setVisibility(View.GONE);

								Animation animShow = AnimationUtils
										.loadAnimation(mContext,
												R.anim.right_in);
								animShow.setInterpolator(new AccelerateInterpolator());
								animShow.setDuration(1000);
								holder.deleteImage.setVisibility(View.VISIBLE);
								holder.deleteImage.startAnimation(animShow);
								holder.deleteIcon
										.setImageResource(R.drawable.red_v);

								isDelBtnPressed = true;
								// The list is rebuilt so that index 0 and 1 again point at the row
								// now showing its delete image.
								view_arrayList.clear();
								view_arrayList.add(holder.deleteIcon);
								view_arrayList.add(holder.deleteImage);

							}

						} else {
							// The list is empty here when a getView call has replaced it since the
							// last tap; this row's image is hidden and the pressed state is
							// cleared.
							Animation animShow = AnimationUtils.loadAnimation(
									mContext, R.anim.right_out);
							animShow.setInterpolator(new AccelerateInterpolator());
							animShow.setDuration(1000);
							holder.deleteImage.setVisibility(View.GONE);
							holder.deleteImage.startAnimation(animShow);
							holder.deleteIcon.setImageResource(R.drawable.red_b);
							isDelBtnPressed = false;
						}

					}

				}
			});

			viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// if seated records in the table is 0 , then delete the
					// record
					if (bch.seated <= 0) {
						// Only a table with zero or fewer seated guests is removed; otherwise the
						// popup below explains why.
						DatabaseAccessor dAcc = new DatabaseAccessor(mContext);
						dAcc.removeSeatingChartElement(formListData.get(
								position).id);
						// The entry is removed from the list after the database row, using the
						// same position, so later rows shift down by one.
						formListData.remove(position);
						System.out.println("Position>>" + position);
						// size is the count after removal. The loop runs i from position to size
						// inclusive, calling both updates with (i + 1, i). For example, deleting
						// position 1 of 5 tables gives size 4 and the pairs (2,1), (3,2), (4,3)
						// and (5,4).
						int size = formListData.size();
						//update the table_id of guests_list and seating_chart tables
						for (int i = position; i <= size; i++) {
							dAcc.upadetGuistListTableNo(i + 1, i);
							dAcc.updateSeatChartTableID(i + 1, i);
						}
						dAcc.closeDatabase();

						// Lets the owner of the list reload and redraw it after the database
						// changes.
						listCallback.refreshListCallback();

						isDelBtnPressed = false;

						// Flags every remaining record so the delete icon's slide-in is skipped on
						// the next draw.
						for (int i = 0; i < size; i++) {
							AddTable.SeatingDataHolder bch = formListData.get(i);
							bch.isDeleted = true;

						}
					} else {
						String[] popupData = {
								"This table has guests assigned to it.",
								"Please remove the guest(s) from this table",
								"and try again." };
						Utilities util = new Utilities(mContext);
						util.startPopupActivity(popupData, "Ok");
					}

				}
			});

		} else {
			// Outside edit mode both delete views are hidden; the slide-out plays only while the
			// static AddTable.isEditActive is set.
			Animation animShow = AnimationUtils.loadAnimation(mContext,
					R.anim.left_out);
			animShow.setInterpolator(new AccelerateInterpolator());
			animShow.setDuration(1000);
			viewHolder.deleteIcon.setVisibility(View.GONE);
			viewHolder.deleteImage.setVisibility(View.GONE);
			if (AddTable.isEditActive) {
				viewHolder.deleteIcon.startAnimation(animShow);
			}

		}

		// The serial column shows the record id, not the list position.
		viewHolder.serialNum.setText(String.valueOf(bch.id));
		viewHolder.tableName.setText(bch.tableName);

		viewHolder.seats.setText(String.valueOf(bch.seats));
		viewHolder.seated.setText(String.valueOf(bch.seated));

		viewHolder.editTable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The id is read at click time from the row at the position this view was bound
				// to.
				int id = formListData.get(position).id;

				Intent intent = new Intent(mContext, EditTable.class);
				intent.putExtra("_id", id);
				intent.putExtra("position", position);
				mContext.startActivity(intent);
			}
		});

		viewHolder.assignLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DatabaseAccessor dAcc = new DatabaseAccessor(mContext);
				int _id = formListData.get(position).id;
				// isSeatFull is asked with the table id and the seated count held in the record.
				boolean isFull = dAcc.isSeatFull(_id,
						formListData.get(position).seated);

				if (isFull) {
					String[] popupText = {
							"This table is already full.",
							"Please select another table for",
							"this guest, or reassign another",
							"guest to another table." };
					CustomPopupActivity popup = new CustomPopupActivity(
							mContext, popupText, "Close");
					popup.show();

				} else {
					// Seats guestId at this table, passing isCompanion through. On success the
					// change is logged and the screen closes, which requires mContext to be an
					// Activity for the cast. On failure nothing is shown and only the database is
					// closed.
					boolean isDone = dAcc.updatetableIdGuestList(_id, guestId,
							isCompanion);
					if (isDone) {

					    // to get the current date and time
                        Calendar calendar = Calendar.getInstance();
                        // Timestamp in the device's default time zone, as year-month-day and
                        // 24-hour time.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String modifiedDate = sdf.format(calendar.getTime());

                        // record the seating change
                        dAcc.updateSeatingRecord(modifiedDate,
                                String.valueOf(formListData.get(position).id),
                                formListData.get(position).tableName,
                                String.valueOf(guestId),
                                parentID,
                                String.valueOf(formListData.get(position).seats));

						((Activity) mContext).finish();
					}
					dAcc.closeDatabase();
				}
			}
		});

		return convertView;
	}

	/**
	 * Implemented by the list's owner; called once after each successful delete.
	 */
	public interface SeatingListCallback {
		void refreshListCallback();
	}
}
