/*
 * Lists planning guides by localized title and, on a tap, shows the guide's HTML page from the
 * assets in a WebView on the second page of a ViewFlipper. The back key flips back to the list and
 * restores the header, or closes the screen when the list is already showing. setLanguage sets the
 * language class, typeface and header that the list builder, its click handlers and the back
 * handler share. Header, footer and the two buttons take colours from Constants.CURRENT_THEME, and
 * the buttons open the upgrades and info screens.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import in.org.lorvovel.completeweddingapp.utils.Constants;

public class PlanningGuide extends Activity implements View.OnClickListener {
	private Button btnPlus;
	/**
	 * Child 0 is the guide list and the next child holds the WebView; onKeyDown uses
	 * getDisplayedChild() == 0 to tell the list from a page.
	 */
	private ViewFlipper flipper;
	private Button btnInfo;
	private Typeface face = null;
	private Class<?> langClass = null;
	private String langName;
	/**
	 * Shared header text: the localized planning guide title on the list, and the selected guide's
	 * localized title while a page is shown.
	 */
	private TextView textHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planning_guide);
		initViews();
	}

	/**
	 * Sets langClass and face from the saved language, picks a header image drawn for that
	 * language, then sets the header and HTML title texts.
	 */
	private void setLanguage() {
		textHeader = (TextView) findViewById(R.id.TextView01);

			SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
			langName = shPrefs.getString(Constants.LANGUAGE, "");

			// This header shows a per-language image rather than text, so Hindi, Spanish and
			// English each get their own drawable.
			TextView header = (TextView) findViewById(R.id.textView3);

			if (langName.equalsIgnoreCase("Hindi")) {
				try {
					langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
					face = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
					header.setBackgroundResource(R.drawable.planning_guide_hindi_text);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} else if (langName.equalsIgnoreCase("Spanish")) {
				try {
					langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
					face = null;
					header.setBackgroundResource(R.drawable.planning_guide_spanish_text);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				try {
					langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.English");
					face = null;
					header.setBackgroundResource(R.drawable.planning_guide_text);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}

			try {
				// Field.get ignores its argument for a static field, so the string passed has no
				// effect on the value read.
				textHeader.setText(langClass.getField("planning_guide_txt").get("planning_guide_txt").toString());
				textHeader.setTypeface(face);

				TextView textTitle = (TextView) findViewById(R.id.textView2);
				textTitle.setText(Html.fromHtml(langClass.getField("planning_guide_header_txt").get(
						"planning_guide_header_txt").toString()));
				textTitle.setTypeface(face);

			} catch (IllegalArgumentException e) {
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
	 * Order matters: setBackgroundDrawables binds btnPlus and btnInfo, and setLanguage sets
	 * langClass, face and textHeader, all before setPlanningGuides reads them; flipper is bound
	 * last because it is only read inside click and key handlers.
	 */
	private void initViews() {
		setBackgroundDrawables();
		setLanguage();
		setPlanningGuides();

		flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
	}

	/**
	 * For each row under linearLayout3, sets a localized title, a click handler that opens its
	 * page, and a divider line under every row except the last.
	 */
	private void setPlanningGuides() {
		LinearLayout linearParent = (LinearLayout) findViewById(R.id.linearLayout3);
		int length = linearParent.getChildCount();
		for (int i = 0; i < length; i++) {
			FrameLayout frame = (FrameLayout) linearParent.getChildAt(i);
			// The index is stored as a tag so the click handler can look up the matching localized
			// title; it comes back as an Integer through autoboxing.
			frame.setTag(i);
			TextView nameText = (TextView) frame.findViewById(R.id.textView1);
			// Both Constants.PLANNING_GUIDE_LIST and the language list must have at least as many
			// entries as there are rows, since row i reads entry i of each.
			final String text = Constants.PLANNING_GUIDE_LIST[i];
			try {
				// The language class holds a String array under this name, read by reflection and
				// cast to String[].
				String[] guideTitles = (String[]) langClass.getField("PLANNING_GUIDE_LIST").get("PLANNING_GUIDE_LIST");
				nameText.setText(guideTitles[i]);
				nameText.setTypeface(face);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (NoSuchFieldException e1) {
				e1.printStackTrace();
			}

			// Each guide opens its HTML page from the assets, named after the English title
			frame.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WebView webView = (WebView) findViewById(R.id.webView1);
					webView.getSettings().setJavaScriptEnabled(true);
					webView.loadUrl("file:///android_asset/"
							+ text.replace(" ", "").trim().toLowerCase() + ".html");

					try {
						String[] txt = (String[]) langClass.getField("PLANNING_GUIDE_LIST")
								.get("PLANNING_GUIDE_LIST");
						// The header changes to the localized title of the tapped row, found
						// through the index stored in the row's tag.
						textHeader.setText(txt[(Integer) v.getTag()]);
						textHeader.setTypeface(face);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					}

					// The two header buttons are hidden while a page is shown and made visible
					// again by the back key handler.
					btnPlus.setVisibility(View.GONE);
					btnInfo.setVisibility(View.GONE);
					flipper.showNext();
				}
			});

			// With five rows, rows 0 to 3 get a one-pixel black line at their bottom edge and the
			// last row gets none.
			if (i < length - 1) {
				FrameLayout horizontalLine = new FrameLayout(this);
				horizontalLine.setBackgroundColor(Color.BLACK);
				FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT, 1);
				lineParams.gravity = Gravity.BOTTOM;
				horizontalLine.setLayoutParams(lineParams);
				frame.addView(horizontalLine);
			}

		}
	}

	/**
	 * Binds the two header buttons and colours them, the header and the footer for the current
	 * theme, with purple for any theme that is not PINK, BLUE or GREEN.
	 */
	private void setBackgroundDrawables() {
		btnPlus = (Button) findViewById(R.id.button1);
		btnPlus.setOnClickListener(this);
		
		btnInfo = (Button) findViewById(R.id.button2);
		btnInfo.setOnClickListener(this);

		TextView textTitle = (TextView) findViewById(R.id.textView2);
		FrameLayout frameHeader = (FrameLayout) findViewById(R.id.frameLayout1);
		LinearLayout footerLayout = (LinearLayout) findViewById(R.id.linearLayout4);

		if (Constants.CURRENT_THEME.equals("PINK")) {
			btnPlus.setBackgroundResource(R.drawable.pink_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.pink_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.pink_header);
			footerLayout.setBackgroundResource(R.drawable.pink_header);
			textTitle.setTextColor(getResources().getColor(R.color.PINK));
		} else if (Constants.CURRENT_THEME.equals("BLUE")) {
			btnPlus.setBackgroundResource(R.drawable.blue_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.blue_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.blue_header);
			footerLayout.setBackgroundResource(R.drawable.blue_header);
			textTitle.setTextColor(getResources().getColor(R.color.BLUE));
		} else if (Constants.CURRENT_THEME.equals("GREEN")) {
			btnPlus.setBackgroundResource(R.drawable.green_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.green_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.green_header);
			footerLayout.setBackgroundResource(R.drawable.green_header);
			textTitle.setTextColor(getResources().getColor(R.color.GREEN));
		} else {
			btnPlus.setBackgroundResource(R.drawable.purple_small_button_selector);
			btnInfo.setBackgroundResource(R.drawable.purple_small_button_selector);
			frameHeader.setBackgroundResource(R.drawable.purple_header);
			footerLayout.setBackgroundResource(R.drawable.purple_header);
			textTitle.setTextColor(getResources().getColor(R.color.PURPLE));
		}
	}

	/**
	 * Plus opens UpgradesActivity and Info opens InfoActivity; other views are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			startActivity(new Intent(this, UpgradesActivity.class));
			break;
		case R.id.button2:
			startActivity(new Intent(this, InfoActivity.class));
			break;

		default:
			break;
		}
	}

	/**
	 * Back on a guide page returns to the list instead of leaving the screen; every other key goes
	 * to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// At child 0 the list is already showing, so back closes the activity.
			if (flipper.getDisplayedChild() == 0) {
				finish();
			} else {
				// Flipping back also needs the header reset to the general title, which the tap
				// handler had replaced with the guide's title.
				flipper.showPrevious();

				try {
					textHeader.setText(langClass.getField("planning_guide_txt").get("planning_guide_txt").toString());
					textHeader.setTypeface(face);
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (SecurityException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				} catch (NoSuchFieldException e1) {
					e1.printStackTrace();
				}

				// Shows again the buttons that the row click handler hid.
				btnPlus.setVisibility(View.VISIBLE);
				btnInfo.setVisibility(View.VISIBLE);
			}
			// The back key is reported as handled in both branches so the default back behaviour
			// does not run as well.
			consumed = true;
			break;
		default:
			consumed = super.onKeyDown(keyCode, event);
			break;
		}
		return consumed;
	}

}
