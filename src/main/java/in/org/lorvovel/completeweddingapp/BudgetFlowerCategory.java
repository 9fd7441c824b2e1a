/*
 * Shows the budget items of one budget row, chosen by the row number in the launching intent, as
 * sections grouped by header with a final grand-total section, and lets the user add, edit and
 * delete items. fetchDataFromDatabase reads the rows, splits each stored name into header and
 * item, builds the grouped lists and writes the summed totals back; diaplayBudgetCategory then
 * inflates one section per group into fl. Every add, update or delete writes to the database,
 * refetches, clears fl and redraws. Edit mode and the single revealed delete button are tracked in
 * isEditBtnPressed, isDelBtnPressed, btn_views and view_arrayList.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.helpers.AddBudgetCategoryDialog;
import in.org.lorvovel.completeweddingapp.helpers.AddBudgetCategoryDialog.CategoryCallback;
import in.org.lorvovel.completeweddingapp.helpers.BudgetCategoryHolder;
import in.org.lorvovel.completeweddingapp.helpers.UpdateBudgetCategoryDialog;
import in.org.lorvovel.completeweddingapp.helpers.UpdateBudgetCategoryDialog.UpdateCategoryCallback;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class BudgetFlowerCategory extends Activity implements OnClickListener, AnimationListener {
	/**
	 * Container that receives one inflated section per group; it is emptied and refilled after
	 * each database change.
	 */
	private LinearLayout fl;
	private ScrollView scrollView;
	/**
	 * True while the edit button shows its done label and the item rows' red buttons are visible.
	 */
	boolean isEditBtnPressed=false;
	/**
	 * True while some row's delete button is revealed by a tap on its red button.
	 */
	boolean isDelBtnPressed=false;
	private ArrayList<BudgetCategoryHolder> list;
	private BudgetCategoryHolder holder;
	private int total_items;
	private String last_sub_cat;
	private String langName;
	private SharedPreferences shPrefs;
	private String categoryHeadingStr;
	private Typeface face=null;
	private Class<?> langClass=null;
	private String last_header="";
	private String[] header_arr;
	/**
	 * Red buttons of all drawn rows in display order, replaced on each redraw; the last one
	 * belongs to the grand-total row.
	 */
	private ArrayList<ImageView> btn_views;
	/**
	 * Holds the revealed pair: the red button at index 0 and its delete button at index 1, or
	 * nothing when no delete button is revealed.
	 */
	private ArrayList<View> view_arrayList;
	private ArrayList<BudgetCategoryHolder> listMisc;
	private boolean isMiscHas;
	/**
	 * Groups in display order: header groups in cursor order, then the Miscellaneous group if any,
	 * then the grand-total row, so it is never empty after a fetch.
	 */
	private ArrayList<ArrayList<BudgetCategoryHolder>> list_category;
	/**
	 * Copy of the group being built, pushed into list_category when the header changes and once
	 * more after the loop.
	 */
	private ArrayList<BudgetCategoryHolder> last_sub_list;
	/**
	 * Budget row whose items are shown; passed to every database call so reads and writes stay in
	 * that row; 0 when the intent has no such extra.
	 */
	int mRowNumber=0;
	/**
	 * Integer sums of the budget and actual columns, recomputed on each fetch.
	 */
	int mTotalBudget=0;
	int mTotalActual=0;
	private Utilities utils;
	private StringBuilder headerStringBuilder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.budget_flower_category);
		listMisc=new ArrayList<BudgetCategoryHolder>();
		last_sub_cat="";
		view_arrayList=new ArrayList<View>();
		initView();
		// Runs after initView, which it relies on for shPrefs, and replaces the header text taken
		// from the intent with the localized list header.
		setLanguage();
		
	}
	
	private void initView() {
		Intent recievedIntent=getIntent();
		utils=new Utilities(this);
		// shPrefs must be set here because setLanguage and fetchDataFromDatabase both read it.
		shPrefs=getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);//get shared preferences
		String header=shPrefs.getString(Constants.HEADER, "");
		headerStringBuilder=new StringBuilder(header);
		String headerStr=recievedIntent.getStringExtra("headerStr");
		categoryHeadingStr=recievedIntent.getStringExtra("categoryHeading");
		mRowNumber=recievedIntent.getIntExtra("rowNumber", 0);
		
		TextView headerTxt=(TextView)findViewById(R.id.txtHeader);
		headerTxt.setText(headerStr);
		
		TextView txt=(TextView)findViewById(R.id.textView1);
		txt.setText(categoryHeadingStr);
		
		scrollView=(ScrollView)findViewById(R.id.flowerScrollView);
		fl=(LinearLayout)findViewById(R.id.flowerLinear);
		
		// utils must exist before this call because each amount is formatted through it; the fetch
		// fills list_category, which the display step reads, so these two calls must stay in this
		// order.
		fetchDataFromDatabase(false);
		diaplayBudgetCategory();
		// Besides the theme backgrounds, this registers the activity as click listener of all five
		// buttons, so none of them responds before it runs.
		setBackgroundDrawables();		
	}

	/**
	 * Picks the language class by reflection from the stored name, matched ignoring case: Hindi
	 * also loads its font asset, Spanish selects the Spanish class, and any other or empty name
	 * selects English; those two use the default typeface, given as null. Labels come from static
	 * fields, for which the argument passed to Field.get is ignored.
	 */
	private void setLanguage() {
		langName=shPrefs.getString(Constants.LANGUAGE, "");//get the currently selected language
	    if(langName.equalsIgnoreCase("Hindi")){
	    	try {
				langClass=Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				face=Typeface.createFromAsset(getAssets(),"fonts/DroidHindi.ttf");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
	    }else if(langName.equalsIgnoreCase("Spanish")){
	    	try {
				langClass=Class.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
				face=null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
	    } else{
	    	try {
				langClass=Class.forName("in.org.lorvovel.completeweddingapp.lang.English");
				face=null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
	    }
	    
	    try {
	    	TextView headerTxt=(TextView)findViewById(R.id.txtHeader);
			headerTxt.setText((langClass.getField("budget_list_header_txt")).get("budget_list_header_txt").toString());
			headerTxt.setTypeface(face);
			
			
			TextView itemTxt=(TextView)findViewById(R.id.textView2);
			itemTxt.setText((langClass.getField("budget_item_txt")).get("budget_item_txt").toString());
			itemTxt.setTypeface(face);
			
			TextView typicalTxt=(TextView)findViewById(R.id.textView3);
			typicalTxt.setText((langClass.getField("budget_txt")).get("budget_txt").toString());
			typicalTxt.setTypeface(face);
			
			TextView actualTxt=(TextView)findViewById(R.id.textView4);
			actualTxt.setText((langClass.getField("actual_txt")).get("actual_txt").toString());
			actualTxt.setTypeface(face);
			
			Button btnEdit=(Button)findViewById(R.id.buttonFlower1);
			btnEdit.setText((langClass.getField("edit_txt")).get("edit_txt").toString());
			btnEdit.setTypeface(face);
			
			Button btnAdd=(Button)findViewById(R.id.buttonFlower4);
			btnAdd.setText((langClass.getField("add_txt")).get("add_txt").toString());
			btnAdd.setTypeface(face);
			
		} catch (IllegalArgumentException e) {
			// A missing field or access failure only prints the stack trace and leaves the label
			// the layout already holds.
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches the five toolbar buttons registered in setBackgroundDrawables; any other id falls
	 * through with no action.
	 */
	public void onClick(View v) {
		
		switch(v.getId()){
		
		case R.id.buttonFlower5:
			showQuestionDialog();
			break;
			
		case R.id.buttonFlower1:
			showEditDialog();
			break;
			
		case R.id.buttonFlower2:
			startActivity(new Intent(BudgetFlowerCategory.this, UpgradesActivity.class));
			break;
			
		case R.id.buttonFlower3:
			startActivity(new Intent(BudgetFlowerCategory.this, InfoActivity.class));
			break;	
			
		case R.id.buttonFlower4:
			showAddItemDialog();//let the user add a new item
			break;
		}	
	}

	/**
	 * The callback runs once the dialog returns a name and two amounts; it stores a new item in
	 * the current row stamped with the local time at second precision, then refetches and redraws
	 * so the item and the recalculated totals show.
	 */
	private void showAddItemDialog() {
		AddBudgetCategoryDialog dialog=new AddBudgetCategoryDialog(BudgetFlowerCategory.this, categoryHeadingStr, new CategoryCallback() {
			
			public void getCallbackValue(String itemName,String budget,String actual) {
				total_items=total_items+1;//increment one item
				//add the item
				DatabaseAccessor dAcc=new DatabaseAccessor(BudgetFlowerCategory.this);
				//get current time
				Calendar calendar=Calendar.getInstance();
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String date_modified=sdf.format(calendar.getTime());
				dAcc.addNewCategory(mRowNumber,"", "",itemName, budget, actual,date_modified);//sub category is left empty
				dAcc.closeDatabase();
				fetchDataFromDatabase(false);
				// Views must be removed before the redraw, since diaplayBudgetCategory only
				// appends sections to fl.
				fl.removeAllViews();
				fl.invalidate();
				diaplayBudgetCategory();
			}
		});
		dialog.show();
	}

	/**
	 * Toggles edit mode. Entering it slides in every red button except the last in btn_views,
	 * which belongs to the grand-total row; leaving it first resets the revealed delete button, if
	 * any, then slides those red buttons out and clears both flags. Each animation lasts 1000 ms
	 * on an accelerating curve.
	 */
	private void showEditDialog() {
		
		int size=list.size();
		int length=btn_views.size();
		if(!isEditBtnPressed){
			for(int j=0;j<length-1;j++){//one extra view due to Grand Total row, so need to remove that
				Animation animShow;
				animShow = AnimationUtils.loadAnimation(this, R.anim.left_in);
				animShow.setInterpolator(new AccelerateInterpolator());
				animShow.setDuration(1000);
				animShow.setAnimationListener(this);
				ImageView i=btn_views.get(j);
				// Visibility is set before the animation starts, so the view ends in its new state
				// whatever the animation does.
				i.setVisibility(View.VISIBLE);
				i.startAnimation(animShow);
			}
			
			//set edit text to done
			Button btnEdit=(Button)findViewById(R.id.buttonFlower1);
			try {
				btnEdit.setText((langClass.getField("done_txt")).get("done_txt").toString());
				btnEdit.setTypeface(face);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			isEditBtnPressed=true;
		}else{
			// Resetting the recorded pair here means the next edit session starts with no delete
			// button showing.
			if(view_arrayList.size()>0){
				Animation animRightOutShow;
				animRightOutShow = AnimationUtils.loadAnimation(this, R.anim.right_out);
				animRightOutShow.setInterpolator(new AccelerateInterpolator());
				animRightOutShow.setDuration(1000);
				animRightOutShow.setAnimationListener(this);
				((ImageView)view_arrayList.get(0)).setImageResource(R.drawable.red_b);
				view_arrayList.get(1).setVisibility(View.GONE);
				view_arrayList.get(1).startAnimation(animRightOutShow);
				view_arrayList.clear();
			}
			for(int j=0;j<length-1;j++){
				Animation animShow;
				animShow = AnimationUtils.loadAnimation(this, R.anim.left_out);
				animShow.setInterpolator(new AccelerateInterpolator());
				animShow.setDuration(1000);
				animShow.setAnimationListener(this);
				ImageView i=btn_views.get(j);
				i.setVisibility(View.GONE);
				i.startAnimation(animShow);
			}
			
			//set done text back to edit
			Button btnEdit=(Button)findViewById(R.id.buttonFlower1);
			try {
				btnEdit.setText((langClass.getField("edit_txt")).get("edit_txt").toString());
				btnEdit.setTypeface(face);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			isEditBtnPressed=false;
			isDelBtnPressed=false;
		}
	}

	/**
	 * Opens the help popup with lines and close label read from the Hindi or Spanish class by
	 * name; every other language gets the English lines given here. A reflection error only prints
	 * the stack trace, so no popup opens.
	 */
	private void showQuestionDialog() {
		if(langName.equalsIgnoreCase("Hindi")){
			try {
				Class<?> langClass=Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				try {
					String[] hindi_popupData=(String[]) langClass.getField("budget_category_poupData").get("budget_category_poupData");
					Utilities utils=new Utilities(BudgetFlowerCategory.this);
					utils.startPopupActivity(hindi_popupData, langClass.getField("close_txt").get("close_txt").toString());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}
				
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
		}else if(langName.equalsIgnoreCase("Spanish")){
			try {
				Class<?> langClass=Class.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
				try {
					String[] spanish_popupData=(String[]) langClass.getField("budget_category_poupData").get("budget_category_poupData");
					Utilities utils=new Utilities(BudgetFlowerCategory.this);
					utils.startPopupActivity(spanish_popupData, langClass.getField("close_txt").get("close_txt").toString());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}
				
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
		}else{	
			String[] popupData={"Select any item to enter/edit","the \"Budget\" amount reserved","and the actual \"Amount\" spent"};
			Utilities utils=new Utilities(BudgetFlowerCategory.this);
			utils.startPopupActivity(popupData,"Close");
		}
	}
	
	/**
	 * Opens the update dialog prefilled with the row's formatted amounts and titled with the item
	 * name; its callback writes the new amounts for that id with a fresh timestamp and redraws the
	 * whole list.
	 */
	protected void showEditCategoryDialog(String mTitle, final int id, String budget,String actual) {
		UpdateBudgetCategoryDialog dialog=new UpdateBudgetCategoryDialog(BudgetFlowerCategory.this,budget,actual,new UpdateCategoryCallback() {
			
			public void getCallbackValue(String budgetStr, String actualStr) {
				//get current time
				Calendar calendar=Calendar.getInstance();
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String date_modified=sdf.format(calendar.getTime());
				DatabaseAccessor dAcc=new DatabaseAccessor(BudgetFlowerCategory.this);
				dAcc.updateBugetCategoryAmount(budgetStr, actualStr,id, date_modified);
				dAcc.closeDatabase();
				//update budget list
				fetchDataFromDatabase(false);
				fl.removeAllViews();
				fl.invalidate();
				diaplayBudgetCategory();
			}
		});
		dialog.setTitle(mTitle);
		dialog.show();
	}
	
	/**
	 * Rebuilds all grouping state from scratch on each call. Items are grouped only when
	 * consecutive headers match ignoring case: headers A, A, B, A give groups [A,A], [B], [A].
	 * Items headed Miscellaneous are pulled out wherever they appear and appended as one group
	 * after the others, and the grand total always comes last. The flag only sets showImg on
	 * holders, and every caller here passes false.
	 */
	private void fetchDataFromDatabase(boolean isInEditMode){
		list=new ArrayList<BudgetCategoryHolder>();
		list_category=new ArrayList<ArrayList<BudgetCategoryHolder>>();
		last_sub_cat="";
		last_sub_list=null;
		listMisc=new ArrayList<BudgetCategoryHolder>();
		isMiscHas=false;
		String dataStr;//will contain the header as well
		//fetch the price category from the database in order to display it
		DatabaseAccessor dAccessor=new DatabaseAccessor(this);
		Cursor mCursor=dAccessor.getFlowerBudgetItems(mRowNumber);
		// total_items takes the cursor's row count and is reset here on each refetch.
		total_items=mCursor.getCount();
		mTotalActual=0;
		mTotalBudget=0;
		if(mCursor.moveToFirst()){
			do{
				holder=new BudgetCategoryHolder();
				// Columns are read by position: 0 id, 1 stored name, 2 budget, 3 actual.
				int id=mCursor.getInt(0);
				dataStr=mCursor.getString(1);
				String budget=utils.getFormattedAmout(mCursor.getString(2));
				String actual=utils.getFormattedAmout(mCursor.getString(3));
				
				holder._id=id;
				holder.itemName=dataStr;
				holder.budget=budget;
				holder.actual=actual;
				
				if(isInEditMode){
					holder.showImg=true;
				}
				
				// A name stored as Flowers,,Roses gives header Flowers and item Roses. Only the
				// first two parts are used, and a name such as Flowers,, splits into one part,
				// because Java drops trailing empty parts, so it keeps its full stored text as
				// item name.
				if(holder.itemName.contains(",,")){
					String[] txt=holder.itemName.split(",,");
					if(txt.length>1){
						holder.itemName=txt[1];
						holder.header=txt[0];
					}
				}
				
				//calculate total budget and total actual
				mTotalBudget+=Double.parseDouble(mCursor.getString(2));//budget
				mTotalActual+=Double.parseDouble(mCursor.getString(3));//actual 
				
				if(!holder.header.equalsIgnoreCase("Miscellaneous")){//add into the main list
					/*
					 * if the sub category has changed, create a new list and add this holder to the list list. 
					 * Actually i need a list of lists, where each element is a sub category and is a list containing the holders
					 */
					//by default last_sub_cat is empty
					if(!last_sub_cat.equalsIgnoreCase(holder.header)){
						list=new ArrayList<BudgetCategoryHolder>();
					}
					list.add(holder);
					// The previous group's snapshot is pushed when the header changes, even from
					// the empty one. The last group is pushed after the loop.
					if(!last_sub_cat.equalsIgnoreCase(holder.header) && last_sub_list!=null){
						//if there is change in category and there is a previous list, then add it to the list_category
						list_category.add(last_sub_list);
					}
					last_sub_cat=holder.header;	
					//store the list to last_sub_list
					last_sub_list=new ArrayList<BudgetCategoryHolder>(list.size());
					for(BudgetCategoryHolder item: list){
						last_sub_list.add(item);
					}
				}else if(holder.header.equalsIgnoreCase("Miscellaneous")){//miscellaneous items are kept apart and added at the end
					isMiscHas=true;
					listMisc.add(holder);
				}
			}while(mCursor.moveToNext());
		}
		//close cursor
		mCursor.close();
		// last_sub_list is still null here only when no non-Miscellaneous item was read.
		if(last_sub_list!=null){//add the last sub category list, if any
			list_category.add(last_sub_list);
		}
		if(isMiscHas){
			//populate last_list with listMisc's elements
			last_sub_list=new ArrayList<BudgetCategoryHolder>(listMisc.size());
			for(BudgetCategoryHolder item: listMisc){
				last_sub_list.add(item);
			}
			list_category.add(last_sub_list);
		}
		Editor editor=shPrefs.edit();
		editor.putString(Constants.HEADER, headerStringBuilder.toString());
		// Stores the recomputed integer totals against mRowNumber through the same accessor, which
		// is why the database is closed only at the end.
		dAccessor.updateBudget(mRowNumber, mTotalBudget, mTotalActual);
		
		//add the grand total in last category by default
		list=new ArrayList<BudgetCategoryHolder>();
		BudgetCategoryHolder holder=new BudgetCategoryHolder();
		holder.itemName="Total";
		holder.header="Grand Total";
		holder.budget=utils.getFormattedAmout(String.valueOf(mTotalBudget));
		holder.actual=utils.getFormattedAmout(String.valueOf(mTotalActual));
		list.add(holder);
		list_category.add(list);

		dAccessor.closeDatabase();
	}
	
	/**
	 * Appends one inflated section per group to fl, with one row per item and a one-pixel black
	 * line between rows but not after the last. Each call replaces btn_views, dropping the
	 * previous rows' buttons; callers clear fl beforehand.
	 */
	private void diaplayBudgetCategory() {
		//adding budget_category_list_layout
		btn_views=new ArrayList<ImageView>();
		int cat_length=list_category.size();
		for(int i=0;i<cat_length;i++){
			LayoutInflater inflater1=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v1=inflater1.inflate(R.layout.budget_flower_sub_category, null);
			LinearLayout ll=(LinearLayout)v1.findViewById(R.id.flowerSubCatLinear);
			ll.invalidate();
			int sub_cat_length=list_category.get(i).size();
			
			for(int j=0;j<sub_cat_length;j++){//display each budget list item
				
				final BudgetCategoryHolder holder=list_category.get(i).get(j);
				//add sub category name
				TextView subCatTxt=(TextView)v1.findViewById(R.id.flowerSubCatName);
				// Set on every row of the group, so the section heading shows the header of its
				// last item; within a group the headers match ignoring case.
				subCatTxt.setText(holder.header);
				
				LayoutInflater inflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				final View v=inflater.inflate(R.layout.budget_category_list_layout, null);
				final LinearLayout blinear=(LinearLayout)v.findViewById(R.id.budget_listlayout);
				// The holder is stored on the row so its click listener reads the values this row
				// was drawn with.
				blinear.setTag(holder);
				TextView itemName=(TextView)v.findViewById(R.id.textView1);
				itemName.setText(holder.itemName);
				
				TextView budget=(TextView)v.findViewById(R.id.textView2);
				budget.setText("$"+holder.budget);
				
				TextView actual=(TextView)v.findViewById(R.id.textView3);
				actual.setText("$"+holder.actual);
				
				final ImageView iv=(ImageView)v.findViewById(R.id.imageView1);
				// Rows drawn while edit mode is on, for example after a delete, show their red
				// button immediately; the grand-total row never does.
				if(isEditBtnPressed){
					if(!holder.header.equalsIgnoreCase("Grand Total")){
						iv.setVisibility(View.VISIBLE);
					}
				}
				
				final ImageView del=(ImageView)v.findViewById(R.id.delImageView);
				// The item id is kept as text on the red button; the delete listener parses it
				// back.
				iv.setTag(String.valueOf(holder._id));
				iv.setOnClickListener(new OnClickListener() {
					
					// Here v is the tapped red button. With nothing revealed, the tap reveals this
					// row's delete button and records the pair. If this row's pair is recorded,
					// the tap hides it; if another row's pair is recorded, that one is reset
					// first, so these taps keep at most one delete button revealed.
					public void onClick(View v) {
						if(!isDelBtnPressed){
							//animate the image
							Animation animShow;
							animShow = AnimationUtils.loadAnimation(BudgetFlowerCategory.this, R.anim.right_in);
							animShow.setInterpolator(new AccelerateInterpolator());
							animShow.setDuration(1000);
							del.setVisibility(View.VISIBLE);
							del.startAnimation(animShow);
							iv.setImageResource(R.drawable.red_v);//change the red button image
							isDelBtnPressed=true;
							view_arrayList=new ArrayList<View>();
							view_arrayList.add(iv);//0
							view_arrayList.add(del);//1
						}else{
							if(view_arrayList.size()>0){
								if(v==view_arrayList.get(0)){
									Animation animShow;
									animShow = AnimationUtils.loadAnimation(BudgetFlowerCategory.this, R.anim.right_out);
									animShow.setInterpolator(new AccelerateInterpolator());
									animShow.setDuration(1000);
									del.setVisibility(View.GONE);
									del.startAnimation(animShow);
									iv.setImageResource(R.drawable.red_b);//change the red button image
									isDelBtnPressed=false;
								}else{
									((ImageView)view_arrayList.get(0)).setImageResource(R.drawable.red_b);
									view_arrayList.get(1).setVisibility(View.GONE);
									//animate the image
									Animation animShow;
									animShow = AnimationUtils.loadAnimation(BudgetFlowerCategory.this, R.anim.right_in);
									animShow.setInterpolator(new AccelerateInterpolator());
									animShow.setDuration(1000);
									del.setVisibility(View.VISIBLE);
									del.startAnimation(animShow);
									iv.setImageResource(R.drawable.red_v);//change the red button image
									isDelBtnPressed=true;
									view_arrayList.clear();
									view_arrayList.add(iv);//0
									view_arrayList.add(del);//1
								}
							}else{
								// Reached when isDelBtnPressed is set but no pair is recorded; the
								// tap just hides this row's delete button.
								Animation animShow;
								animShow = AnimationUtils.loadAnimation(BudgetFlowerCategory.this, R.anim.right_out);
								animShow.setInterpolator(new AccelerateInterpolator());
								animShow.setDuration(1000);
								del.setVisibility(View.GONE);
								del.startAnimation(animShow);
								iv.setImageResource(R.drawable.red_b);//change the red button image
								isDelBtnPressed=false;
							}
						}
					}
				});
				btn_views.add(iv);//add to arraylist of views in the linear layout
				
				del.setOnClickListener(new OnClickListener() {
					
					// Deletes the item whose id is on the red button, then redraws; edit mode
					// stays on, so the new rows appear with red buttons, while the delete state is
					// cleared because the recorded views left with the old rows.
					public void onClick(View v) {
						DatabaseAccessor dAcc=new DatabaseAccessor(BudgetFlowerCategory.this);
						dAcc.removeElement(Integer.parseInt(iv.getTag().toString()));//get the category tag
						dAcc.closeDatabase();
						//update budget list
						fetchDataFromDatabase(false);
						fl.removeAllViews();
						fl.invalidate();
						diaplayBudgetCategory();
						view_arrayList.clear();
						isDelBtnPressed=false;
					}
				});
				
				blinear.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						// Opens the update dialog for any row whose item name is not Total
						// ignoring case; the check is on the name, which is how the grand-total
						// row is excluded.
						BudgetCategoryHolder holder=(BudgetCategoryHolder)blinear.getTag();
						//prevent showing edit dialog when user clicks on grand total
						if(!holder.itemName.equalsIgnoreCase("Total")){
							showEditCategoryDialog(holder.itemName, holder._id, holder.budget,holder.actual);
						}
					}
				});
				
				ll.addView(v);
				
				if(j<sub_cat_length-1){
					//add a separator if not the last row
					FrameLayout horizontalLine=new FrameLayout(this);
					horizontalLine.setBackgroundColor(Color.BLACK);
					FrameLayout.LayoutParams lineParams=new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, 
							1
					);
					horizontalLine.setLayoutParams(lineParams);
					ll.addView(horizontalLine);
				}
			}
			
			fl.addView(v1);
		}//end of for loop
		
	}

	/**
	 * Applies the button and header backgrounds for Constants.CURRENT_THEME, compared
	 * case-sensitively with PINK, BLUE and GREEN; any other value gets the purple set.
	 */
	private void setBackgroundDrawables() {
		Button btnEdit = (Button) findViewById(R.id.buttonFlower1);
		btnEdit.setOnClickListener(this);
		
		Button btnPlus = (Button) findViewById(R.id.buttonFlower2);
		btnPlus.setOnClickListener(this);
		
		Button btnInfo = (Button) findViewById(R.id.buttonFlower3);
		btnInfo.setOnClickListener(this);
		
		Button btnAdd = (Button) findViewById(R.id.buttonFlower4);
		btnAdd.setOnClickListener(this);

		Button btnQuestion = (Button) findViewById(R.id.buttonFlower5);
		btnQuestion.setOnClickListener(this);
		
		FrameLayout frameHeader = (FrameLayout) findViewById(R.id.frameLayout1);
		LinearLayout footerLayout = (LinearLayout) findViewById(R.id.linearLayout2);
		
		// selecting backgrounds based on theme
		if (Constants.CURRENT_THEME.equals("PINK")) {

			btnEdit.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnQuestion.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.pink_small_button_selector);
			
			frameHeader.setBackgroundResource(R.drawable.pink_header);
			footerLayout.setBackgroundResource(R.drawable.pink_header);
		} else if (Constants.CURRENT_THEME.equals("BLUE")) {
			
			btnEdit.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnQuestion.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.blue_small_button_selector);
			
			frameHeader.setBackgroundResource(R.drawable.blue_header);
			footerLayout.setBackgroundResource(R.drawable.blue_header);
		} else if (Constants.CURRENT_THEME.equals("GREEN")) {
			
			btnEdit.setBackgroundResource(R.drawable.green_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.green_small_button_selector);
			btnQuestion.setBackgroundResource(R.drawable.green_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.green_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.green_small_button_selector);
			
			frameHeader.setBackgroundResource(R.drawable.green_header);
			footerLayout.setBackgroundResource(R.drawable.green_header);

		} else {
			btnEdit.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnAdd.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnQuestion.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnPlus.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.purple_small_button_selector);
			
			frameHeader.setBackgroundResource(R.drawable.purple_header);
			footerLayout.setBackgroundResource(R.drawable.purple_header);
		}
		
	}

	/**
	 * The activity is registered as listener on the edit-mode animations, but these callbacks do
	 * nothing, since each view's final visibility is set before its animation starts.
	 */
	public void onAnimationEnd(Animation animation) {
		
	}

	public void onAnimationRepeat(Animation animation) {
		
	}

	public void onAnimationStart(Animation animation) {
		
	}
}
