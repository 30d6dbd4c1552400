/*
 * Checks the app's parts one at a time, without starting the launcher. It covers the recent-search
 * provider, the launcher database calls and the DialogFactory dialogs with the listener call each
 * row, button and back key makes. It also covers the bitmap, button-image and matrix helpers, and
 * the byte order rules of BigEndianByteHandler.
 */
package com.peltalia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalia.db.DataBaseFunctions;
import com.peltalia.db.LauncherItem;
import com.peltalia.util.ImageResize;
import com.peltalia.util.UIUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Suggestions, database, dialogs, image helpers and the byte order rules. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
	/**
	 * The application context, which every part here uses in place of a running launcher.
	 */
	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void recentSuggestionsKeepAndReturnQueries() throws Exception {
		// saveRecentQuery writes on a worker thread, so the test sleeps before querying.
		new SearchRecentSuggestions(app, SearchSuggestionSampleProvider.AUTHORITY, SearchSuggestionSampleProvider.MODE)
				.saveRecentQuery("galaxy tab", null);
		Thread.sleep(300);
		// The selection argument "gal" is the typed prefix, and the saved query must come back in
		// suggest_text_1.
		Cursor c = app.getContentResolver().query(Uri.parse("content://" + SearchSuggestionSampleProvider.AUTHORITY
				+ "/search_suggest_query"), null, null, new String[] {"gal"}, null);
		assertTrue(c.moveToFirst());
		assertEquals("galaxy tab", c.getString(c.getColumnIndex("suggest_text_1")));
		c.close();
	}

	/**
	 * Formats rows as screen/turns/depth/folderturn, title and package, matching the four keys the
	 * database calls take.
	 */
	static String show(List<LauncherItem> items) {
		List<String> rows = new ArrayList<String>();
		for (LauncherItem i : items) {
			rows.add(i.m_nScreen + "/" + i.m_nTurns + "/" + i.m_nDepth + "/" + i.m_nFolderturn + " " + i.m_StrTitle + " " + i.m_StrPackage);
		}
		return rows.toString();
	}

	@Test
	public void databaseInsertsReadsSortedSelectsUpdatesAndDeletes() {
		DataBaseFunctions db = new DataBaseFunctions(app);
		// An empty table gives null, not an empty list, so callers must check for null.
		assertNull(db.getSortedData("TURNS", true));
		// Arguments after the type are screen, turns, depth and folder turn, and the title,
		// package and class come last.
		db.insertApplicationData("Application", 1, 5, 1, 0, 100, "Tom's app", "com.example.toms", "com.example.toms.Main");
		db.insertApplicationData("Folder", 1, 2, 1, 0, 100, "Work", "Work", null);
		db.insertApplicationData("Application", 1, 2, 2, 3, 100, "Notes", "com.example.notes", "com.example.notes.Notes");
		// Both turns-2 rows come before the turns-5 row.
		assertEquals("[1/2/1/0 Work Work, 1/2/2/3 Notes com.example.notes, 1/5/1/0 Tom's app com.example.toms]",
				show(db.getSortedData("TURNS", true)));
		// Selection is by screen, turns and depth, so (1, 2, 2) matches only the notes row.
		assertEquals("[1/2/2/3 Notes com.example.notes]", show(db.getSelectData(1, 2, 2, "TURNS", true)));
		// No match also gives null.
		assertNull(db.getSelectData(0, 2, 2, "TURNS", true));

		// Sets the TITLE column of the single row keyed by screen 1, turns 2, depth 1, folder turn
		// 0.
		db.setUpdateStringData(1, 2, 1, 0, "TITLE", "Kim's");
		assertEquals("Kim's", db.getSelectData(1, 2, 1, "TURNS", true).get(0).m_StrTitle);
		// Deletes by all four keys, leaving only the folder row.
		db.setDeleteData(1, 2, 2, 3);
		db.setDeleteData(1, 5, 1, 0);
		assertEquals("[1/2/1/0 Kim's Work]", show(db.getSortedData("TURNS", true)));
	}

	/**
	 * Records listener calls in the order they happen. The test checks and clears it between
	 * dialogs.
	 */
	static final List<String> calls = new ArrayList<String>();

	/**
	 * Shows the dialog and returns it as an AlertDialog, which every DialogFactory dialog used
	 * here is.
	 */
	static AlertDialog shown(Dialog d) {
		d.show();
		return (AlertDialog) d;
	}

	/**
	 * Sends a single back key event with the given action, so key down and key up can be checked
	 * apart.
	 */
	static void back(Dialog d, int action) {
		d.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void dialogRowsAndButtonsCallTheirListenerAndBackFiresOnKeyUpOnly() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		DialogFactory.OnClickListDialogEditFolder folder = new DialogFactory.OnClickListDialogEditFolder() {
			public void OnClickEditFolder(DialogInterface d) { calls.add("edit"); }
			public void OnClickDelFolder(DialogInterface d) { calls.add("delete"); }
			public void OnClickBack(DialogInterface d) { calls.add("back"); }
		};
		// The edit-folder list has two rows: row 0 edits and row 1 deletes.
		AlertDialog list = shown(DialogFactory.CreateListDialog_EditFolder(a, "t", folder));
		assertEquals(2, list.getListView().getAdapter().getCount());
		shadowOf(list).clickOnItem(1);
		assertEquals("[delete]", calls.toString());
		list = shown(DialogFactory.CreateListDialog_EditFolder(a, "t", folder));
		shadowOf(list).clickOnItem(0);
		list = shown(DialogFactory.CreateListDialog_EditFolder(a, "t", folder));
		// A click at position 2, past both rows, calls nothing. Back on key down calls nothing
		// either; only key up calls OnClickBack.
		list.getListView().performItemClick(null, 2, 2);
		back(list, KeyEvent.ACTION_DOWN);
		assertEquals("[delete, edit]", calls.toString());
		back(list, KeyEvent.ACTION_UP);
		assertEquals("[delete, edit, back]", calls.toString());

		calls.clear();
		AlertDialog text = shown(DialogFactory.CreateTextYesNoDialog(a, "t", null, new DialogFactory.OnClickTextYesNoDialog() {
			public void OnClickTextYes(DialogInterface d, String s) { calls.add("yes " + s); }
			public void OnClickTextNo(DialogInterface d) { calls.add("no"); }
			public void OnClickTextBack(DialogInterface d) { calls.add("back"); }
		}));
		((EditText) text.findViewById(R.id.username_edit)).setText("Holiday");
		text.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Button clicks reach the listeners through messages posted to the main looper, so it is
		// idled before checking.
		ShadowLooper.idleMainLooper();
		assertEquals("[yes Holiday]", calls.toString());

		calls.clear();
		AlertDialog yesNo = shown(DialogFactory.CreateYesNoDialog(a, "t", "b", new DialogFactory.OnClickYesNoDialog() {
			public void OnClickYes(DialogInterface d) { calls.add("yes"); }
			public void OnClickNo(DialogInterface d) { calls.add("no"); }
			public void OnClickBack(DialogInterface d) { calls.add("back"); }
		}));
		// The negative button shows the alert_dialog_cancel label and calls OnClickNo.
		assertEquals(a.getString(R.string.alert_dialog_cancel), yesNo.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		yesNo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("[no]", calls.toString());

		calls.clear();
		AlertDialog mainAdd = shown(DialogFactory.CreateListDialog_MainAddApp(a, "t", new DialogFactory.OnClickListDialogMainAddApp() {
			public void OnClickAddApp(DialogInterface d) { calls.add("add"); }
			public void OnClickBack(DialogInterface d) { calls.add("back"); }
		}));
		shadowOf(mainAdd).clickOnItem(0);
		assertEquals("[add]", calls.toString());
		// With a null listener the plain list still has four rows. Clicking one and pressing back
		// record nothing and must not throw.
		AlertDialog none = shown(DialogFactory.CreateListDialog(a, "t", null));
		assertEquals(4, none.getListView().getAdapter().getCount());
		shadowOf(none).clickOnItem(3);
		back(none, KeyEvent.ACTION_UP);
		assertEquals("[add]", calls.toString());
	}

	@Test
	public void imageHelpersResizeConvertAndSwapButtonImages() {
		Bitmap original = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		// A percentage of 50 halves both sides: 200 by 100 becomes 100 by 50.
		Bitmap half = UIUtility.ResizeBitmap(original, 50f);
		assertEquals(100, half.getWidth());
		assertEquals(50, half.getHeight());
		Bitmap square = UIUtility.ResizeBitmap(original, 100, 100);
		assertEquals(100, square.getHeight());
		// Compressing to PNG bytes and decoding them back keeps the 100 pixel width.
		Bitmap back = UIUtility.CreateBitmap(UIUtility.ConvertBitmap(half, Bitmap.CompressFormat.PNG));
		assertEquals(100, back.getWidth());

		// The screen is built but not created, and a lone button with the btn_modify id is its
		// content, so SetButtonImage finds it without the real layout.
		Activity a = Robolectric.buildActivity(VMSInformation.class).get();
		a.setTheme(android.R.style.Theme_NoTitleBar);
		ImageButton button = new ImageButton(a);
		button.setId(R.id.btn_modify);
		a.setContentView(button);
		// Touch down shows the _s image and touch up restores the _n one.
		UIUtility.SetButtonImage(a, R.id.btn_modify, R.drawable.setting_btn_modify_n, R.drawable.setting_btn_modify_s);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(R.drawable.setting_btn_modify_s, shadowOf(button.getDrawable()).getCreatedFromResId());
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(R.drawable.setting_btn_modify_n, shadowOf(button.getDrawable()).getCreatedFromResId());

		// Keeps a copy of each matrix passed in, so the values checked are the ones set at that
		// call.
		final Matrix[] set = new Matrix[1];
		ImageView view = new ImageView(a) {
			public void setImageMatrix(Matrix matrix) {
				set[0] = new Matrix(matrix);
				super.setImageMatrix(matrix);
			}
		};
		// On a view not yet laid out, Resize switches to MATRIX scaling with an x translation of
		// 10.
		new ListAdapter(a, R.layout.list_adapter, new ArrayList<Object>()).Resize(view);
		assertEquals(ImageView.ScaleType.MATRIX, view.getScaleType());
		float[] m = new float[9];
		set[0].getValues(m);
		assertEquals(10f, m[Matrix.MTRANS_X], 0f);
		// Lays the view out 100 by 100 starting at x 5 before scaling by 2 and 3. The matrix then
		// has y scale 3 and x translation 20.
		view.layout(5, 0, 105, 100);
		new ImageResize().Resize(view, 2f, 3f);
		set[0].getValues(m);
		assertEquals(3f, m[Matrix.MSCALE_Y], 0f);
		assertEquals(20f, m[Matrix.MTRANS_X], 0f);
		TextView label = new TextView(a);
		label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 10f);
		// A factor of 1.5 on 10 pixel text gives 15 pixels.
		new ImageResize().TextResize(label, 1.5f, 1f);
		assertEquals(15f, label.getTextSize(), 0.01f);
	}

	@Test
	public void bigEndianBytesKeepTheirOrderNullsAndZeroEnds() {
		assertArrayEquals(new byte[] {1, 2, 3, 4}, BigEndianByteHandler.intToByte(0x01020304));
		assertArrayEquals(new byte[] {-1, -1, -1, -2}, BigEndianByteHandler.intToByte(-2));
		// The fifth byte is ignored, and 0xFFFFFFFE reads back as -2.
		assertEquals(-2, BigEndianByteHandler.byteToInt(new byte[] {-1, -1, -1, -2, 9}));
		assertEquals(0x00F0_0001, BigEndianByteHandler.byteToInt(BigEndianByteHandler.intToByte(0x00F0_0001)));
		assertEquals(240, BigEndianByteHandler.byte1ToInt((byte) 0xF0));

		byte[] buf = {7, 7, 7, 7, 7, 7};
		// A null string returns the same buffer untouched.
		assertSame(buf, BigEndianByteHandler.stringCopyToByte(null, buf, 0));
		assertArrayEquals(new byte[] {7, 7, 7, 7, 7, 7}, buf);
		// "AB" at offset 3 fills indexes 3 and 4 only. No zero byte is written after it.
		BigEndianByteHandler.stringCopyToByte("AB", buf, 3);
		assertArrayEquals(new byte[] {7, 7, 7, 'A', 'B', 7}, buf);

		byte[] text = {'S', 'M', '-', 'T', 0, 'x', 'y'};
		assertEquals("SM-T", BigEndianByteHandler.bytesToString(text, 0));
		// A length of 2 from offset 1 stops before any zero byte.
		assertEquals("M-", BigEndianByteHandler.bytesToString(text, 1, 2));
		assertEquals("xy", BigEndianByteHandler.bytesToString(text, 5));
	}
}
