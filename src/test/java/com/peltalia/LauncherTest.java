/*
 * Tests the launcher from first start on a phone with the default apps. They cover the tutorial on
 * first start only, default apps bound into page-one slots and the launcher database, taps that
 * launch slot apps, and two-page swiping with its page dots. They also cover the options menu and
 * the FAQ screen. Every test begins from fresh static state, and Phone.end closes all opened
 * screens and any server process.
 */
package com.peltalia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.peltalia.db.DataBaseFunctions;
import com.peltalia.db.LauncherItem;
import com.peltalia.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Start, tutorial, launch, swipe, menu, FAQ. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	/**
	 * Runs before every test. It clears the app's static state as a new process would and installs
	 * the usual apps, and each test then starts the launcher itself.
	 */
	@Before
	public void phone() throws Exception {
		Phone.newProcess();
		Phone.installDefaults();
	}

	@After
	public void off() throws Exception {
		Phone.end();
	}

	/**
	 * Lists one page's database rows as "turns:depth:package", in the order getSortedData gives
	 * for TURNS. It reads Global.mDBManager, so the launcher must have started.
	 */
	static List<String> rows(int screen) {
		List<String> rows = new ArrayList<String>();
		for (LauncherItem item : Global.mDBManager.getSortedData("TURNS", true)) {
			if (item.m_nScreen == screen) {
				rows.add(item.m_nTurns + ":" + item.m_nDepth + ":" + item.m_StrPackage);
			}
		}
		return rows;
	}

	/**
	 * Returns the drawable resource the dot's background was created from, which tells the
	 * selected dot from the normal one.
	 */
	static int dot(ImageView dot) {
		return shadowOf(dot.getBackground()).getCreatedFromResId();
	}

	@Test
	public void startBindsInstalledDefaultsOnceAndShowsTheTutorialOnce() throws Exception {
		VMS vms = Phone.start();
		// On first start the launcher opens the tutorial.
		assertEquals(TutorialActivity.class.getName(), shadowOf(vms).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.drawable.main_pagedot_s, dot(vms.page_dot1));
		assertEquals(R.drawable.main_pagedot_n, dot(vms.page_dot2));
		assertNotNull(vms.findViewById(R.id.btn3));
		assertEquals(View.INVISIBLE, Global.screen2.mFrameLayout.getVisibility());
		assertEquals("com.android.browser", Global.screen1.iconview[1].mIconPackName);
		assertNull(Global.screen1.iconview[4].mIconPackName);
		// The installed defaults fill slots 1 to 3 of page one. Turn 8 holds a row with no
		// package.
		assertEquals("[1:1:com.android.browser, 2:1:com.android.vending, 3:1:com.android.music, 8:1:null]", rows(0).toString());

		vms = Phone.restart();
		// A second start opens no tutorial.
		assertNull(shadowOf(vms).getNextStartedActivity());
		assertEquals("com.android.music", Global.screen1.iconview[3].mIconPackName);
		assertEquals(5, rows(0).size());
	}

	@Test
	public void tutorialClosesOnATouch() throws Exception {
		VMS vms = Phone.start();
		ActivityController<TutorialActivity> tutorial = Phone.next(vms, TutorialActivity.class);
		assertFalse(tutorial.get().isFinishing());
		Phone.touch(tutorial.get(), MotionEvent.ACTION_DOWN, 400, 240);
		assertTrue(tutorial.get().isFinishing());
	}

	@Test
	public void tapLaunchesSlotAppsOnBothPagesAndTellsTheServerOfTmap() throws Exception {
		// Inserted before start as screen 1, turn 0, depth 1, folder turn 0, so it appears in the
		// first slot of page two.
		new DataBaseFunctions(RuntimeEnvironment.getApplication())
				.insertApplicationData("Application", 1, 0, 1, 0, 100, "T map", "skmns.AppBase", "skmns.AppBase.Main");
		Phone.runServer();
		VMS vms = Phone.start();
		// Drops the tutorial intent so the next read sees only the app launch.
		shadowOf(vms).getNextStartedActivity();

		// Point (434, 109) on page one is slot 1, the browser.
		Phone.tap(vms, 434, 109);
		assertEquals("com.android.browser", shadowOf(vms).getNextStartedActivity().getPackage());

		// A 500 pixel leftward drag moves to page two.
		Phone.swipe(vms, 600, 100, 250);
		assertEquals(1, Global.CurrentScreen);
		assertEquals("T map", Global.screen2.icontext[0].getText().toString());
		Phone.tap(vms, 204, 109);
		assertEquals("skmns.AppBase", shadowOf(vms).getNextStartedActivity().getPackage());
		// Walks the launcher back to resumed, as on returning from the launched app.
		Phone.launcher.pause().stop().restart().start().resume();
		Phone.idle(300);
		assertEquals("skmns.AppBase", Global.screen2.iconview[0].mIconPackName);
		assertEquals("[Application 0/1/0 skmns.AppBase]", SlotsTest.rows(1));
		List<String> log = Phone.serverLog();
		// The last frame the server logged must begin with that header and carry that value at
		// characters 80 to 87. The failure message prints the whole log.
		assertTrue(log.toString(), log.get(log.size() - 1).startsWith("f0ff2301"));
		assertEquals("00020000", log.get(log.size() - 1).substring(80, 88));
	}

	@Test
	public void swipeSnapsToAPageAndTheDotsFollow() throws Exception {
		VMS vms = Phone.start();
		// After the snap, page one sits at x -800 and page two at 0, so each page is 800 pixels
		// wide and 480 high.
		Phone.swipe(vms, 600, 100, 250);
		assertEquals(1, Global.CurrentScreen);
		assertEquals(-800, Global.screen1.mFrameLayout.getLeft());
		assertEquals(0, Global.screen2.mFrameLayout.getLeft());
		assertEquals(0, Global.screen2.mFrameLayout.getTop());
		assertEquals(480, Global.screen2.mFrameLayout.getHeight());
		assertEquals(R.drawable.main_pagedot_s, dot(vms.page_dot2));

		// A drag of only 100 pixels to the right still snaps back to page one.
		Phone.swipe(vms, 200, 300, 250);
		assertEquals(0, Global.CurrentScreen);
		assertEquals(0, Global.screen1.mFrameLayout.getLeft());
		assertEquals(R.drawable.main_pagedot_s, dot(vms.page_dot1));
	}

	@Test
	public void menuSwitchesNetworkAndOpensNoticeFaqAndSettings() throws Exception {
		VMS vms = Phone.start();
		shadowOf(vms).getNextStartedActivity();
		WifiManager wifi = (WifiManager) vms.getSystemService(Context.WIFI_SERVICE);
		// A fresh start stores MOBILE_AP as the network choice.
		assertEquals(BaseActivity.MOBILE_AP, vms.getSharedPreferences("mypref2", 0).getInt("pre_network", 0));

		// MENU1 switches between WIFI and MOBILE_AP, turning wifi on and then off again. The 200
		// ms idle lets the switch complete.
		shadowOf(vms).clickMenuItem(VMS.MENU1);
		Phone.idle(200);
		assertEquals(BaseActivity.WIFI, vms.getSharedPreferences("mypref2", 0).getInt("pre_network", 0));
		assertTrue(wifi.isWifiEnabled());
		shadowOf(vms).clickMenuItem(VMS.MENU1);
		Phone.idle(200);
		assertEquals(BaseActivity.MOBILE_AP, vms.getSharedPreferences("mypref2", 0).getInt("pre_network", 0));
		assertFalse(wifi.isWifiEnabled());

		shadowOf(vms).clickMenuItem(VMS.MENU2);
		// MENU2 opens the notice page by its data URI, and MENU4 opens the system settings.
		assertEquals("http://notice.example", shadowOf(vms).getNextStartedActivity().getDataString());
		shadowOf(vms).clickMenuItem(VMS.MENU4);
		assertEquals("android.settings.SETTINGS", shadowOf(vms).getNextStartedActivity().getAction());
		shadowOf(vms).clickMenuItem(VMS.MENU3);
		// Phone.next fails unless MENU3 started FAQActivity.
		Phone.next(vms, FAQActivity.class);
	}

	@Test
	public void faqQuestionShowsAndHidesItsAnswer() throws Exception {
		VMS vms = Phone.start();
		shadowOf(vms).getNextStartedActivity();
		shadowOf(vms).clickMenuItem(VMS.MENU3);
		FAQActivity faq = Phone.next(vms, FAQActivity.class).get();
		// Answers start hidden. Clicking a question toggles only its own answer, so answer 4 stays
		// hidden.
		assertEquals(View.GONE, faq.faq_a3.getVisibility());
		faq.faq_q3.performClick();
		assertEquals(View.VISIBLE, faq.faq_a3.getVisibility());
		assertEquals(View.GONE, faq.faq_a4.getVisibility());
		faq.faq_q3.performClick();
		assertEquals(View.GONE, faq.faq_a3.getVisibility());
	}
}
