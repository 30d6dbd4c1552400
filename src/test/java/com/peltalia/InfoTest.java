/*
 * Boots a phone with its usual apps and the tutorial already passed before each test, and switches
 * it off after. The tests then reach VMSInformation from the launcher and check that the serial
 * number, speakerphone switch and skin choice reach Global, the preferences and the screens. They
 * also check that these values survive a restart, which resets static state.
 */
package com.peltalia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.peltalia.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The information screen and the skin picker. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {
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
	 * Clicks the launcher's btn2 and builds the screen it started. Phone.next fails if anything
	 * other than VMSInformation was started.
	 */
	VMSInformation info() {
		vms.findViewById(R.id.btn2).performClick();
		return Phone.next(vms, VMSInformation.class).get();
	}

	@Test
	public void serialNumberEnteredOnTheInfoScreenIsStoredAndBackAfterARestart() throws Exception {
		// With no serial number stored, the launcher shows a dialog at boot. Its positive button
		// leads to the information screen.
		AlertDialog noSerial = (AlertDialog) ShadowDialog.getLatestDialog();
		noSerial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle(10);
		VMSInformation info = Phone.next(vms, VMSInformation.class).get();
		assertEquals("1.0", info.app_version.getText().toString());
		assertEquals(Build.MODEL, info.phone_info.getText().toString());
		assertEquals(vms.getLocalIpAddress(), info.ip_txt.getText().toString());
		// The serial number starts empty in a fresh process, so the label is blank.
		assertEquals("", info.serial_number_text.getText().toString());

		info.btn_modify.performClick();
		Phone.type("VMS-2011-0001", DialogInterface.BUTTON_POSITIVE);
		assertEquals("VMS-2011-0001", info.serial_number_text.getText().toString());
		info.btn_modify.performClick();
		// Pressing No with new text in the field must leave the earlier value in Global.
		Phone.type("other", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("VMS-2011-0001", Global.serialNumber);

		// Counting the dialogs shown before the restart proves the launcher shows no new dialog
		// once a serial number is stored.
		int dialogs = ShadowDialog.getShownDialogs().size();
		Phone.restart();
		assertEquals("VMS-2011-0001", Global.serialNumber);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void anEmptySerialNumberIsStoredAsEntered() throws Exception {
		VMSInformation info = info();
		info.btn_modify.performClick();
		Phone.type("", DialogInterface.BUTTON_POSITIVE);
		assertEquals("", Global.serialNumber);
		// An empty string is kept, not replaced by a default, both in Global and under "data2".
		assertEquals("", vms.getSharedPreferences("mypref2", 0).getString("data2", null));
	}

	@Test
	public void speakerphoneSwitchReachesTheServicesCallListener() throws Exception {
		VMSInformation info = info();
		info.setting_speakerPhone.performClick();
		assertTrue(Global.setting_speakerPhone);
		assertTrue(vms.getSharedPreferences("mypref2", 0).getBoolean("speaker", false));
		// The button image follows the flag: on after one click from the default off.
		assertEquals(R.drawable.setting_btn_on, shadowOf(info.setting_speakerPhone.getDrawable()).getCreatedFromResId());

		// The service is created only after the toggle, and moving the phone to off-hook must turn
		// the speakerphone on.
		Phone.service();
		shadowOf((TelephonyManager) vms.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(((AudioManager) vms.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
	}

	@Test
	public void chosenSkinChangesTheBackgroundAndComesBackAfterARestart() throws Exception {
		VMSInformation info = info();
		info.setting_btn_addskin.performClick();
		ActivityController<Gallery1> gallery = Phone.next(info, Gallery1.class);
		android.widget.Gallery g = (android.widget.Gallery) gallery.get().findViewById(R.id.gallery);
		// Six skins are offered.
		assertEquals(6, g.getAdapter().getCount());
		// Clicking position 4 runs the picker's listener, which finishes the picker.
		g.performItemClick(g.getAdapter().getView(4, null, g), 4, 4);
		assertTrue(gallery.get().isFinishing());
		// Skin index 4 shows as setting_img_skin_05.
		assertEquals(R.drawable.setting_img_skin_05, shadowOf(Global.bg_layer.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, Global.screen1.mButtonBg.getVisibility());

		Phone.restart();
		// newProcess cleared the static index, so 4 here can only come from the stored "BackImg"
		// preference.
		assertEquals(4, Global.mImgNum);
		assertEquals(R.drawable.setting_img_skin_05, shadowOf(Global.bg_layer.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, Global.screen2.mButtonBg.getVisibility());
	}
}
