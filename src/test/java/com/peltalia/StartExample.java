/*
 * Boots the launcher in a new process with default apps, lets five timer ticks pass, then prints
 * the version, the current page, each page's nine slots, the message of any showing dialog and
 * every activity the launcher started. Last it draws the decor view into a bitmap and saves it as
 * PNG.
 */
package com.peltalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.peltalia.util.Global;
import com.peltalia.util.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the launcher in its host (Robolectric at 800x480 landscape) with the phone's
 * stand-ins, lets its timer run, writes target/launcher.png and prints what the screen holds.
 * Not part of the test run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
	@Test
	public void start() throws Exception {
		Phone.newProcess();
		Phone.installDefaults();
		VMS vms = Phone.start();
		Phone.ticks(5);

		// CurrentScreen counts from 0, so 0 prints as page 1.
		System.out.println("== Launcher " + VMS.appversion + ", page " + (Global.CurrentScreen + 1) + " of 2");
		print("page 1", Global.screen1);
		print("page 2", Global.screen2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			TextView message = (TextView) dialog.findViewById(android.R.id.message);
			System.out.println("dialog: " + (message != null ? message.getText() : dialog));
		}
		// Draining the queue prints each started activity once, in start order.
		for (Intent i; (i = shadowOf(vms).getNextStartedActivity()) != null; ) {
			System.out.println("started: " + i.getComponent().getShortClassName());
		}

		View root = vms.getWindow().getDecorView();
		// The size matches the host's 800x480 landscape screen; a dialog has its own window, so it
		// is not drawn here.
		Bitmap picture = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/launcher.png");
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: " + file.getAbsolutePath());
	}

	static void print(String page, Screen screen) {
		System.out.println(page + ":");
		for (int i = 0; i < 9; i++) {
			String label = screen.icontext[i].getText().toString().trim();
			// A folder name wins over a package; a slot with neither prints (empty), and a blank
			// label is left out.
			String what = screen.iconview[i].mFolderName != null ? "folder " + screen.iconview[i].mFolderName
					: screen.iconview[i].mIconPackName != null ? screen.iconview[i].mIconPackName : "(empty)";
			System.out.println("  slot " + i + ": " + (label.isEmpty() ? "" : label + " ") + what);
		}
	}
}
