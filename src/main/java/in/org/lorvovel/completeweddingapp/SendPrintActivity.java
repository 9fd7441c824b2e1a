package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;
import in.org.lorvovel.completeweddingapp.helpers.ChecklistData;
import in.org.lorvovel.completeweddingapp.utils.Constants;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for choosing which planner sections to share. Button labels come from a language class
 * picked at start, and backgrounds come from the current theme.
 */
public class SendPrintActivity extends Activity implements View.OnClickListener
{
    private Button btnSelectAll;
    private Button[] btns;
    private Button btnQuestion;
    private ArrayList<ChecklistData> listCheckData = new ArrayList<ChecklistData>();
    private StringBuilder stringBuilder;
    private Typeface face = null;
    private Class<?> langClass = null;
    private String langName;


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_print);
        // initViews must run before setLanguage, because setLanguage writes text into btns and
        // btnSelectAll and needs them already assigned.
        initViews();
        setLanguage();
    }

    private void initViews()
    {
        // onClick tells these six buttons apart by reference, so the array slot each view lands in
        // decides which action it triggers.
        btns = new Button[6];

        btns[0] = (Button) findViewById(R.id.button1);
        btns[1] = (Button) findViewById(R.id.button2);
        btns[2] = (Button) findViewById(R.id.button3);
        btns[3] = (Button) findViewById(R.id.button4);
        btns[4] = (Button) findViewById(R.id.button5);
        btns[5] = (Button) findViewById(R.id.button6);

        int size = btns.length;

        for(int i=0;i<size;i++)
        {
            btns[i].setOnClickListener(this);
        }

        btnSelectAll = (Button) findViewById(R.id.button7);
        btnSelectAll.setOnClickListener(this);

        btnQuestion = (Button) findViewById(R.id.button8);
        btnQuestion.setOnClickListener(this);

        setBackgroundDrawables();
    }

    /**
     * Any saved value other than Hindi or Spanish, including the empty default, falls back to the
     * English class. Only Hindi sets a custom typeface; the other branches leave face null.
     */
    private void setLanguage()
    {
        SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, 0);
        langName = shPrefs.getString(Constants.LANGUAGE, "");
        if(langName.equalsIgnoreCase("Hindi"))
        {
            try {
                langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Hindi");
                face = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        else if(langName.equalsIgnoreCase("Spanish"))
        {
            try {
                langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.Spanish");
                face = null;
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        else
        {
            try {
                langClass = Class.forName("in.org.lorvovel.completeweddingapp.lang.English");
                face = null;
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            }
        }

        // Each label is read from a public field of the language class named after its key. get()
        // ignores its argument only for static fields. A missing field throws
        // NoSuchFieldException, which skips every label after it.
        try {
            TextView headerTxt = (TextView) findViewById(R.id.textView1);
            headerTxt.setText(langClass.getField("send_print_txt").get("send_print_txt").toString());
            headerTxt.setTypeface(face);

            TextView selectTxt = (TextView) findViewById(R.id.TextView01);
            selectTxt.setText(langClass.getField("send_print_select_txt").get("send_print_select_txt").toString());
            selectTxt.setTypeface(face);

            btns[0].setText(langClass.getField("budget_txt").get("budget_txt").toString());
            btns[0].setTypeface(face);

            btns[1].setText(langClass.getField("check_list_txt").get("check_list_txt").toString());
            btns[1].setTypeface(face);

            btns[2].setText(langClass.getField("guest_list_txt").get("guest_list_txt").toString());
            btns[2].setTypeface(face);

            btns[3].setText(langClass.getField("my_vendors_txt").get("my_vendors_txt").toString());
            btns[3].setTypeface(face);

            btns[4].setText(langClass.getField("seating_chart_txt").get("seating_chart_txt").toString());
            btns[4].setTypeface(face);

            btnSelectAll.setText(langClass.getField("select_all_txt").get("select_all_txt").toString());
            btnSelectAll.setTypeface(face);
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
     * Reads the global Constants.CURRENT_THEME, which SplashActivity sets. Any name other than
     * PINK, BLUE or GREEN gets the purple set. It runs last in initViews because it needs btns,
     * btnQuestion and btnSelectAll assigned.
     */
    private void setBackgroundDrawables()
    {
        FrameLayout frameHeader = (FrameLayout) findViewById(R.id.frameLayout1);

        if(Constants.CURRENT_THEME.equals("PINK"))
        {
            int size = btns.length;

            for(int i=0;i<size;i++)
            {
                btns[i].setBackgroundResource(R.drawable.pink_menu_button_selector);
            }

            btnQuestion.setBackgroundResource(R.drawable.pink_small_button_selector);
            btnSelectAll.setBackgroundResource(R.drawable.pink_large_button_selector);
            frameHeader.setBackgroundResource(R.drawable.pink_header);
        }
        else if(Constants.CURRENT_THEME.equals("BLUE"))
        {
            int size = btns.length;

            for(int i=0;i<size;i++)
            {
                btns[i].setBackgroundResource(R.drawable.blue_main_button_selector);
            }

            btnQuestion.setBackgroundResource(R.drawable.blue_small_button_selector);
            btnSelectAll.setBackgroundResource(R.drawable.blue_large_button_selector);
            frameHeader.setBackgroundResource(R.drawable.blue_header);
        }
        else if(Constants.CURRENT_THEME.equals("GREEN"))
        {
            int size = btns.length;

            for(int i=0;i<size;i++)
            {
                btns[i].setBackgroundResource(R.drawable.green_main_button_selector);
            }

            btnQuestion.setBackgroundResource(R.drawable.green_small_button_selector);
            btnSelectAll.setBackgroundResource(R.drawable.green_large_button_selector);
            frameHeader.setBackgroundResource(R.drawable.green_header);
        }
        else
        {
            int size = btns.length;

            for(int i=0;i<size;i++)
            {
                btns[i].setBackgroundResource(R.drawable.purple_main_button_selector);
            }

            btnQuestion.setBackgroundResource(R.drawable.purple_small_button_selector);
            btnSelectAll.setBackgroundResource(R.drawable.purple_large_button_selector);
            frameHeader.setBackgroundResource(R.drawable.purple_header);
        }
    }

    @Override
    public void onClick(View v)
    {

        // Section buttons are matched by reference and the help button by id. Both checks run on
        // every click, and among the sections only btns[3] acts.
        if(v == btns[0])
        {

        }
        else if(v == btns[1])
        {

        }
        else if(v == btns[2])
        {

        }
        else if(v == btns[3])
        {

            sendMyVendors();
        }
        else if(v == btns[4])
        {

        }
        else if(v == btns[5])
        {

        }

        switch (v.getId())
        {
            case R.id.button8:
                showQuestionDialog();
                break;
        }
    }

    /**
     * Lists vendor names from column 1 of the vendor cursor as HTML and hands them to an
     * ACTION_SEND intent.
     */
    private void sendMyVendors()
    {
        DatabaseAccessor dAccessor = new DatabaseAccessor(this);
        Cursor mCursor = dAccessor.getVendorCursor();
        mCursor.moveToFirst();

        // The loop runs getCount() times starting at the first row. An empty cursor appends
        // nothing, so the result of moveToFirst is not needed.
        int noOfVendors = mCursor.getCount();

        stringBuilder = new StringBuilder();
        stringBuilder.append("<b><big>Resource Information :</big></b><br/><br/>");

        for(int i=0;i<noOfVendors;i++)
        {
            stringBuilder.append("<b>" + mCursor.getString(1) + "</b><br/>");
            mCursor.moveToNext();
        }

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Resource Information");
        // EXTRA_TEXT carries the styled result of Html.fromHtml rather than the raw tags, so the
        // names arrive bold with line breaks.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(stringBuilder.toString()));
        // Add data to the intent, the receiving app will decide
        // what to do with it.

        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);

        // The loop keeps the last qualifying match in query order. With no match the intent stays
        // implicit and the system picks the handler.
        ResolveInfo best = null;

        // Prefer a Gmail activity when one can handle the intent
        for(ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") ||
                    info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
        if (best != null)
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

        startActivity(intent);

        // The database is closed only after the intent text has been built from the cursor.
        dAccessor.closeDatabase();

    }

    /**
     * Adds every checklist row (id, text, checked flag) to listCheckData without clearing it
     * first, so each call appends to what is already there.
     */
    private void fetchCheckListDataFromDatabase()
    {
        DatabaseAccessor dAccessor = new DatabaseAccessor(this);
        Cursor mCursor = dAccessor.getCheckListCursor();

        if (mCursor.moveToFirst())
        {
            do
            {
                ChecklistData cld = new ChecklistData();

                int id = mCursor.getInt(0);
                String dataStr = mCursor.getString(1);
                int isChecked = mCursor.getInt(2);

                // Any non-zero flag counts as checked, not only 1.
                if (isChecked == 0)
                {
                    cld.chkBoxChecked = false;
                }
                else
                {
                    cld.chkBoxChecked = true;
                }

                cld.chkBoxString = dataStr;
                cld.id = id;

                listCheckData.add(cld);

            } while (mCursor.moveToNext());

        }

        mCursor.close();
        dAccessor.closeDatabase();
    }

    private void fetchDataFromDatabase()
    {
        // The list size is read before clearing and used as the row number for the sub-item query.
        // Clearing first would always pass 0.
        int mRowNumber = listCheckData.size();
        listCheckData.clear();

        DatabaseAccessor dAccessor = new DatabaseAccessor(this);
        Cursor mCursor = dAccessor.getSubCheckListItems(mRowNumber);

        if (mCursor.moveToFirst())
        {
            do
            {
                ChecklistData cld = new ChecklistData();

                cld.sub_id = mCursor.getInt(0);
                cld.id = mCursor.getInt(1);
                String dataStr = mCursor.getString(2);
                int isChecked = mCursor.getInt(3);

                if (isChecked == 0)
                {
                    cld.chkBoxChecked = false;
                }
                else
                {
                    cld.chkBoxChecked = true;
                }

                // Sub-item text is trimmed and shows no image; top-level rows are stored
                // untrimmed.
                cld.chkBoxString = dataStr.trim();
                cld.showImg = false;

                listCheckData.add(cld);


            } while (mCursor.moveToNext());

        }

        mCursor.close();
        dAccessor.closeDatabase();


    }

    /**
     * Shares an HTML body as text/html, with the same Gmail preference as sendMyVendors.
     */
    private void sendCheckList()
    {
        fetchCheckListDataFromDatabase();

        int size = listCheckData.size();

        stringBuilder = new StringBuilder();
        stringBuilder.append("<html><body><img src=\"data:" + getResources().getDrawable(R.drawable.book3) + ";base64,#IMAGEDATA#\"><table border=\"1\"><tr><th>Name</th><th>Telephone</th><th>Telephone</th></tr><tr><td>Bill Gates</td><td>555 77 854</td><td>555 77 855</td></tr></table></body></html>");


        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Checklist Information");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(stringBuilder.toString()));
        // Add data to the intent, the receiving app will decide
        // what to do with it.

        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);

        ResolveInfo best = null;

        // Prefer a Gmail activity when one can handle the intent
        for(ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") ||
                    info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
        if (best != null)
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

        startActivity(intent);


    }


    /**
     * Help popup. Its lines come from the send_print_popupData string array and its button label
     * from close_txt. A missing field only logs the exception, and no popup opens.
     */
    private void showQuestionDialog()
    {
        try {
            String[] popupData = (String[]) langClass.getField("send_print_popupData").get("send_print_popupData");
            new Utilities(this).startPopupActivity(popupData, langClass.getField("close_txt").get("close_txt").toString());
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

}
