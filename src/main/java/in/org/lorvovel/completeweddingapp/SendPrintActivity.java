/*
 * Builds a summary of the saved wedding-planner data as HTML and hands it to an ACTION_SEND
 * intent, so the user can mail or share it. Each section button in btns stands for an index from 0
 * to 5. onClick passes one index to send, or all six for Select All. send opens a single
 * DatabaseAccessor, writes each section's heading and the output of the matching append method
 * into the shared stringBuilder, closes the database and starts the intent. The localized button
 * labels, set by setLanguage through reflection on a language class, also serve as the section
 * headings.
 */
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
import in.org.lorvovel.completeweddingapp.utils.TextSplit;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendPrintActivity extends Activity implements View.OnClickListener
{
    private Button btnSelectAll;
    /**
     * Six section buttons. Each one's index is the section number used by send and its switch, so
     * this order must match the cases in send.
     */
    private Button[] btns;
    private Button btnQuestion;
    /**
     * Top-level checklist rows (the time frames) loaded by fetchCheckListDataFromDatabase.
     * appendCheckList clears and refills this list on every send.
     */
    private ArrayList<ChecklistData> listCheckData = new ArrayList<ChecklistData>();
    /**
     * The HTML being built for the current send. send replaces it with a new builder and every
     * append method writes into it, so those methods only work when called from within send.
     */
    private StringBuilder stringBuilder;
    /**
     * The Hindi font loaded from assets, or null for other languages, which setTypeface takes as
     * the default typeface.
     */
    private Typeface face = null;
    /**
     * Language class whose static fields hold this screen's strings. setLanguage and
     * showQuestionDialog read those fields by reflection.
     */
    private Class<?> langClass = null;
    private String langName;


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_print);
        // initViews must run first, because setLanguage writes labels onto the buttons that
        // initViews looks up.
        initViews();
        setLanguage();
    }

    private void initViews()
    {
        // Six entries, matching button1 to button6 and sections 0 to 5 in send.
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

        // Runs last because it styles btns, btnQuestion and btnSelectAll, and all of them must
        // already be found.
        setBackgroundDrawables();
    }

    private void setLanguage()
    {
        SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
        // A missing key gives the empty string, which falls to the English branch below. So does
        // any name other than Hindi or Spanish, compared ignoring case.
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

        // Field.get ignores its argument when the field is static, so the string passed to each
        // get only repeats the field name. The labels set on btns here are also the headings that
        // send writes above each section.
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

    private void setBackgroundDrawables()
    {
        FrameLayout frameHeader = (FrameLayout) findViewById(R.id.frameLayout1);

        // CURRENT_THEME is the static that SplashActivity fills from saved preferences. Any value
        // other than PINK, BLUE or GREEN gets the purple drawables.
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
        // every click.
        if(v == btns[0])
        {
            // Subjects are fixed English text, while the section headings come from the localized
            // button labels.
            send("Budget Information", 0);
        }
        else if(v == btns[1])
        {
            sendCheckList();
        }
        else if(v == btns[2])
        {
            send("Guest List Information", 2);
        }
        else if(v == btns[3])
        {

            sendMyVendors();
        }
        else if(v == btns[4])
        {
            send("Seating Chart Information", 4);
        }
        else if(v == btns[5])
        {
            send("RSVP Information", 5);
        }
        else if(v == btnSelectAll)
        {
            // Sends all six sections in button order, in one message under one subject.
            send("Wedding Planner Information", 0, 1, 2, 3, 4, 5);
        }

        switch (v.getId())
        {
            case R.id.button8:
                showQuestionDialog();
                break;
        }
    }

    private void sendMyVendors()
    {
        send("Resource Information", 3);
    }

    /**
     * Lists each vendor category from column 1 of the vendor cursor, followed by the name and
     * company of each vendor saved under it.
     */
    private void appendMyVendors(DatabaseAccessor dAccessor)
    {
        Cursor mCursor = dAccessor.getVendorCursor();
        // The loop below steps through the rows by count, calling moveToNext at the end of each
        // pass, so the cursor must start on the first row. An empty cursor has a count of 0 and
        // writes nothing.
        mCursor.moveToFirst();

        int noOfVendors = mCursor.getCount();

        for(int i=0;i<noOfVendors;i++)
        {
            stringBuilder.append("<b>" + mCursor.getString(1) + "</b><br/>");
            // Column 0 is the category id used to look up that category's vendors. Columns 2 and 3
            // of each vendor row are trimmed and joined with a dash.
            Cursor vendors = dAccessor.getVendorNames(mCursor.getInt(0));
            while (vendors.moveToNext())
            {
                stringBuilder.append(vendors.getString(2).trim() + " - " + vendors.getString(3).trim() + "<br/>");
            }
            vendors.close();
            mCursor.moveToNext();
        }
        mCursor.close();
    }

    /**
     * Starts one send holding the given sections, numbered as in btns, each under its button's
     * label.
     */
    private void send(String subject, int... sections)
    {
        DatabaseAccessor dAccessor = new DatabaseAccessor(this);
        // A fresh builder for each call, so nothing from an earlier send carries into this one.
        stringBuilder = new StringBuilder();

        for (int section : sections)
        {
            // For example, send("Guest List Information", 2) writes the bold label of btns[2]
            // followed by " :" and two breaks, then the rows from appendGuestList, then one
            // closing break.
            stringBuilder.append("<b><big>" + btns[section].getText() + " :</big></b><br/><br/>");
            switch (section)
            {
                case 0: appendBudget(dAccessor); break;
                case 1: appendCheckList(dAccessor); break;
                case 2: appendGuestList(dAccessor); break;
                case 3: appendMyVendors(dAccessor); break;
                case 4: appendSeatingChart(dAccessor); break;
                case 5: appendRSVP(dAccessor); break;
            }
            stringBuilder.append("<br/>");
        }

        // The database is closed only after the intent text has been built from the cursors.
        dAccessor.closeDatabase();

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        // Html.fromHtml turns the built markup into styled text, so the tags become bold and large
        // spans and each <br/> becomes a line break instead of literal tag text.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(stringBuilder.toString()));
        // Add data to the intent, the receiving app will decide
        // what to do with it.

        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);

        // queryIntentActivities lists the activities that can take this intent. If several pass
        // the Gmail test, the last one in the list wins. If none pass, the intent stays implicit
        // and the system picks the receiver.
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
     * The Total row first, then each category, with the typical, budget and actual amounts as the
     * Budget screen shows them.
     */
    private void appendBudget(DatabaseAccessor dAccessor)
    {
        // Categories go into their own builder because the Total line must come first, yet its
        // sums are only known after the loop.
        StringBuilder categories = new StringBuilder();
        int totalBudget = 0, totalActual = 0;
        Cursor mCursor = dAccessor.getBudgetCursor();
        while (mCursor.moveToNext())
        {
            categories.append(budgetLine(mCursor.getString(1), mCursor.getString(2), mCursor.getString(3), mCursor.getString(4)));
            // Each step casts back to int, so fractions are dropped as the values are added.
            // Starting from 0, a budget of "100.75" gives 100, and then "50.5" gives 150.
            totalBudget = (int) (totalBudget + Double.parseDouble(mCursor.getString(3)));
            totalActual = (int) (totalActual + Double.parseDouble(mCursor.getString(4)));
        }
        mCursor.close();
        // The Typical amount on the Total row is the overall budget amount saved in preferences,
        // or "0" when none is stored.
        String typical = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE).getString(Constants.BUDGET_AMOUNT_KEY, "0");
        stringBuilder.append(budgetLine("Total", typical, String.valueOf(totalBudget), String.valueOf(totalActual)));
        stringBuilder.append(categories);
    }

    private String budgetLine(String category, String typical, String budget, String actual)
    {
        Utilities utils = new Utilities(this);
        // Each amount goes through Utilities.getFormattedAmout and gets a dollar-sign prefix. The
        // line ends in a break so that lines can be appended back to back.
        return "<b>" + category + "</b> - Typical: $" + utils.getFormattedAmout(typical) + ", Budget: $"
                + utils.getFormattedAmout(budget) + ", Actual: $" + utils.getFormattedAmout(actual) + "<br/>";
    }

    /** Each guest with the side and the companions, a kid marked. */
    private void appendGuestList(DatabaseAccessor dAccessor)
    {
        SharedPreferences shPrefs = getSharedPreferences(Constants.PERSISTENT_STORE, MODE_PRIVATE);
        // Sorted on upper(guestLastName), so the order ignores case.
        Cursor mCursor = dAccessor.getGuestListOrderBy("upper(guestLastName)");
        while (mCursor.moveToNext())
        {
            // Type "0" is the first party's side, as on the Guest List screen.
            String side = mCursor.getString(3).equals("0") ? shPrefs.getString(Constants.PARTY1, "Bride")
                    : shPrefs.getString(Constants.PARTY2, "Groom");
            // Columns 2 and 7 make up the shown name. Column 1 is the id that links a guest to its
            // companions.
            stringBuilder.append("<b>" + mCursor.getString(2) + " " + mCursor.getString(7) + "</b> (" + side + ")<br/>");
            Cursor companions = dAccessor.getCompanionListCursor(mCursor.getInt(1));
            while (companions.moveToNext())
            {
                // Companions are indented by two non-breaking spaces, and a nonzero column 3 adds
                // the (Kid) mark.
                stringBuilder.append("&nbsp;&nbsp;" + companionName(companions.getString(2))
                        + (companions.getInt(3) == 0 ? "" : " (Kid)") + "<br/>");
            }
            companions.close();
        }
        mCursor.close();
    }

    /** Companion names are stored as "first|last". */
    private String companionName(String name)
    {
        String[] namearr = TextSplit.splitIntoTwo(name, "|");
        // Joins the two parts with a space. If the split gives "Ann" and "Lee", the result is "Ann
        // Lee".
        return namearr[0] + " " + namearr[1];
    }

    /** Each table with its seats taken and in all, then the guests and companions seated at it. */
    private void appendSeatingChart(DatabaseAccessor dAccessor)
    {
        // One pass over the guests and companions collects the names seated at each table id.
        Map<Integer, StringBuilder> seated = new HashMap<Integer, StringBuilder>();
        // Column 4 of both guest rows and companion rows is the table id, so a guest and its
        // companions can be filed under different tables.
        Cursor mCursor = dAccessor.getGuestListOrderBy("upper(guestName)");
        while (mCursor.moveToNext())
        {
            seatedAt(seated, mCursor.getInt(4)).append(mCursor.getString(2) + " " + mCursor.getString(7) + "<br/>");
            Cursor companions = dAccessor.getCompanionListCursor(mCursor.getInt(1));
            while (companions.moveToNext())
            {
                seatedAt(seated, companions.getInt(4)).append(companionName(companions.getString(2)) + "<br/>");
            }
            companions.close();
        }
        mCursor.close();

        // Tables are written in the seating cursor's order. Column 2 is the table id, column 3 the
        // name and column 4 the total number of seats, and the seated count comes from
        // getGuestSeated. Names filed under an id that matches no table row are never written.
        Cursor tables = dAccessor.getSeatingCursor();
        while (tables.moveToNext())
        {
            int tableId = tables.getInt(2);
            stringBuilder.append("<b>" + tables.getString(3) + "</b> - Seated: " + dAccessor.getGuestSeated(tableId, true)
                    + " of " + tables.getInt(4) + "<br/>").append(seatedAt(seated, tableId));
        }
        tables.close();
    }

    private StringBuilder seatedAt(Map<Integer, StringBuilder> seated, int tableId)
    {
        // Get-or-create. The same builder comes back for a given table id every time, so appends
        // made through it land in the map. A table with nobody seated gets an empty builder.
        if (!seated.containsKey(tableId))
            seated.put(tableId, new StringBuilder());
        return seated.get(tableId);
    }

    /** Each guest, then each companion, with invited and attending as the RSVP screen marks them. */
    private void appendRSVP(DatabaseAccessor dAccessor)
    {
        // Guest rows and companion rows both hold the invited flag in column 5 and the attending
        // flag in column 6.
        Cursor mCursor = dAccessor.getGuestListOrderBy("upper(guestName)");
        while (mCursor.moveToNext())
        {
            stringBuilder.append("<b>" + mCursor.getString(2) + " " + mCursor.getString(7) + "</b>"
                    + rsvpMarks(mCursor.getString(5), mCursor.getString(6)));
            Cursor companions = dAccessor.getCompanionListCursor(mCursor.getInt(1));
            while (companions.moveToNext())
            {
                stringBuilder.append("&nbsp;&nbsp;" + companionName(companions.getString(2))
                        + rsvpMarks(companions.getString(5), companions.getString(6)));
            }
            companions.close();
        }
        mCursor.close();
    }

    /** "1" is a ticked box on the RSVP screen. */
    private String rsvpMarks(String isInvited, String isAttending)
    {
        // The constant sits on the left of equals, so a null flag reads as No instead of throwing.
        // Any value other than "1" reads as No.
        return " - Invited: " + ("1".equals(isInvited) ? "Yes" : "No") + ", Attending: "
                + ("1".equals(isAttending) ? "Yes" : "No") + "<br/>";
    }

    private void fetchCheckListDataFromDatabase()
    {
        // Opens its own DatabaseAccessor and closes it before returning. This is separate from the
        // accessor that send holds open.
        DatabaseAccessor dAccessor = new DatabaseAccessor(this);
        Cursor mCursor = dAccessor.getCheckListCursor();

        // moveToFirst returns false on an empty cursor, so the do-while only runs when there is at
        // least one row.
        if (mCursor.moveToFirst())
        {
            do
            {
                ChecklistData cld = new ChecklistData();

                int id = mCursor.getInt(0);
                String dataStr = mCursor.getString(1);
                // Any nonzero flag counts as checked.
                int isChecked = mCursor.getInt(2);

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

                // Adds to listCheckData without clearing it first. Callers clear the list
                // beforehand to avoid duplicates.
                listCheckData.add(cld);

            } while (mCursor.moveToNext());

        }

        mCursor.close();
        dAccessor.closeDatabase();
    }

    private void fetchDataFromDatabase()
    {
        // The list's size, read before the clear, is the argument passed to getSubCheckListItems.
        // The list is then refilled with the rows that call returns.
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
                // Column 0 is the sub-item's own id and column 1 is its parent's id.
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

                cld.chkBoxString = dataStr.trim();
                cld.showImg = false;

                listCheckData.add(cld);


            } while (mCursor.moveToNext());

        }

        mCursor.close();
        dAccessor.closeDatabase();


    }

    private void sendCheckList()
    {
        send("Checklist Information", 1);
    }

    /** Each time frame followed by its tasks, each marked done or not done. */
    private void appendCheckList(DatabaseAccessor dAccessor)
    {
        // Clearing first keeps a second send from listing each time frame twice, because the fetch
        // only appends.
        listCheckData.clear();
        fetchCheckListDataFromDatabase();

        for (ChecklistData timeFrame : listCheckData)
        {
            stringBuilder.append("<b>" + timeFrame.chkBoxString + "</b><br/>");
            // Sub-items are looked up by the time frame's id. Column 2 is the task text, and a
            // nonzero column 3 means done.
            Cursor mCursor = dAccessor.getSubCheckListItems(timeFrame.id);
            while (mCursor.moveToNext())
            {
                stringBuilder.append(mCursor.getString(2).trim() + (mCursor.getInt(3) == 0 ? " - Not done" : " - Done") + "<br/>");
            }
            mCursor.close();
        }
    }


    private void showQuestionDialog()
    {
        try {
            // send_print_popupData must be a String[] field of the language class. The popup gets
            // those lines plus the localized close label.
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
