/*
 * Checks the checklist screens: eight time frames, each opening its own task list, and the rule
 * that a frame shows as checked only while every task in it is ticked. Helpers build a row view
 * from listView1's adapter, read the latest help popup's first line, judge a frame's checked state
 * from the drawable behind its checkbox, and add a task through the button5 dialog. The second
 * test checks the same rule directly through DatabaseAccessor, without any screen.
 */
package in.org.lorvovel.completeweddingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.database.DatabaseAccessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChecklistJobsTest {

	static View row(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		return list.getAdapter().getView(position, null, list);
	}

	static String popupLine() {
		LinearLayout lines = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.linearLayout3);
		return ((TextView) lines.getChildAt(0)).getText().toString();
	}

	/**
	 * The check compares the resource the checkbox's button drawable was created from with
	 * R.drawable.check, not isChecked, so it follows the drawable the list sets for each frame.
	 */
	static boolean frameShownChecked(Activity frames, int position) {
		CheckBox box = (CheckBox) row(frames, position).findViewById(R.id.checkBox1);
		return shadowOf(box.getButtonDrawable()).getCreatedFromResId() == R.drawable.check;
	}

	static void addTask(Activity tasks, String text) {
		AppFlow.tap(tasks, R.id.button5);
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.editText1)).setText(text);
		add.findViewById(R.id.button2).performClick();
	}

	@Test
	public void addTickAndDeleteTasksOfATimeFrame() {
		Activity menu = AppFlow.open(MainMenuActivity.class);
		Activity frames = AppFlow.tapAndFollow(menu, R.id.button2);
		AppFlow.tap(frames, R.id.button1);
		assertEquals("Select a time frame to view the", popupLine());
		ListView frameList = (ListView) frames.findViewById(R.id.listView1);
		assertEquals(8, frameList.getCount());
		assertFalse(frameShownChecked(frames, 0));
		frameList.performItemClick(null, 0, 0);
		Activity tasks = AppFlow.follow(frames);
		AppFlow.tap(tasks, R.id.button1);
		assertEquals("Select the items to check them", popupLine());
		ListView taskList = (ListView) tasks.findViewById(R.id.listView1);

		// An empty task text adds nothing, so the frame keeps its four stored tasks.
		addTask(tasks, "");
		assertEquals(4, taskList.getCount());
		addTask(tasks, "Call the baker's shop");
		addTask(tasks, "Taste the cake");
		assertEquals(6, taskList.getCount());
		// All six rows are ticked, and a freshly opened frame list must then show frame 0 as
		// checked.
		for (int i = 0; i < 6; i++)
			row(tasks, i).findViewById(R.id.checkedTextView1).performClick();
		assertTrue(frameShownChecked(AppFlow.tapAndFollow(menu, R.id.button2), 0));

		AppFlow.tap(tasks, R.id.button2);
		// Row 5 is the last task added, and it is removed through its image and delete views.
		View added = row(tasks, 5);
		added.findViewById(R.id.imageView1).performClick();
		added.findViewById(R.id.delImageView).performClick();
		assertEquals(5, taskList.getCount());
		// Unticking one remaining task must clear the frame's checked look on the next visit.
		row(tasks, 0).findViewById(R.id.checkedTextView1).performClick();

		frames = AppFlow.tapAndFollow(menu, R.id.button2);
		assertFalse(frameShownChecked(frames, 0));
		((ListView) frames.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		tasks = AppFlow.follow(frames);
		assertEquals(5, ((ListView) tasks.findViewById(R.id.listView1)).getCount());
		assertFalse(((CheckedTextView) row(tasks, 0).findViewById(R.id.checkedTextView1)).isChecked());
		// The ticked task at row 4 keeps both its text and its tick after the screens are
		// reopened.
		CheckedTextView kept = (CheckedTextView) row(tasks, 4).findViewById(R.id.checkedTextView1);
		assertTrue(kept.isChecked());
		assertEquals("Call the baker's shop", kept.getText().toString());
	}

	/**
	 * The frame with id 8 starts unchecked. Its tasks 33 to 36 are then set with only 34 left
	 * unticked.
	 */
	@Test
	public void aTimeFrameIsCheckedOnlyWhileAllItsTasksAre() {
		DatabaseAccessor db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		assertFalse(db.isAllSubItemsChecked(8));
		for (int id = 33; id <= 36; id++)
			db.setSubItemChecked(id, id != 34, 8, "2024-05-01 10:00:00");
		assertFalse(db.isAllSubItemsChecked(8));
		// Deleting the only unticked task makes the frame complete. The eighth cursor row's column
		// 2 then holds 1, so the delete itself updates the stored frame flag.
		db.deleteSubCheckList(34, 8);
		assertTrue(db.isAllSubItemsChecked(8));
		android.database.Cursor c = db.getCheckListCursor();
		c.moveToPosition(7);
		assertEquals(1, c.getInt(2));
		c.close();
		db.closeDatabase();
	}
}
