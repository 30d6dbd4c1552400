/*
 * Base activity for the launcher's screens. onCreate inflates the shared main button bar and,
 * while Global.StartApp is false, copies saved preferences into Global; on first run it then
 * stores the tutorial flag and opens the tutorial. MainbuttonSet fills the six skin images,
 * applies the current one and wires the three bottom buttons; the third button finishes the
 * tracked child activities through closeActivity and raises the static exit flags. SetScreenIcon
 * and SetForderIcon look up an activity through the package manager and copy its icon, label and
 * names into a Screen's icon slot. The preference helpers wrap named SharedPreferences files, and
 * StartApp launches another package by its launch intent.
 */
package com.peltalia;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.peltalia.util.Global;
import com.peltalia.util.Screen;

public class BaseActivity extends Activity {

	Vibrator vibrator;

	static Context context;

	ImageButton btn1;
	ImageButton btn2;
	ImageButton btn3;

	/**
	 * Set to true only by the exit button below; nothing in this class reads them.
	 */
	public static boolean excuteMobileAPOff = false;
	public static boolean excuteAppExit = false;

	boolean app_finish = false;
	Handler mHandler = null;

	/**
	 * closeActivity finishes each of these that is non-null; this class never assigns them itself.
	 */
	AppTabActivity apptabactivity = null;
	Gallery1 gallery1 = null;
	AppListActivity applistactivity = null;
	FAQActivity faqactivity = null;
	VMSInformation vmsinformation = null;
	FolderActivity folderactivity = null;

	public static boolean mbAPEnabled = false;
	public static boolean WIFIEnabled = false;

	public static int PREV_NETWORK_TYPE = 0;
	public static int WIFI = 1;
	public static int MOBILE_AP = 2;

	public static String testTXT = null;

	int First_Tutorial = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated with no parent, so it is not attached to any view here; it is kept in Global
		// for other code to place.
		Global.MainButtonView = getLayoutInflater().inflate(R.layout.main_button,
				null);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// Static so the static preference setters can reach it; it holds the application, not the
		// activity, and those setters fail until one BaseActivity has run onCreate.
		context = getApplicationContext();

		// Runs before the tutorial check, so Global.tutorial holds the stored value, which is 0 on
		// a fresh install because getIntSharedPref defaults to 0.
		if (Global.StartApp == false) {
			settingPreference();
			Global.StartApp = true;
		}

		/**
		 * 초기실행시 튜토리얼 실행
		 */

		if (Global.tutorial == 0) {
			// The flag is saved before the tutorial starts, so it opens only once; the static
			// setter works here because context was assigned just above.
			Global.tutorial = 1;
			setIntSharedPref("mypref2", "tutorial", Global.tutorial);
			Intent intent = new Intent(this, TutorialActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * Expects the content view to hold btn1 to btn3, and Global.screen1, screen2 and bg_layer to
	 * be set already; otherwise the calls below throw.
	 */
	public void MainbuttonSet() {
		/**
		 * @Des 변경할 스킨 이미지 넣어주기
		 * 
		 */
		Global.mBgImg[0] = R.drawable.setting_img_skin_01;
		Global.mBgImg[1] = R.drawable.setting_img_skin_02;
		Global.mBgImg[2] = R.drawable.setting_img_skin_03;
		Global.mBgImg[3] = R.drawable.setting_img_skin_04;
		Global.mBgImg[4] = R.drawable.setting_img_skin_05;
		Global.mBgImg[5] = R.drawable.setting_img_skin_06;

		// Must come after the six assignments, because GetBgImg indexes mBgImg with the saved
		// number.
		GetBgImg();

		btn1 = (ImageButton) findViewById(R.id.btn1);
		btn2 = (ImageButton) findViewById(R.id.btn2);
		btn3 = (ImageButton) findViewById(R.id.btn3);

		btn1.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent app_setting = new Intent(BaseActivity.this,
						AppTabActivity.class);
				startActivity(app_setting);
			}
		});

		btn2.setOnClickListener(new ImageButton.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent app_setting = new Intent(BaseActivity.this,
						VMSInformation.class);
				startActivity(app_setting);
			}
		});

		btn3.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				// closeActivity also sets Global.folder_finish; this activity itself is not
				// finished here.
				app_finish = true;
				closeActivity();
				excuteMobileAPOff = true;
				excuteAppExit = true;
			}
		});

	}

	public void GetBgImg() {
		// mImgNum comes from the "BackImg" preference (0 if missing, giving skin 01) and must stay
		// in 0..5 to index the six images.
		Global.screen1.ChangeBgImg(Global.mImgNum);
		Global.screen2.ChangeBgImg(Global.mImgNum);
		Global.bg_layer.setBackgroundResource(Global.mBgImg[Global.mImgNum]);
	}

	/**
	 * Only the "Application" type changes the slot. If the lookup fails, the trace is printed,
	 * actInfo stays null and the slot is left as it was.
	 */
	public void SetForderIcon(Screen screen, int turns, String type,
			String name, String clsname) {

		if (type.equals("Application")) {
			ActivityInfo actInfo = null;
			ComponentName compName = new ComponentName(name, clsname);
			try {
				actInfo = context.getPackageManager().getActivityInfo(
						compName,
						PackageManager.GET_ACTIVITIES
								| PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (actInfo != null) {
				screen.iconview[turns].IsIcon(true);
				screen.iconview[turns].ChangeIcon(actInfo
						.loadIcon(Global.pm));
				screen.icontext[turns].setText(actInfo
						.loadLabel(Global.pm));
				if(screen.iconview[turns].mIconPackName == null)
				{
					screen.iconview[turns].SetTranslate(
							screen.iconview[turns].mIconX - 50,
							screen.iconview[turns].mIconY);
				}
				else
				{
					screen.iconview[turns].SetTranslate(
							screen.iconview[turns].mIconX,
							screen.iconview[turns].mIconY);
				}
				screen.iconview[turns].invalidate();
				screen.iconview[turns].ChangeIconName((String) actInfo
						.loadLabel(Global.pm));
				screen.iconview[turns].ChangeIconPackName(actInfo.packageName);
				screen.iconview[turns].ChangeIconClsName(clsname);
			}
		}
	}

	/**
	 * Screen index 0 selects Global.screen1 and 1 selects Global.screen2; any other value leaves
	 * tempscreen null.
	 */
	public void SetScreenIcon(int screen, int depth, int turns, String type,
			String name, String clsname) {

		Screen tempscreen = null;

		if (screen == 0) {
			tempscreen = Global.screen1;
		} else if (screen == 1) {
			tempscreen = Global.screen2;
		}
		if (type.equals("Application")) {
			ActivityInfo actInfo = null;
			ComponentName compName = new ComponentName(name, clsname);
			try {
				actInfo = context.getPackageManager().getActivityInfo(
						compName,
						PackageManager.GET_ACTIVITIES
								| PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (actInfo != null) {
				// Only screen index 1 gets the new drawable, caption and 50-pixel left shift; for
				// screen 0 the code updates only the stored names and the unshifted position.
				if (screen == 1) {
					tempscreen.iconview[turns].IsIcon(true);
					tempscreen.iconview[turns].ChangeIcon(actInfo
							.loadIcon(Global.pm));
					tempscreen.icontext[turns].setText(actInfo
							.loadLabel(Global.pm));
					if(tempscreen.iconview[turns].mIconPackName == null)
					{
						tempscreen.iconview[turns].SetTranslate(
								tempscreen.iconview[turns].mIconX - 50,
								tempscreen.iconview[turns].mIconY);
					}
				}
				// Runs for both screens, after the branch above, so a slot that already had a
				// package is placed back at its plain coordinates.
				if(tempscreen.iconview[turns].mIconPackName != null)
				{
					tempscreen.iconview[turns].SetTranslate(
							tempscreen.iconview[turns].mIconX,
							tempscreen.iconview[turns].mIconY);
				}
				tempscreen.iconview[turns].invalidate();
				tempscreen.iconview[turns].ChangeIconName((String) actInfo
						.loadLabel(Global.pm));
				tempscreen.iconview[turns].ChangeIconPackName(actInfo.packageName);
				tempscreen.iconview[turns].ChangeIconClsName(clsname);
			}
		} else if (type.equals("Folder")) {
			if (screen == 1) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.folder_n);
				tempscreen.iconview[turns].ChangeIcon(drawable);
				tempscreen.icontext[turns].setText(name);
				if(tempscreen.iconview[turns].mFolderName == null)
				{
					tempscreen.iconview[turns].SetTranslate(
							tempscreen.iconview[turns].mIconX - 50,
							tempscreen.iconview[turns].mIconY);
				}
				else
				{
					tempscreen.iconview[turns].SetTranslate(
							tempscreen.iconview[turns].mIconX,
							tempscreen.iconview[turns].mIconY);
				}
			}
			// The name fields are updated for both screens.
			tempscreen.iconview[turns].invalidate();
			tempscreen.iconview[turns].ChangeIconName(name);
			tempscreen.iconview[turns].ChangeFolderName(name);
		}
	}

	public void closeActivity() {

		// Set before the child activities are finished.
		Global.folder_finish = true;

		if (gallery1 != null) {
			gallery1.finish();
		}
		if (apptabactivity != null) {
			apptabactivity.finish();
		}
		if (applistactivity != null) {
			applistactivity.finish();
		}
		if (faqactivity != null) {
			faqactivity.finish();
		}
		if (vmsinformation != null) {
			vmsinformation.finish();
		}

		if (folderactivity != null) {
			folderactivity.finish();
		}

	}

	/**
	 * Every key comes from "mypref2" except the setting serial, which is read from "mypref".
	 * Missing keys yield 0, "" or false through the getters below.
	 */
	public void settingPreference() {

		Global.tutorial = getIntSharedPref("mypref2", "tutorial");

		Global.mImgNum = getIntSharedPref("mypref2", "BackImg");

		Global.networkInfo = getIntSharedPref("mypref2", "pre_network");

		Global.clientmodel = getStrSharedPref("mypref2", "client");

		Global.serialNumber = getStrSharedPref("mypref2", "data2");

		Global.setting_serialNumber = getStrSharedPref("mypref", "data1");
		Global.setting_speakerPhone = getBolSharedPref("mypref2", "speaker");
		Global.setting_defaultlauncher = getBolSharedPref("mypref2", "launcher");

	}

	/**
	 * Reopens the named file in MODE_PRIVATE on each call; an absent key returns 0.
	 */
	public int getIntSharedPref(String xmlName, String value) {

		SharedPreferences pref = getSharedPreferences(xmlName, MODE_PRIVATE);

		return pref.getInt(value, 0);
	}

	public String getStrSharedPref(String xmlName, String value) {

		SharedPreferences pref = getSharedPreferences(xmlName, MODE_PRIVATE);

		return pref.getString(value, "");
	}

	public boolean getBolSharedPref(String xmlName, String value) {

		SharedPreferences pref = getSharedPreferences(xmlName, MODE_PRIVATE);

		return pref.getBoolean(value, false);
	}

	/**
	 * Static so that callers without an activity can use it, which is why it goes through the
	 * static context; commit writes synchronously and its boolean result is ignored.
	 */
	public static void setIntSharedPref(String xmlName, String value, int data) {

		SharedPreferences pref = context.getSharedPreferences(xmlName, MODE_PRIVATE);

		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(value, data);

		editor.commit();
	}

	public static void setStrSharedPref(String xmlName, String value, String data) {

		SharedPreferences pref = context.getSharedPreferences(xmlName, MODE_PRIVATE);

		SharedPreferences.Editor editor = pref.edit();

		editor.putString(value, data);

		editor.commit();
	}

	public static void setBolSharedPref(String xmlName, String value, boolean data) {

		SharedPreferences pref = context.getSharedPreferences(xmlName, MODE_PRIVATE);

		SharedPreferences.Editor editor = pref.edit();

		editor.putBoolean(value, data);

		editor.commit();
	}

	/**
	 * The context parameter shadows the static field; only the fallback launch uses it, while the
	 * first launch and the toast use this activity.
	 */
	public void StartApp(Context context, String packname, String clsname) {

		Intent intent = null;
		Log.i("test", "packname : " + packname + " clsname : " + clsname);
		
		// The match ignores case; for this one package a VMS call is sent before the launch.
		if(packname.compareToIgnoreCase("skmns.AppBase") == 0)
		{
			VMS.SendPhoneSetting2301(2, null);
		}
		// Returns null when the package is not installed or has no launcher activity, which leads
		// to the toast below.
		intent = context.getPackageManager().getLaunchIntentForPackage(packname);

		if (intent != null) {
			try {

				startActivity(intent);

			} catch (Exception e) {
				Log.i("test", "startApp Exception");
				// The fallback builds an explicit MAIN/LAUNCHER intent for the given package and
				// class, and starts it through the passed context.
				ComponentName compName = new ComponentName(packname, clsname);

				Intent actIntent = new Intent(Intent.ACTION_MAIN);
				actIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				actIntent.setComponent(compName);
				Log.i("intent", "actIntent = " + actIntent);
				context.startActivity(actIntent);
			}
		} else {
			Toast.makeText(this, "어플리케이션이 존재하지 않습니다.", Toast.LENGTH_LONG)
					.show();
		}
	}
}
