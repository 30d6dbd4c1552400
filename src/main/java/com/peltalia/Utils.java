/*
 * Builds and shows a one-button alert for an activity. Its OK button runs the given listener.
 */
package com.peltalia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class Utils {

	/**
	 * Shows an alert with the title, the message and an OK button. icon is the alert's icon
	 * resource, 0 for none; listener may be null.
	 */
	public static void showMessage(Activity activity, String title, String message, int icon,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		if (icon != 0) {
			builder.setIcon(icon);
		}
		builder.setPositiveButton(R.string.alert_dialog_ok, listener);
		// show() both creates the dialog and puts it on screen, so callers get nothing back to
		// dismiss.
		builder.show();
	}
}
