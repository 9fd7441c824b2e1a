/*
 * Shows a screen of books with buy, e-book, free-download and view-details controls, each opening
 * a web link. onCreate inflates the layout, initViews registers this activity as the click
 * listener for every control, and setLanguage fills in the labels from a language class picked by
 * the stored language preference. onResume sets the header background from the current theme each
 * time the screen comes back. onClick maps the clicked view's id to a link from Links and hands it
 * to openBrowser, which opens it with an ACTION_VIEW intent.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.Links;

public class UpgradesActivity extends Activity implements View.OnClickListener {

	/**
	 * Kept as a field, not a local, because onResume needs it; it is set in initViews during
	 * onCreate, which the lifecycle runs before the first onResume.
	 */
	FrameLayout frameHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrades);
		initViews();
		setLanguage();
	}

	private void initViews() {

		frameHeader = (FrameLayout) findViewById(R.id.frameLayout1);
		// best selling books
		Button buyBook1 = (Button) findViewById(R.id.button1);
		// Every control registered here sends its clicks to onClick, which picks the link by view
		// id, so a control added here also needs a matching case there.
		buyBook1.setOnClickListener(this);
		Button buyBook2 = (Button) findViewById(R.id.button3);
		buyBook2.setOnClickListener(this);
		Button buyBook3 = (Button) findViewById(R.id.button5);
		buyBook3.setOnClickListener(this);

		Button buyEbook1 = (Button) findViewById(R.id.button2);
		buyEbook1.setOnClickListener(this);
		Button buyEbook2 = (Button) findViewById(R.id.button4);
		buyEbook2.setOnClickListener(this);

		// These three TextViews act as "view details" links; setLanguage later fills them with the
		// same localized text.
		TextView viewDetail1 = (TextView) findViewById(R.id.textView5);
		viewDetail1.setOnClickListener(this);
		TextView viewDetail2 = (TextView) findViewById(R.id.textView8);
		viewDetail2.setOnClickListener(this);

		TextView viewDetail3 = (TextView) findViewById(R.id.textView11);
		viewDetail3.setOnClickListener(this);

		Button free_buy1 = (Button) findViewById(R.id.button8);
		free_buy1.setOnClickListener(this);
		Button free_buy2 = (Button) findViewById(R.id.button9);
		free_buy2.setOnClickListener(this);
		Button free_buy3 = (Button) findViewById(R.id.Button01);
		free_buy3.setOnClickListener(this);
		Button free_buy4 = (Button) findViewById(R.id.Button02);
		free_buy4.setOnClickListener(this);

	}

	/**
	 * The language name comes from the private preference store; a missing key gives "", which
	 * falls to the English branch. The comparisons ignore case, so "hindi" also selects Hindi.
	 * Only Hindi loads a custom font; for the other languages face stays null and that null is
	 * what gets passed to every setTypeface call below.
	 */
	private void setLanguage() {
		SharedPreferences shPrefs = getSharedPreferences(
				Constants.PERSISTENT_STORE, MODE_PRIVATE);
		String langName = shPrefs.getString(Constants.LANGUAGE, "");
		Class<?> langClass = null;
		Typeface face = null;
		if (langName.equalsIgnoreCase("Hindi")) {
			try {
				langClass = Class
						.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
				face = Typeface.createFromAsset(getAssets(),
						"fonts/DroidHindi.ttf");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if (langName.equalsIgnoreCase("Spanish")) {
			try {
				langClass = Class
						.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			try {
				langClass = Class
						.forName("in.org.lorvovel.completeweddingapp.lang.English");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		// Each label is read by reflection, as a public field whose name is the text key.
		// Field.get ignores its argument for static fields, so the string passed to it has no
		// effect, and each field read here must be static. An instance field would throw
		// IllegalArgumentException instead.
		try {
			TextView headerTxt = (TextView) findViewById(R.id.textView1);
			headerTxt.setText(langClass.getField("upgrade_header_txt")
					.get("upgrade_header_txt").toString());
			headerTxt.setTypeface(face);

			TextView sellingTxt = (TextView) findViewById(R.id.textView2);
			// Headers and links go through Html.fromHtml so markup in the language strings
			// renders. The plain setText calls, such as the descriptions, show any tags as literal
			// text.
			sellingTxt
					.setText(Html.fromHtml(langClass
							.getField("upgrade_bestselling_txt")
							.get("upgrade_bestselling_txt").toString()));
			sellingTxt.setTypeface(face);
			TextView ultimateHeaderTxt = (TextView) findViewById(R.id.textView3);
			ultimateHeaderTxt.setText(Html.fromHtml(langClass
					.getField("upgrade_book1_txt").get("upgrade_book1_txt")
					.toString()));
			ultimateHeaderTxt.setTypeface(face);
			TextView ultimateDescTxt = (TextView) findViewById(R.id.textView4);
			ultimateDescTxt.setText(langClass
					.getField("upgrade_book1_desc_txt")
					.get("upgrade_book1_desc_txt").toString());
			ultimateDescTxt.setTypeface(face);

			TextView weddingHeaderTxt = (TextView) findViewById(R.id.textView6);
			weddingHeaderTxt.setText(Html.fromHtml(langClass
					.getField("upgrade_book2_txt").get("upgrade_book2_txt")
					.toString()));
			weddingHeaderTxt.setTypeface(face);
			TextView weddingDescTxt = (TextView) findViewById(R.id.textView7);
			weddingDescTxt.setText(langClass
					.getField("upgrade_book2_desc_txt")
					.get("upgrade_book2_desc_txt").toString());
			weddingDescTxt.setTypeface(face);

			TextView brideHeaderTxt = (TextView) findViewById(R.id.textView9);
			brideHeaderTxt.setText(Html.fromHtml(langClass
					.getField("upgrade_book3_txt").get("upgrade_book3_txt")
					.toString()));
			brideHeaderTxt.setTypeface(face);
			TextView brideDescTxt = (TextView) findViewById(R.id.textView10);
			brideDescTxt.setText(langClass.getField("upgrade_book3_desc_txt")
					.get("upgrade_book3_desc_txt").toString());
			brideDescTxt.setTypeface(face);

			// The same three "view details" views registered as clickable in initViews, all given
			// one shared localized string.
			TextView detailTxt1 = (TextView) findViewById(R.id.textView5);
			detailTxt1.setText(Html.fromHtml(langClass
					.getField("upgrade_view_details_txt")
					.get("upgrade_view_details_txt").toString()));
			detailTxt1.setTypeface(face);

			TextView detailTxt2 = (TextView) findViewById(R.id.textView8);
			detailTxt2.setText(Html.fromHtml(langClass
					.getField("upgrade_view_details_txt")
					.get("upgrade_view_details_txt").toString()));
			detailTxt2.setTypeface(face);

			TextView detailTxt3 = (TextView) findViewById(R.id.textView11);
			detailTxt3.setText(Html.fromHtml(langClass
					.getField("upgrade_view_details_txt")
					.get("upgrade_view_details_txt").toString()));
			detailTxt3.setTypeface(face);

			TextView mustHeaderTxt = (TextView) findViewById(R.id.textView12);
			mustHeaderTxt.setText(Html.fromHtml(langClass
					.getField("upgrade_must_have_txt")
					.get("upgrade_must_have_txt").toString()));
			mustHeaderTxt.setTypeface(face);

			TextView intervalTxt = (TextView) findViewById(R.id.textView14);
			intervalTxt.setText(Html.fromHtml(langClass
					.getField("upgrade_book5_desc_txt")
					.get("upgrade_book5_desc_txt").toString()));
			intervalTxt.setTypeface(face);

			TextView christmasTxt = (TextView) findViewById(R.id.textView15);
			christmasTxt.setText(Html.fromHtml(langClass
					.getField("upgrade_book6_desc_txt")
					.get("upgrade_book6_desc_txt").toString()));
			christmasTxt.setTypeface(face);

			TextView halloweenTxt = (TextView) findViewById(R.id.textView17);
			halloweenTxt.setText(Html.fromHtml(langClass
					.getField("upgrade_book7_desc_txt")
					.get("upgrade_book7_desc_txt").toString()));
			halloweenTxt.setTypeface(face);

			TextView fuTxt = (TextView) findViewById(R.id.textView19);
			fuTxt.setText(Html.fromHtml(langClass
					.getField("upgrade_book8_desc_txt")
					.get("upgrade_book8_desc_txt").toString()));
			fuTxt.setTypeface(face);

			TextView sampleTxt1 = (TextView) findViewById(R.id.textView16);
			sampleTxt1.setText(langClass.getField("upgrade_sample_deco_txt")
					.get("upgrade_sample_deco_txt").toString());
			sampleTxt1.setTypeface(face);

			TextView sampleTxt2 = (TextView) findViewById(R.id.textView18);
			sampleTxt2.setText(langClass.getField("upgrade_sample_deco_txt")
					.get("upgrade_sample_deco_txt").toString());
			sampleTxt2.setTypeface(face);

			// The buttons are looked up again because initViews keeps only local references. The
			// three hardcover buttons share one label, and so do the two e-book buttons and the
			// four free buttons.
			Button buyBook1 = (Button) findViewById(R.id.button1);
			buyBook1.setText(langClass.getField("upgrade_buy_book_txt")
					.get("upgrade_buy_book_txt").toString());
			buyBook1.setTypeface(face);

			Button buyBook2 = (Button) findViewById(R.id.button3);
			buyBook2.setText(langClass.getField("upgrade_buy_book_txt")
					.get("upgrade_buy_book_txt").toString());
			buyBook2.setTypeface(face);

			Button buyBook3 = (Button) findViewById(R.id.button5);
			buyBook3.setText(langClass.getField("upgrade_buy_book_txt")
					.get("upgrade_buy_book_txt").toString());
			buyBook3.setTypeface(face);

			Button buyEBook1 = (Button) findViewById(R.id.button2);
			buyEBook1.setText(langClass.getField("upgrade_buy_ebook_txt")
					.get("upgrade_buy_ebook_txt").toString());
			buyEBook1.setTypeface(face);

			Button buyEBook2 = (Button) findViewById(R.id.button4);
			buyEBook2.setText(langClass.getField("upgrade_buy_ebook_txt")
					.get("upgrade_buy_ebook_txt").toString());
			buyEBook2.setTypeface(face);

			Button freeBook1 = (Button) findViewById(R.id.button8);
			freeBook1.setText(langClass.getField("upgrade_txt_free_buy")
					.get("upgrade_txt_free_buy").toString());
			freeBook1.setTypeface(face);

			Button freeBook2 = (Button) findViewById(R.id.button9);
			freeBook2.setText(langClass.getField("upgrade_txt_free_buy")
					.get("upgrade_txt_free_buy").toString());
			freeBook2.setTypeface(face);

			Button freeBook3 = (Button) findViewById(R.id.Button01);
			freeBook3.setText(langClass.getField("upgrade_txt_free_buy")
					.get("upgrade_txt_free_buy").toString());
			freeBook3.setTypeface(face);

			Button freeBook4 = (Button) findViewById(R.id.Button02);
			freeBook4.setText(langClass.getField("upgrade_txt_free_buy")
					.get("upgrade_txt_free_buy").toString());
			freeBook4.setTypeface(face);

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
	 * The theme is checked on every resume, so a change to Constants.CURRENT_THEME made while this
	 * screen was hidden shows when the user returns. Any value other than PINK, BLUE or GREEN,
	 * null aside, gets the purple header.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (Constants.CURRENT_THEME.equals("PINK")) {
			frameHeader.setBackgroundResource(R.drawable.pink_header);
		} else if (Constants.CURRENT_THEME.equals("BLUE")) {
			frameHeader.setBackgroundResource(R.drawable.blue_header);
		} else if (Constants.CURRENT_THEME.equals("GREEN")) {
			frameHeader.setBackgroundResource(R.drawable.green_header);
		} else {
			frameHeader.setBackgroundResource(R.drawable.purple_header);
		}
	}

	/**
	 * The link is parsed as a URI and viewed by whatever app handles it, usually a browser.
	 * startActivity raises ActivityNotFoundException when no app can handle the URI.
	 */
	private void openBrowser(String link) {
		Intent websiteIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(link));
		startActivity(websiteIntent);
	}

	@Override
	public void onClick(View v) {
		// Each id maps to one book's link. For example, button5 is the third "buy book" button,
		// under the header filled from upgrade_book3_txt, and it opens buy_book_bride. Ids with no
		// case, such as views never registered, do nothing.
		switch (v.getId()) {
		case R.id.textView5:
			openBrowser(Links.view_detail_ultimate);
			break;
		case R.id.textView11:
			openBrowser(Links.view_detail_bride);
			break;
		case R.id.textView8:
			openBrowser(Links.view_detail_wedding);
			break;
		case R.id.button1:
			openBrowser(Links.buy_book_ultimate);
			break;
		case R.id.button2:
			openBrowser(Links.buy_ebook_ultimate);
			break;
		case R.id.button3:
			openBrowser(Links.buy_book_wedding);
			break;
		case R.id.button5:
			openBrowser(Links.buy_book_bride);
			break;
		case R.id.button4:
			openBrowser(Links.buy_ebook_wedding);
			break;
		case R.id.button8:
			openBrowser(Links.free_buy_interval);
			break;
		case R.id.button9:
			openBrowser(Links.free_buy_christmas);
			break;
		case R.id.Button01:
			openBrowser(Links.free_buy_halloween);
			break;
		case R.id.Button02:
			openBrowser(Links.free_buy_fu);
			break;
		default:
			break;
		}
	}
}
