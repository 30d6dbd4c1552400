/*
 * Robolectric tests that drive the launcher activity VMS, its VMSSpecialService and the separate
 * server program through the Phone helper: they send broadcasts, wait for port 6003 and then 6002
 * to listen, and check the frames Phone.logged finds, dialogs, the ongoing notification and static
 * fields the app sets. Each test begins with Phone.newProcess, Phone.installDefaults and a deleted
 * server log, and off() calls Phone.end after it. The waits use Thread.sleep rather than
 * SystemClock.sleep, because on the main thread PhoneClock would only advance the fake clock,
 * while the program and the service need real time to come up.
 */
package com.peltalia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.peltalia.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/** The server program and the service, the viewer, the notice, exit. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	/**
	 * The launcher activity from start(), used to send broadcasts and find views.
	 */
	VMS vms;

	@Before
	public void phone() throws Exception {
		Phone.newProcess();
		Phone.installDefaults();
		Phone.SERVER_LOG.delete();
	}

	@After
	public void off() throws Exception {
		Phone.end();
	}

	/**
	 * Drains the first activity the launcher started, so later getNextStartedActivity calls on it
	 * see only what the test causes.
	 */
	VMS start() {
		vms = Phone.start();
		shadowOf(vms).getNextStartedActivity();
		return vms;
	}

	/**
	 * True while VMS.getPID finds a process named androidvmsserver with a positive id.
	 */
	static boolean running() {
		return VMS.getPID("androidvmsserver") > 0;
	}

	/** The launcher with the server program and the service up, as after the Wi-Fi broadcast. */
	void serverUp() throws Exception {
		start();
		vms.sendBroadcast(new Intent("android.net.wifi.STATE_CHANGE"));
		Phone.idle(200);
		// Each wait gives up silently after 50 × 100 ms = 5 s, so a timeout shows only in a later
		// assertion; the service is started after the program's port wait, not before it.
		for (int i = 0; i < 50 && !Phone.listening(6003); i++) {
			Thread.sleep(100);
		}
		Phone.service();
		for (int i = 0; i < 50 && !Phone.listening(6002); i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void networkBroadcastStartsTheServerProgramAndTheService() throws Exception {
		// Wi-Fi is the saved network choice but Wi-Fi is switched off, so nothing runs until the
		// broadcast, as the next assertion checks.
		RuntimeEnvironment.getApplication().getSharedPreferences("mypref2", 0).edit().putInt("pre_network", BaseActivity.WIFI).commit();
		((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		start();
		assertFalse(running());

		vms.sendBroadcast(new Intent("android.net.wifi.STATE_CHANGE"));
		Phone.idle(200);
		// A progress dialog shows while the program comes up, and it must close within 30 ticks.
		assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
		for (int i = 0; i < 50 && !running(); i++) {
			Thread.sleep(100);
		}
		assertTrue(running());
		android.app.Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 30 && progress.isShowing(); i++) {
			Phone.ticks(1);
		}
		assertFalse(progress.isShowing());
		// By then the launcher has started VMSSpecialService and copied the WIFI choice to
		// Global.networkInfo.
		assertEquals(VMSSpecialService.class.getName(), shadowOf(vms).getNextStartedService().getComponent().getClassName());
		assertEquals(BaseActivity.WIFI, Global.networkInfo);

		Phone.stopServer();
		// A hotspot state change with state 13 must switch the saved network to MOBILE_AP and
		// start the stopped program again within 5 s.
		Intent hotspot = new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra(WifiManager.EXTRA_WIFI_STATE, 13);
		vms.sendBroadcast(hotspot);
		Phone.idle(200);
		assertEquals(BaseActivity.MOBILE_AP, vms.getSharedPreferences("mypref2", 0).getInt("pre_network", 0));
		for (int i = 0; i < 50 && !running(); i++) {
			Thread.sleep(100);
		}
		assertTrue(running());
	}

	@Test
	public void serviceSendsInfoScreenAndCallFramesToTheServer() throws Exception {
		// Park is stored with dashes, while the later ringing number 0105551234 has none and must
		// still give text=Park.
		Contacts.people = new String[][] {{"Lee", "0105550000"}, {"Kim", "01012345678"}, {"Park", "010-555-1234"}};
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		serverUp();
		Phone.logged("f0ff0201");
		Phone.logged("f0ff0301");

		vms.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Phone.idle(10);
		// The frame is hex: 8 chars of command, 12 of ff, 52 of zeros and 00000008 as length, so
		// chars 80 to 88 hold the first payload word, 00010001 with the screen off and 00010000
		// with it on.
		assertEquals("00010001", Phone.logged("f0ff2301").substring(80, 88));
		vms.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		Phone.idle(10);
		Phone.logged("f0ff2301ffffffffffff" + "00".repeat(26) + "00000008" + "00010000");

		TelephonyManager phone = (TelephonyManager) vms.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "01012345678");
		// A ringing call from a known number sends f01001 with 0006 as the byte length of the
		// three UTF-16 characters of the name, and going idle sends f010000000.
		assertEquals("f010010006004b0069006d text=Kim", Phone.logged("f01001"));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals("f010000000", Phone.logged("f01000"));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "0105551234");
		Phone.logged("text=Park");

		// Destroying the service must close port 6002 within 2 s, and a new service must listen
		// again within 5 s.
		Phone.service.destroy();
		for (int i = 0; i < 20 && Phone.listening(6002); i++) {
			Thread.sleep(100);
		}
		assertFalse(Phone.listening(6002));
		Phone.service();
		for (int i = 0; i < 50 && !Phone.listening(6002); i++) {
			Thread.sleep(100);
		}
		assertTrue(Phone.listening(6002));
	}

	@Test
	public void viewerWithoutSerialIsAckedAndRefused() throws Exception {
		serverUp();
		// No serial is saved, so the connect is acked with f0ff2202 and refused with the mismatch
		// text, f0ff1101 carries length 8 and two zero words, and the client model is kept anyway.
		Phone.viewer("connect", "PC-0001", "SM-T800");
		Phone.logged("f0ff2202");
		assertTrue(Phone.logged("f0ff2301").endsWith("text=입력하신 시리얼번호와 단말정보(모델명)가 일치하지 않습니다."));
		assertTrue(Phone.logged("f0ff1101").endsWith("00000008" + "00000000" + "00000000"));
		assertEquals("SM-T800", Global.clientmodel);
	}

	@Test
	public void viewerWithSerialGetsTheServersRefusalAndItsNotice() throws Exception {
		// The notice is written with /n and must show a real line break in the notice activity.
		Phone.runSerialServer("Update 2.0 is out./nPlease update.");
		RuntimeEnvironment.getApplication().getSharedPreferences("mypref2", 0).edit().putString("data2", "VMS-0001").commit();
		serverUp();
		Phone.viewer("connect", "PC-0001", "SM-T800");
		assertTrue(Phone.logged("f0ff2301").endsWith("text=등록되지 않은 시리얼넘버입니다."));
		Phone.logged("f0ff1101");
		// The refusal comes from the serial server and its notice sets VMS.noticeFlag; two ticks
		// later the launcher has opened TranslucentActivity and cleared the flag.
		assertTrue(VMS.noticeFlag);

		Phone.ticks(2);
		ActivityController<TranslucentActivity> notice = Phone.next(vms, TranslucentActivity.class);
		assertFalse(VMS.noticeFlag);
		assertEquals("Update 2.0 is out.\nPlease update.", ((TextView) notice.get().findViewById(R.id.notic_text)).getText().toString());
		notice.get().findViewById(R.id.notice_btn_market).performClick();
		assertEquals("market://details?id=com.peltalia", shadowOf(notice.get()).getNextStartedActivity().getDataString());
		notice.get().findViewById(R.id.notice_btn_close).performClick();
		assertTrue(notice.get().isFinishing());
	}

	@Test
	public void viewerThatLeftBringsTheExitPrompt() throws Exception {
		serverUp();
		// The extra 1 marks a viewer that connects and leaves; two ticks later the launcher asks
		// whether to exit, and the positive button sets app_finish.
		Phone.viewer("connect", "PC-0001", "SM-T800", "1");
		Phone.ticks(2);
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("연결이 해제 되었습니다.\nVMS 프로그램을 종료하시겠습니까?", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle(10);
		assertTrue(vms.app_finish);
	}

	/**
	 * Reads notification 506, requires it to be ongoing, and returns its small icon's resource id
	 * to compare with the indicator drawables.
	 */
	static int indicator() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(506);
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		return n.getSmallIcon().getResId();
	}

	@Test
	public void engineAndClientInfoSetTheConnectionIndicator() throws Exception {
		serverUp();
		Phone.viewer("engine", "1");
		assertEquals(R.drawable.indicator_connection_00, indicator());
		Phone.viewer("client", "12", "SM-T800");
		Phone.viewer("engine", "2");
		assertEquals(R.drawable.indicator_connection_02, indicator());
	}

	/**
	 * Turns hex into a stream for the service's readers, two chars per byte, so an odd last char
	 * is dropped and a non-hex pair throws NumberFormatException.
	 */
	static DataInputStream frame(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new DataInputStream(new ByteArrayInputStream(b));
	}

	/**
	 * Six ff bytes, 26 zero bytes and length 0x18 = 24, which fits the client frame's 4-byte speed
	 * plus 20 zero bytes; the engine frame sends only 4 bytes under the same length.
	 */
	static final String HEAD = "ffffffffffff" + "00".repeat(26) + "00000018";

	@Test
	public void strengthPicksAndUnknownCommands() throws Exception {
		start();
		VMSSpecialService service = Phone.service();
		// Each case is speed, count and expected indicator step: {7, 1, 2} must show
		// indicator_connection_00 + 2, and a count of 0 shows step 0 whatever the speed; the sum
		// assumes the indicator drawables have consecutive ids.
		int[][] cases = {{0, 3, 0}, {3, 1, 1}, {6, 1, 1}, {7, 1, 2}, {9, 0, 0}};
		for (int[] c : cases) {
			service.receiveClientInfo0202(frame(HEAD + String.format("%08x", c[0]) + "00".repeat(20)));
			service.receiveEngineInfo0302(frame(HEAD + String.format("%08x", c[1])));
			assertEquals("speed " + c[0] + " count " + c[1], R.drawable.indicator_connection_00 + c[2], indicator());
		}
		// Each code must make ProcessCommand throw an exception whose message starts with Unknown
		// Command; a code that returns normally fails the test with its own name.
		for (String unknown : new String[] {"2205", "0301", "0201", "0701"}) {
			try {
				service.ProcessCommand(frame(unknown));
				fail(unknown);
			} catch (Exception e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith("Unknown Command"));
			}
		}
	}

	@Test
	public void serialCheckReadsTheRefusalWithAndWithoutNoticeAndFailsWithoutServer() throws Exception {
		// With no serial server the check ends with control 2; with one that refuses, control is 0
		// with the refusal text, and noti_control becomes 1 only when the server also sends a
		// notice.
		Global.serialNumber = "VMS-0001";
		new TCPclient(RuntimeEnvironment.getApplication()).run();
		assertEquals(2, VMSSpecialService.control);

		Phone.runSerialServer();
		new TCPclient(RuntimeEnvironment.getApplication()).run();
		assertEquals(0, VMSSpecialService.control);
		assertEquals("등록되지 않은 시리얼넘버입니다.", VMSSpecialService.strMessage);
		assertEquals(0, VMSSpecialService.noti_control);
		Phone.stopServer();

		Phone.runSerialServer("공지");
		new TCPclient(RuntimeEnvironment.getApplication()).run();
		assertEquals(0, VMSSpecialService.control);
		assertEquals(1, VMSSpecialService.noti_control);
		assertEquals("공지", VMSSpecialService.notiMessage);
	}

	@Test
	public void exitStopsTheServerProgramTheServiceAndTheLauncher() throws Exception {
		serverUp();
		assertTrue(running());
		// The exit button may need up to 60 ticks; afterwards the program is gone, Wi-Fi is off
		// and a service has been stopped.
		vms.findViewById(R.id.btn3).performClick();
		for (int i = 0; i < 60 && !vms.isFinishing(); i++) {
			Phone.ticks(1);
		}
		assertTrue(vms.isFinishing());
		assertFalse(running());
		assertFalse(((WifiManager) vms.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
	}
}
