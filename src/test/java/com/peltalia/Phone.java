/*
 * Drives the launcher as a phone would for the tests. It installs launcher apps in the shadow
 * package manager, starts VMS from its intent and builds each screen it starts, and sends touches
 * and advances time on the main looper. It also runs the server programs and reads their log.
 * newProcess must run before any start, because static fields hold the app's state across
 * activities. end undoes everything a test opened: screens, the service and the server processes.
 */
package com.peltalia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.peltalia.util.Global;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone the launcher runs on, as the tests drive it: installed apps, the launcher started from
 * its intent, touches, timer ticks, and the screens it opens. The app's static state lives for
 * the process, as on a phone; each test starts it as a fresh process would.
 */
class Phone {
	/**
	 * Classes whose non-final static fields are reset between tests.
	 */
	static final Class<?>[] STATEFUL = {Global.class, BaseActivity.class, VMS.class, VMSSpecialService.class};
	/**
	 * Holds each field's value from the first newProcess call, so that first call must come before
	 * app code changes them. int arrays are cloned both ways so writes into an array never reach
	 * the saved copy, while other objects are shared by reference.
	 */
	static final Map<Field, Object> initial = new HashMap<Field, Object>();

	/** Puts the app's static fields back to what a new process has. */
	static void newProcess() throws Exception {
		for (Class<?> c : STATEFUL) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					if (!initial.containsKey(f)) {
						Object v = f.get(null);
						initial.put(f, v instanceof int[] ? ((int[]) v).clone() : v);
					}
					Object v = initial.get(f);
					f.set(null, v instanceof int[] ? ((int[]) v).clone() : v);
				}
			}
		}
	}

	static void install(String pkg, String cls, String label) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName cn = new ComponentName(pkg, cls);
		// Registers the activity with its label and a MAIN/LAUNCHER filter, so a package manager
		// query for launcher activities finds it.
		ActivityInfo info = pm.addActivityIfNotPresent(cn);
		info.nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(cn, filter);
	}

	/** The phone's usual apps. */
	static void installDefaults() {
		install("com.android.browser", "com.android.browser.BrowserActivity", "Internet");
		install("com.android.vending", "com.android.vending.AssetBrowserActivity", "Play Store");
		install("com.android.music", "com.android.music.list.activity.MpMainTabActivity", "Music");
		install("skmns.AppBase", "skmns.AppBase.Main", "T map");
		install("com.example.notes", "com.example.notes.Notes", "Notes");
	}

	static ActivityController<VMS> launcher;
	static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** Switches the phone off after a test: the screens' timers stop, the server program ends. */
	static void end() throws Exception {
		// The launcher is added so it is closed with the others. Null entries and screens already
		// destroyed, such as a launcher closed by restart, are skipped.
		opened.add(launcher);
		for (ActivityController<?> c : opened) {
			if (c != null && !c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		opened.clear();
		launcher = null;
		// The service and server processes are stopped after the screens, so nothing left running
		// can still reach them.
		if (service != null) {
			service.destroy();
			service = null;
		}
		stopServer();
	}

	/** Starts the launcher from its MAIN/LAUNCHER intent and lets it load. */
	static VMS start() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.peltalia", "com.peltalia.VMS");
		// setup runs create, start and resume. The 300 ms idle then lets posted loading work run.
		launcher = Robolectric.buildActivity(VMS.class, intent).setup();
		idle(300);
		return launcher.get();
	}

	/** Ends the launcher's process and starts it again. */
	static VMS restart() throws Exception {
		// The old launcher is destroyed while the old static values are still in place, and only
		// then are they reset.
		launcher.pause().stop().destroy();
		newProcess();
		return start();
	}

	static final File SERVER_LOG = new File("/tmp/androidvmsserver.log");
	static Process server;

	/** Runs the phone's server program stand-in, as it runs once the app has started it. */
	static void runServer() throws Exception {
		// Deleting the old log means serverLog and logged see only this run's frames.
		SERVER_LOG.delete();
		server = new ProcessBuilder("/system/xbin/androidvmsserver", "-k", "test").start();
		// Polls port 6003 up to 100 times at 50 ms, so it waits at most 5 s. It returns without
		// failing if the port never opens.
		for (int i = 0; i < 100 && !listening(6003); i++) {
			Thread.sleep(50);
		}
	}

	static boolean listening(int port) {
		// A successful connect means the port is listening, and the socket is closed right away.
		try (Socket s = new Socket("127.0.0.1", port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** What the server program logged: one line for each frame. */
	static List<String> serverLog() throws Exception {
		// Waits 300 ms for frames to reach the file. A missing log gives an empty list.
		Thread.sleep(300);
		return SERVER_LOG.exists() ? Files.readAllLines(SERVER_LOG.toPath()) : new ArrayList<String>();
	}

	/** The first line of the server's log that contains the text, waiting up to 5 s for it. */
	static String logged(String text) throws Exception {
		// Rereads the whole file every 100 ms, 50 times, and reports the full log if the text
		// never appears.
		for (int i = 0; i < 50; i++) {
			if (SERVER_LOG.exists()) {
				for (String line : Files.readAllLines(SERVER_LOG.toPath())) {
					if (line.contains(text)) {
						return line;
					}
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("the server logged no " + text + ": " + serverLog());
	}

	static Process serialServer;

	/** Runs the serial-number server stand-in, with a notice when one is given. */
	static void runSerialServer(String... notice) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add("stubs/serialserver");
		command.addAll(java.util.Arrays.asList(notice));
		serialServer = new ProcessBuilder(command).start();
		// Same 5 s poll as runServer, on port 10011.
		for (int i = 0; i < 100 && !listening(10011); i++) {
			Thread.sleep(50);
		}
	}

	/** Sends one frame as the PC viewer: viewer connect SERIAL MODEL [STATE], engine COUNT, client SPEED MODEL. */
	static void viewer(String... frame) throws Exception {
		List<String> command = new ArrayList<String>(java.util.Arrays.asList("/system/xbin/androidvmsserver", "viewer"));
		command.addAll(java.util.Arrays.asList(frame));
		// The sending command must exit 0. The 200 ms sleep and 10 ms idle then let the app handle
		// the frame on the main looper.
		assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
		Thread.sleep(200);
		idle(10);
	}

	static void stopServer() throws Exception {
		// Destroys each process and waits for it to end, so the ports are free for the next test.
		for (Process p : new Process[] {server, serialServer}) {
			if (p != null) {
				p.destroy();
				p.waitFor();
			}
		}
		server = serialServer = null;
		// Also kills any process VMS.getPID finds under that name, every 100 ms until it finds
		// none, including ones not started from this class.
		for (int pid; (pid = VMS.getPID("androidvmsserver")) > 0; Thread.sleep(100)) {
			new ProcessBuilder("kill", String.valueOf(pid)).start().waitFor();
		}
	}

	static ServiceController<VMSSpecialService> service;

	/** Creates VMSSpecialService as the phone does for the startService call the app made. */
	static VMSSpecialService service() {
		// Only create runs here, with no start command.
		service = Robolectric.buildService(VMSSpecialService.class).create();
		idle(10);
		return service.get();
	}

	/** A phone with its usual apps, the launcher started and its tutorial passed. */
	static VMS boot() throws Exception {
		newProcess();
		installDefaults();
		VMS vms = start();
		// Drops the tutorial intent so the next call to next sees the screen the test opens.
		shadowOf(vms).getNextStartedActivity();
		return vms;
	}

	static void idle(long ms) {
		// Moves the main looper's clock forward by ms and runs every task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets the activities' 100 ms timers run n ticks. */
	static void ticks(int n) throws InterruptedException {
		// Real sleep lets timers on their own threads fire, then the looper is advanced by the
		// same time so their posted work runs. For n = 3 that is a 360 ms sleep and a 300 ms idle.
		Thread.sleep(n * 100L + 60);
		idle(n * 100L);
	}

	static void touch(Activity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with no meta state. The event is recycled after
		// dispatch.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
	}

	static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		idle(10);
	}

	static void longPress(Activity activity, float x, float y) throws InterruptedException {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		// Ten ticks, about one second, between down and up makes the touch a long press.
		ticks(10);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		idle(10);
	}

	static void swipe(Activity activity, float fromX, float toX, float y) throws InterruptedException {
		touch(activity, MotionEvent.ACTION_DOWN, fromX, y);
		for (int i = 1; i <= 10; i++) {
			// Ten equal steps: from 600 to 100 the moves land at 550, 500 and so on down to 100.
			touch(activity, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y);
		}
		touch(activity, MotionEvent.ACTION_UP, toX, y);
		// Three ticks let the page snap finish before the test checks positions.
		ticks(3);
	}

	/** Opens the next screen that the given activity started, as the phone would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
		// Consumes the next started intent, so each started screen is opened once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null
				|| !intent.getComponent().getClassName().equals(cls.getName())) {
			throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + intent);
		}
		// The opening screen loses focus, as it would when the new screen covers it.
		from.onWindowFocusChanged(false);
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		// Recorded so end closes it.
		opened.add(c);
		idle(50);
		return c;
	}

	/** The half of an app list row that shows the package: icon_bg or icon_bg_2. */
	static View entry(ListAdapter adapter, ListView list, String pkg) {
		// Each adapter row holds two packages. The matching row's view is built fresh and the half
		// for the package is returned.
		for (int r = 0; r < adapter.getCount(); r++) {
			ListAdapterRow row = (ListAdapterRow) adapter.mCustomList.get(r);
			if (pkg.equals(row.mPackName) || pkg.equals(row.mPackName_2)) {
				View view = adapter.getView(r, null, list);
				return view.findViewById(pkg.equals(row.mPackName) ? R.id.icon_bg : R.id.icon_bg_2);
			}
		}
		throw new AssertionError(pkg + " is not in the list");
	}

	/** Taps a row of the dialog on screen, or types into it (unless text is null) and presses a button. */
	static void choose(int row) {
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(row);
		idle(10);
	}

	static void type(String text, int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// With null text the field is left alone and only the button is pressed.
		if (text != null) {
			((EditText) dialog.findViewById(R.id.username_edit)).setText(text);
		}
		dialog.getButton(button).performClick();
		idle(10);
	}

	/** Closes a finished screen and brings the launcher (or the given screen) back. */
	static void back(ActivityController<?> closing, ActivityController<?> under) {
		// Destroys the finished screen, then takes the one underneath through restart back to
		// resumed, with 300 ms to reload.
		closing.pause().stop().destroy();
		under.pause().stop().restart().start().resume();
		idle(300);
	}
}
