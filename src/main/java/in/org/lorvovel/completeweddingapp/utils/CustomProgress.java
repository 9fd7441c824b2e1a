package in.org.lorvovel.completeweddingapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.R;

/**
 * Progress dialog with a custom layout. The shorter show overloads default to not indeterminate,
 * not cancelable and no cancel listener.
 */
public class CustomProgress extends Dialog {
	/**
	 * These fields are static, so every instance shares them.
	 */
	private static Context mContext;
	private static String text;
	private String[] textArr;

	public static CustomProgress show(Context context, CharSequence title,
			CharSequence message) {
		return show(context, title, message, false);
	}

	public static CustomProgress show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate) {
		return show(context, title, message, indeterminate, false, null);
	}

	public static CustomProgress show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		return show(context, title, message, indeterminate, cancelable, null);
	}

	public static CustomProgress show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		// addContentView adds the ProgressBar alongside the layout set in the constructor rather
		// than replacing it. The dialog is shown only after all setup is done.
		CustomProgress dialog = new CustomProgress(context, text);
		dialog.setTitle(title);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		mContext = context;
		/* The next line will add the ProgressBar to the dialog. */
		dialog.addContentView(new ProgressBar(context), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();

		return dialog;
	}

	public CustomProgress(Context context, String text) {
		super(context, R.style.NewDialog);

		// Width is the display width minus 40 px. Height is the display height minus half of it,
		// for example 800 gives 400, and 801 gives 801 - 400 = 401. The context must be an
		// Activity.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth() - 40;
		params.height = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight()
				- (((Activity) context).getWindowManager().getDefaultDisplay()
						.getHeight() / 2);
		getWindow().setAttributes(params);

		setContentView(R.layout.custom_progress_dialog);
		TextView progress_text = (TextView) findViewById(R.id.MyProgressDialogTextView);
		progress_text.setText(text);
	}

	/**
	 * Variant with the sync layout and no window sizing. setBackground must follow setContentView
	 * because it looks up views in that layout. Each entry becomes a full-width, centred line
	 * parsed as HTML.
	 */
	public CustomProgress(Context context, String[] text, String title) {
		super(context, R.style.NewDialog);
		mContext = context;
		textArr = text;
		setContentView(R.layout.sync_progress_dialog);
		setBackground();
		LinearLayout parentLayout = (LinearLayout) findViewById(R.id.textlayout);
		if (textArr != null) {
			int size = textArr.length;
			for (int i = 0; i < size; i++) {
				TextView txtView = new TextView(mContext);
				txtView.setTextAppearance(mContext,
						android.R.style.TextAppearance_Small);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				txtView.setLayoutParams(lp);
				txtView.setGravity(Gravity.CENTER_HORIZONTAL);
				txtView.setTextColor(mContext.getResources().getColor(
						R.color.BLACK));
				txtView.setText(Html.fromHtml(textArr[i]));
				parentLayout.addView(txtView);
			}
		}
	}
	
	/**
	 * PINK, BLUE and GREEN pick their own drawable, and any other theme falls back to purple.
	 * CURRENT_THEME must not be null.
	 */
	private void setBackground(){
		LinearLayout backgroundLinear = (LinearLayout) findViewById(R.id.ProgressLinear);
		if(Constants.CURRENT_THEME.equals("PINK")){
			backgroundLinear.setBackgroundResource(R.drawable.roundborder_success_popup_pink);
		}
		else if(Constants.CURRENT_THEME.equals("BLUE")){
			backgroundLinear.setBackgroundResource(R.drawable.roundborder_success_popup_blue);
		}
		else if(Constants.CURRENT_THEME.equals("GREEN")){
			backgroundLinear.setBackgroundResource(R.drawable.roundborder_success_popup_green);
		}
		else{
			backgroundLinear.setBackgroundResource(R.drawable.roundborder_success_popup_purple);
		}
	}
}
