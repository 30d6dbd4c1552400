/*
 * Robolectric tests of the launcher's icon slots: they tap or long-press pixel positions, choose
 * in PopUpActivity, AppListActivity and the name dialog, then check both the slot views on
 * Global.screen1 and Global.screen2 and the saved rows that rows() prints. A slot flow runs slot
 * touch, popup, app list or name dialog, then Phone.back to the screen under it; appList, pick and
 * addFolder chain these steps, and page2 runs before each page 2 action. Each test starts from
 * Phone.boot and ends with Phone.end.
 */
package com.peltalia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.peltalia.db.LauncherItem;
import com.peltalia.util.Global;
import com.peltalia.util.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Add an app or a folder, edit and delete them, the folder screen, the app lists. */
@RunWith(RobolectricTestRunner.class)
public class SlotsTest {
	VMS vms;

	@Before
	public void phone() throws Exception {
		vms = Phone.boot();
	}

	@After
	public void off() throws Exception {
		Phone.end();
	}

	/**
	 * Lists one page's saved items, sorted by TURNS, as type turns/depth/folderturn package, e.g.
	 * [Application 4/1/0 com.example.notes] for slot 4 of page 2 (screen 1); a null result from
	 * the database prints [].
	 */
	static String rows(int screen) {
		List<String> rows = new ArrayList<String>();
		List<LauncherItem> items = Global.mDBManager.getSortedData("TURNS", true);
		for (LauncherItem i : items == null ? new ArrayList<LauncherItem>() : items) {
			if (i.m_nScreen == screen) {
				rows.add(i.m_StrType + " " + i.m_nTurns + "/" + i.m_nDepth + "/" + i.m_nFolderturn + " " + i.m_StrPackage);
			}
		}
		return rows.toString();
	}

	/** From the slot's popup, through the app list, back to the screen under it. */
	ActivityController<AppListActivity> appList(Activity popupFrom) {
		// Choice 0 must finish the popup and start the app list from the popup, not from the
		// screen under it.
		ActivityController<PopUpActivity> popup = Phone.next(popupFrom, PopUpActivity.class);
		Phone.choose(0);
		assertTrue(popup.get().isFinishing());
		return Phone.next(popup.get(), AppListActivity.class);
	}

	/**
	 * Tapping the package's entry must finish the list; back then returns to under, the launcher
	 * or a folder.
	 */
	void pick(ActivityController<AppListActivity> list, String pkg, ActivityController<?> under) {
		Phone.entry(list.get().mListAdapter, list.get().listview, pkg).performClick();
		assertTrue(list.get().isFinishing());
		Phone.back(list, under);
	}

	/**
	 * Choice 1 opens the name dialog, and its positive button saves name as a folder in the tapped
	 * slot.
	 */
	void addFolder(float x, float y, String name) throws Exception {
		page2();
		Phone.tap(vms, x, y);
		ActivityController<PopUpActivity> popup = Phone.next(vms, PopUpActivity.class);
		Phone.choose(1);
		Phone.type(name, DialogInterface.BUTTON_POSITIVE);
		Phone.back(popup, Phone.launcher);
	}

	/** Swipes to page 2 unless it shows: a new layout pass stacks the pages and the launcher shows page 1 again. */
	void page2() throws Exception {
		// A left of -800 on page 1's frame means page 2 is showing on the 800-pixel-wide screen.
		if (Global.screen1.mFrameLayout.getLeft() != -800) {
			Phone.swipe(vms, 600, 100, 250);
		}
		assertEquals(1, Global.CurrentScreen);
	}

	@Test
	public void addAnAppToAnEmptySlotKeepsItAfterARestart() throws Exception {
		page2();
		// 434, 242 hits slot 4, as touchRulesHitBoxAndLongPressCount checks.
		Phone.tap(vms, 434, 242);
		pick(appList(vms), "com.example.notes", Phone.launcher);
		assertEquals("com.example.notes", Global.screen2.iconview[4].mIconPackName);
		assertTrue(Global.screen2.iconview[4].mIsIcon);
		assertEquals("[Application 4/1/0 com.example.notes]", rows(1));

		// After a restart the slot still holds the package and shows the app's label Notes.
		Phone.restart();
		assertEquals("Notes", Global.screen2.icontext[4].getText().toString());
		assertEquals("com.example.notes", Global.screen2.iconview[4].mIconPackName);
	}

	@Test
	public void pageOneEmptySlotGoesStraightToTheAppList() throws Exception {
		// On page 1 the popup finishes by itself and starts the app list, with no choice to make.
		Phone.tap(vms, 434, 242);
		ActivityController<PopUpActivity> popup = Phone.next(vms, PopUpActivity.class);
		assertTrue(popup.get().isFinishing());
		pick(Phone.next(popup.get(), AppListActivity.class), "com.example.notes", Phone.launcher);
		assertEquals("com.example.notes", Global.screen1.iconview[4].mIconPackName);
		assertTrue(rows(0).contains("Application 4/1/0 com.example.notes"));

		// A long press on slot 1 opens the popup, choice 0 leads to the app list, and the same
		// package may fill a second slot.
		Phone.longPress(vms, 434, 109);
		popup = Phone.next(vms, PopUpActivity.class);
		Phone.choose(0);
		pick(Phone.next(popup.get(), AppListActivity.class), "com.example.notes", Phone.launcher);
		assertEquals("com.example.notes", Global.screen1.iconview[1].mIconPackName);
		assertTrue(rows(0).contains("Application 1/1/0 com.example.notes"));
	}

	@Test
	public void addAFolderAsksItsNameAndCancelChangesNothing() throws Exception {
		page2();
		Phone.tap(vms, 664, 109);
		ActivityController<PopUpActivity> popup = Phone.next(vms, PopUpActivity.class);
		Phone.choose(1);
		// Cancel, and then the back key on the name dialog, both leave slot 2 without a folder
		// name and with no saved row.
		Phone.type("Games", DialogInterface.BUTTON_NEGATIVE);
		Phone.back(popup, Phone.launcher);
		page2();
		Phone.tap(vms, 664, 109);
		popup = Phone.next(vms, PopUpActivity.class);
		Phone.choose(1);
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(popup.get().isFinishing());
		Phone.back(popup, Phone.launcher);
		assertNull(Global.screen2.iconview[2].mFolderName);
		assertEquals("[]", rows(1));

		addFolder(664, 109, "Games");
		assertEquals("Games", Global.screen2.iconview[2].mFolderName);
		assertEquals("Games", Global.screen2.icontext[2].getText().toString());
		assertEquals("[Folder 2/1/0 Games]", rows(1));
	}

	@Test
	public void longPressEditsAndDeletesAppsAndFolders() throws Exception {
		page2();
		Phone.tap(vms, 204, 109);
		pick(appList(vms), "com.example.notes", Phone.launcher);
		addFolder(434, 109, "Work");
		assertEquals("[Application 0/1/0 com.example.notes, Folder 1/1/0 Work]", rows(1));

		page2();
		// Long presses on page 2 use x 50 left of the taps that filled the slots: 154 reaches slot
		// 0 and 384 slot 1.
		Phone.longPress(vms, 204 - 50, 109);
		pick(appList(vms), "com.android.music", Phone.launcher);
		assertEquals("com.android.music", Global.screen2.iconview[0].mIconPackName);
		assertEquals("[Application 0/1/0 com.android.music, Folder 1/1/0 Work]", rows(1));

		page2();
		Phone.longPress(vms, 434 - 50, 109);
		ActivityController<PopUpActivity> popup = Phone.next(vms, PopUpActivity.class);
		// On a folder, choice 0 renames it through the name dialog; the row keeps turns 1 and only
		// the name changes.
		Phone.choose(0);
		Phone.type("Play", DialogInterface.BUTTON_POSITIVE);
		Phone.back(popup, Phone.launcher);
		assertEquals("Play", Global.screen2.iconview[1].mFolderName);
		assertEquals("[Application 0/1/0 com.android.music, Folder 1/1/0 Play]", rows(1));

		page2();
		Phone.longPress(vms, 434 - 50, 109);
		popup = Phone.next(vms, PopUpActivity.class);
		// Choice 1 on a folder keeps the popup open for the dialog, and its positive button with
		// no text typed deletes the folder.
		Phone.choose(1);
		assertFalse(popup.get().isFinishing());
		Phone.type(null, DialogInterface.BUTTON_POSITIVE);
		Phone.back(popup, Phone.launcher);
		assertNull(Global.screen2.iconview[1].mFolderName);

		page2();
		Phone.longPress(vms, 204 - 50, 109);
		popup = Phone.next(vms, PopUpActivity.class);
		// Choice 1 on an app deletes it without a dialog, leaving page 2 with no rows.
		Phone.choose(1);
		Phone.back(popup, Phone.launcher);
		assertNull(Global.screen2.iconview[0].mIconPackName);
		assertEquals("[]", rows(1));
	}

	@Test
	public void folderScreenAddsLaunchesAndDeletesItsApps() throws Exception {
		page2();
		addFolder(434, 109, "Work");

		page2();
		Phone.tap(vms, 384, 109);
		ActivityController<FolderActivity> folder = Phone.next(vms, FolderActivity.class);
		// Inside the folder, 434, 71 is its slot 1; the app saved there gets depth 2 and
		// folderturn 1, the folder's own turns.
		Phone.tap(folder.get(), 434, 71);
		pick(Phone.next(folder.get(), AppListActivity.class), "com.example.notes", folder);
		assertEquals("com.example.notes", folder.get().screen.iconview[1].mIconPackName);
		assertTrue(rows(1).contains("Application 1/2/1 com.example.notes"));
		// Tapping 204, 71 must finish the folder screen, and the folder stays in its launcher
		// slot.
		Phone.tap(folder.get(), 204, 71);
		assertTrue(folder.get().isFinishing());
		Phone.back(folder, Phone.launcher);
		assertEquals("Work", Global.screen2.iconview[1].mFolderName);

		page2();
		Phone.tap(vms, 384, 109);
		folder = Phone.next(vms, FolderActivity.class);
		// Gives the folder time to show the app's label.
		Phone.idle(200);
		assertEquals("Notes", folder.get().screen.icontext[1].getText().toString());
		// 384, 71 reaches the app in folder slot 1 for both a tap and a long press; choice 1
		// deletes it and leaves only the folder's row.
		Phone.tap(folder.get(), 384, 71);
		assertEquals("com.example.notes", shadowOf(folder.get()).getNextStartedActivity().getPackage());
		Phone.longPress(folder.get(), 384, 71);
		ActivityController<PopUpActivity> popup = Phone.next(folder.get(), PopUpActivity.class);
		Phone.choose(1);
		Phone.back(popup, folder);
		assertNull(folder.get().screen.iconview[1].mIconPackName);
		assertEquals("[Folder 1/1/0 Work]", rows(1));
	}

	/** Removes the apps at two list positions while the list loads their icons; their packages stay as labels. */
	static String uninstall(int odd, int even) {
		// Only the shadow package manager loses the packages, so Global.PackageName still holds
		// both names for the returned string.
		for (int i : new int[] {odd, even}) {
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(Global.PackageName[i]);
		}
		return Global.PackageName[odd] + " " + Global.PackageName[even];
	}

	@Test
	public void appListShowsEveryAppTwoARowThenLaunchesOne() throws Exception {
		vms.findViewById(R.id.btn1).performClick();
		ActivityController<AppTabActivity> tab = Phone.next(vms, AppTabActivity.class);
		AppTabActivity list = tab.get();
		int apps = Global.appList.size();
		// Two apps per row, rounded up: 7 apps give 4 rows, the last with one entry.
		assertEquals((apps + 1) / 2, list.mListAdapter.getCount());
		// Row 0's second title is the app at index 1, so entries run left to right, then down.
		assertEquals(Global.PackageName[1], list.customList.get(0).mTitle_2);
		String gone = uninstall(3, 4);
		// Real time for the icon loader, 300 ms per app plus 400 ms; the removed apps must then
		// carry their package names as labels.
		Thread.sleep(300L * apps + 400);
		Phone.idle(10);
		assertTrue(Global.IconLoadFinish);
		assertEquals(gone, Global.PackageLabel[3] + " " + Global.PackageLabel[4]);
		// Index 0 must be one of the default apps' labels, whatever order the list has.
		assertTrue(Global.PackageLabel[0], Global.PackageLabel[0].matches("Internet|Music|Notes|Play Store|T map|VMS"));
		Phone.entry(list.mListAdapter, list.listview, "com.example.notes").performClick();
		assertEquals("com.example.notes.Notes", shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void appListPositionsPickTheTappedAppInOddAndEvenLists() throws Exception {
		// One more app makes the count odd, so the last index is even and sits alone in the last
		// row.
		Phone.install("com.example.clock", "com.example.clock.Clock", "Clock");
		Phone.restart();
		String gone = null;
		for (int round = 0; round < 2; round++) {
			Phone.tap(vms = Phone.launcher.get(), 434, 242);
			ActivityController<PopUpActivity> popup = Phone.next(vms, PopUpActivity.class);
			AppListActivity list = Phone.next(popup.get(), AppListActivity.class).get();
			int last = Global.appList.size() - 1;
			assertEquals(0, last % 2);
			// The last three positions cover the lone entry and both columns of the row before it;
			// each must set SelectPosition to its own index.
			for (int i : new int[] {last, last - 1, last - 2}) {
				Phone.entry(list.mListAdapter, list.listview, Global.PackageName[i]).performClick();
				assertEquals(i, Global.SelectPosition);
			}
			// Only round 0 uninstalls; round 1 repeats the picks with the two apps already gone
			// from the package manager.
			gone = round == 0 ? uninstall(1, 2) : gone;
			// 300 ms per app plus 700 ms of real time for the icon loader.
			Thread.sleep(300L * last + 700);
			Phone.idle(10);
			assertTrue(Global.IconLoadFinish);
			assertEquals(gone, Global.PackageLabel[1] + " " + Global.PackageLabel[2]);
			list.finish();
		}
	}

	@Test
	public void touchRulesHitBoxAndLongPressCount() throws Exception {
		Screen page = Global.screen1;
		// Slot 0 covers 204, 109 and reaches x 304.4 but not 304.5, and 50, 20 hits no slot.
		assertEquals(0, page.CheckOnIcon(204, 109));
		assertEquals(0, page.CheckOnIcon(304.4f, 109));
		assertEquals(-1, page.CheckOnIcon(304.5f, 109));
		assertEquals(4, page.CheckOnIcon(434, 242));
		assertEquals(-1, page.CheckOnIcon(50, 20));

		// Down, 3 ticks, then up at the same point counts as a tap, not a long press: the popup
		// type is MainAddApp and mLongclick stays false, and the popup it started is taken off the
		// queue last.
		Phone.touch(vms, MotionEvent.ACTION_DOWN, 434, 242);
		Phone.ticks(3);
		Phone.touch(vms, MotionEvent.ACTION_UP, 434, 242);
		assertEquals(Global.MainAddApp, Global.PopupType);
		assertFalse(vms.mLongclick);
		Phone.next(vms, PopUpActivity.class);
	}
}
