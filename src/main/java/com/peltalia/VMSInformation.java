/*
 * Fills the labels once at creation from VMS and Global. The three buttons then edit the shared
 * settings. The serial number and speakerphone flag are written both to Global and to the
 * "mypref2" preferences, so the running app and a later start see the same value. The skin button
 * only opens Gallery1.
 */
package com.peltalia;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.peltalia.util.Global;

/**
 * Information screen: app version, phone model, viewer model, address and serial number, the
 * serial number entry, the speakerphone switch and the skin button.
 */
public class VMSInformation extends BaseActivity {
	/**
	 * Package-private, so the tests in this package read and click these views directly.
	 */
	TextView app_version;
	TextView phone_info;
	TextView serial_number_text;
	TextView terminal_info;
	TextView ip_txt;
	ImageButton btn_modify;
	ImageButton setting_speakerPhone;
	ImageButton setting_btn_addskin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vmsinformation = this;
		setContentView(R.layout.vms_info);

		app_version = (TextView) findViewById(R.id.app_version);
		phone_info = (TextView) findViewById(R.id.phone_info);
		serial_number_text = (TextView) findViewById(R.id.serial_number_text);
		terminal_info = (TextView) findViewById(R.id.terminal_info);
		ip_txt = (TextView) findViewById(R.id.ip_txt);
		btn_modify = (ImageButton) findViewById(R.id.btn_modify);
		setting_speakerPhone = (ImageButton) findViewById(R.id.setting_speakerPhone);
		setting_btn_addskin = (ImageButton) findViewById(R.id.setting_btn_addskin);

		// Labels are set only here, so later changes to these values show only when the screen is
		// created again. The serial number label is the one exception, because the dialog updates
		// it.
		app_version.setText(VMS.appversion);
		phone_info.setText(Build.MODEL);
		serial_number_text.setText(Global.serialNumber);
		terminal_info.setText(Global.clientmodel);
		// The cast needs VMS.context to hold the launcher activity. Any other context throws
		// ClassCastException here.
		ip_txt.setText(((VMS) VMS.context).getLocalIpAddress());
		setSpeakerImage();

		btn_modify.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only Yes changes anything, updating Global, preference "data2" and the label in
				// that order. The entered text is stored as it is, even when empty. No and Back
				// leave the old serial number in place.
				DialogFactory.CreateTextYesNoDialog(VMSInformation.this, "시리얼넘버", null, new DialogFactory.OnClickTextYesNoDialog() {
					public void OnClickTextYes(DialogInterface dlg, String text) {
						Global.serialNumber = text;
						setStrSharedPref("mypref2", "data2", text);
						serial_number_text.setText(text);
					}
					public void OnClickTextNo(DialogInterface dlg) {
					}
					public void OnClickTextBack(DialogInterface dlg) {
					}
				}).show();
			}
		});

		setting_speakerPhone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Flips the flag and persists it under "speaker". setSpeakerImage then redraws the
				// button from the new value.
				Global.setting_speakerPhone = !Global.setting_speakerPhone;
				setBolSharedPref("mypref2", "speaker", Global.setting_speakerPhone);
				setSpeakerImage();
			}
		});

		setting_btn_addskin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(VMSInformation.this, Gallery1.class);
				startActivity(intent);
			}
		});

		addContentView(Global.MainButtonView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		MainbuttonSet();
	}

	void setSpeakerImage() {
		// Reads the image from the Global flag rather than from the button state, so calling it at
		// creation and after each toggle keeps the two in step.
		setting_speakerPhone.setImageResource(Global.setting_speakerPhone ? R.drawable.setting_btn_on : R.drawable.setting_btn_off);
	}
}
