/*
 * Shows one folder of the home screen as a 3x3 grid of icon slots, fills it from the database rows
 * that belong to the folder, and lets the user launch, add, edit or delete the app in each slot. A
 * touch-down records the slot under the finger. A 100 ms timer, bounced onto the main thread
 * through Handler, counts while the finger stays down and turns the press into a long click that
 * opens PopUpActivity. A short tap on touch-up instead launches the app or opens AppListActivity.
 * When either screen returns, onResume applies the choice left in Global through SetIcon, writes
 * it to the database and reloads the folder rows, with Folder_CheckOnIcon carrying the touched
 * slot across these steps.
 */
package com.peltalia;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.peltalia.util.Global;
import com.peltalia.util.IconView;
import com.peltalia.util.Screen;

import java.util.Timer;
import java.util.TimerTask;

public class FolderActivity extends BaseActivity {
	Screen screen;
	FrameLayout screen_layer;
	Context context;

	Handler Handler = null;
	Timer mTimerUpdate = null;
	TimerTask mTaskUpdate = null;

	Vibrator vibrator;

	/**
	 * Index of the slot found under the last touch-down, or -1 when none; it is kept until the
	 * next touch-down, so SetIcon can still use it after a popup returns.
	 */
	int Folder_CheckOnIcon = -1;
	/**
	 * False from touch-down to touch-up; the timer only counts ticks while it is false.
	 */
	boolean TouchUp = true;
	float Dist = 0.0f;
	/**
	 * Set by the timer once a press lasts four ticks, so that the following touch-up is not also
	 * handled as a tap.
	 */
	boolean mLongclick = false;
	int Folder_PopupType = -1;
	/**
	 * Timer ticks counted since the last touch-down.
	 */
	int timming;

	FrameLayout fm;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("folder", "folder OnCreate");
		setContentView(R.layout.folder_main);

		context = this;

		folderactivity = this;
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// folder screen: background box plus a 3x3 grid of icon slots
		screen = new Screen(this);
		screen_layer = screen.ScreenInit(0);
		screen.ScreenBgInit(R.drawable.main_skin_iconbox, 667, 371, 104, 19);
		// Slot i sits at x = 104 + 230 * (i % 3), y = 19 + 133 * (i / 3), each 201 by 105; slot 5,
		// for example, lands at (564, 152). Slot 0 shows the same drawable in both states and
		// closes the folder in ScreenTouchUp.
		screen.IconInit(0, R.drawable.main_icon_temp_add_n, R.drawable.main_icon_temp_add_n, 201, 105, 104, 19);
		screen.IconInit(1, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 104 + 230, 19);
		screen.IconInit(2, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 104 + 230 * 2, 19);
		screen.IconInit(3, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 104, 133 + 19);
		screen.IconInit(4, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 104 + 230, 133 + 19);
		screen.IconInit(5, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 104 + 230 * 2, 133 + 19);
		screen.IconInit(6, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 104, 266 + 19);
		screen.IconInit(7, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 104 + 230, 266 + 19);
		screen.IconInit(8, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 104 + 230 * 2, 266 + 19);
		addContentView(screen_layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		IconView mButtonBg = new IconView(this, R.drawable.main_icon_upper_n, R.drawable.main_icon_upper_s);
		mButtonBg.SetTranslate(204, 71);
		screen_layer.addView(mButtonBg);

		// db get
		Handler = new Handler();
		// The handler is created before StartTimer because the timer task posts through it; the
		// first load runs 100 ms later.
		Handler.postDelayed(DBTestGet, 100);

		if (mTimerUpdate == null && mTaskUpdate == null) {
			StartTimer(100);
		}
		addContentView(Global.MainButtonView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		MainbuttonSet();
		
	}

	/**
	 * Reloads every stored row sorted on TURNS and keeps those with depth 2 on the current screen
	 * whose TURNS equals Global.CheckOnIcon, the same key Insert writes for entries inside this
	 * folder. Each match goes to SetForderIcon with its m_nFolderturn as the slot. It runs from
	 * onResume, after SetIcon has written any change.
	 */
	Runnable DBUpdateGet = new Runnable() {
		public void run() {
			Global.mItemList = Global.mDBManager.getSortedData("TURNS", true);

			if (Global.mItemList != null) {
				for (int i = 0; i < Global.mItemList.size(); i++) {
					if (Global.mItemList.get(i).m_nDepth == 2 && Global.CurrentScreen == Global.mItemList.get(i).m_nScreen
							&& Global.CheckOnIcon == Global.mItemList.get(i).m_nTurns) {
						SetForderIcon(screen, Global.mItemList.get(i).m_nFolderturn,
								Global.mItemList.get(i).m_StrType, Global.mItemList.get(i).m_StrPackage,
								Global.mItemList.get(i).m_StrClass);						
					}
				}
			}
		}
	};

	/**
	 * Same row filter as DBUpdateGet, posted from onCreate 100 ms after the layout is built.
	 */
	Runnable DBTestGet = new Runnable() {
		public void run() {
			Global.mItemList = Global.mDBManager.getSortedData("TURNS", true);

			if (Global.mItemList != null) {
				for (int i = 0; i < Global.mItemList.size(); i++) {
					if (Global.mItemList.get(i).m_nDepth == 2 && Global.CurrentScreen == Global.mItemList.get(i).m_nScreen
							&& Global.CheckOnIcon == Global.mItemList.get(i).m_nTurns) {
						SetForderIcon(screen, Global.mItemList.get(i).m_nFolderturn,
								Global.mItemList.get(i).m_StrType, Global.mItemList.get(i).m_StrPackage,
								Global.mItemList.get(i).m_StrClass);
					}
				}
			}
		}
	};

	/**
	 * Looks up the activity named by the intent's component; returns null when the package manager
	 * reports the name as not found, because that exception is swallowed.
	 */
	private static ActivityInfo infoFromApplicationIntent(Context context, Intent intent) {

		ComponentName cn = intent.getComponent();

		PackageManager pm = context.getPackageManager();
		ActivityInfo info = null;
		try {

			info = pm.getActivityInfo(cn, 0);
		} catch (PackageManager.NameNotFoundException e) {

		}

		return info;
	}

	/**
	 * Starts a new gesture by clearing the long-click flag and recording the slot hit, where -1
	 * from CheckOnIcon is treated as no slot.
	 */
	public void ScreenTouchDown(float x, float y) {
		mLongclick = false;
		Folder_CheckOnIcon = screen.CheckOnIcon(x, y);
	}

	public void ScreenTouchUp(float x, float y) {
		// A press that already became a long click does nothing on release.
		if (mLongclick == false) {
			if (Folder_CheckOnIcon != -1) {
				if (Folder_CheckOnIcon == 0) {
					finish();
				} else {
					vibrator.vibrate(70);

					// A slot with a package launches that app. An empty slot marks the pending
					// action as AddApp and opens the app list, and SetIcon applies the choice in
					// onResume.
					if (screen.iconview[Folder_CheckOnIcon].mIconPackName != null) {
						StartApp(context, screen.iconview[Folder_CheckOnIcon].mIconPackName,
								screen.iconview[Folder_CheckOnIcon].mIconClsName);
					} else {
						Global.PopupType = Global.AddApp;

						VMS.homeKeyFlag = true;

						Intent intent = new Intent(this, AppListActivity.class);
						startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * Stores one folder entry; the yposition argument is not forwarded, and 100 is stored in its
	 * place.
	 */
	public void Insert(String type, int screen, int turns, int depth, int folderturn, int yposition, String title, String packagename,
			String classname) {
		Global.mDBManager.insertApplicationData(type, screen, turns, depth, folderturn, 100, title, packagename, classname);
	}

	/**
	 * Applies the result of the popup or app list that just closed to the slot in
	 * Folder_CheckOnIcon, using Global.SelectPosition as the index into the shared Package arrays.
	 * It mirrors the change in the database: AddApp inserts a row, EditApp updates it and
	 * DeleteApp removes it. A branch does nothing when a value it needs is null or -1.
	 */
	public void SetIcon() {
		if (Global.PopupType == Global.AddApp) {
			if (Global.PackageName != null) {
				if (Global.PackageIcon != null) {
					if (Folder_CheckOnIcon != -1) {
						if (Global.SelectPosition != -1) {
							screen.iconview[Folder_CheckOnIcon].IsIcon(true);
							screen.iconview[Folder_CheckOnIcon].ChangeIcon(Global.PackageIcon[Global.SelectPosition]);
							screen.iconview[Folder_CheckOnIcon].ChangeIconName(Global.PackageLabel[Global.SelectPosition]);
							screen.iconview[Folder_CheckOnIcon].ChangeIconPackName(Global.PackageName[Global.SelectPosition]);
							screen.iconview[Folder_CheckOnIcon].ChangeIconClsName(Global.ClassName[Global.SelectPosition]);
							// A filled slot is drawn 50 px left of an empty one; the delete branch
							// shifts it back by +50, so the two offsets stay paired.
							screen.iconview[Folder_CheckOnIcon].SetTranslate(screen.iconview[Folder_CheckOnIcon].mIconX - 50,
									screen.iconview[Folder_CheckOnIcon].mIconY);
							screen.iconview[Folder_CheckOnIcon].invalidate();
							screen.icontext[Folder_CheckOnIcon].setText(Global.PackageLabel[Global.SelectPosition]);

							// Key of the new row: the current screen, the folder's slot on that
							// screen as TURNS, depth 2, and this slot as the folder turn, which
							// are the fields the loaders filter on.
							Insert("Application", Global.CurrentScreen, Global.CheckOnIcon, 2, Folder_CheckOnIcon, 0,
									Global.PackageLabel[Global.SelectPosition], Global.PackageName[Global.SelectPosition],
									Global.ClassName[Global.SelectPosition]);
						}						
					}
				}
			}

		} else if (Global.PopupType == Global.EditApp) {
			if (Global.PackageName != null) {
				if (Global.PackageIcon != null) {
					if (Folder_CheckOnIcon != -1) {
						if (Global.SelectPosition != -1) {
							screen.iconview[Folder_CheckOnIcon].IsIcon(true);
							screen.iconview[Folder_CheckOnIcon].ChangeIcon(Global.PackageIcon[Global.SelectPosition]);
							screen.icontext[Folder_CheckOnIcon].setText(Global.PackageLabel[Global.SelectPosition]);
							screen.iconview[Folder_CheckOnIcon].ChangeIconName(Global.PackageLabel[Global.SelectPosition]);
							screen.iconview[Folder_CheckOnIcon].ChangeIconPackName(Global.PackageName[Global.SelectPosition]);
							screen.iconview[Folder_CheckOnIcon].ChangeIconClsName(Global.ClassName[Global.SelectPosition]);
							// EditApp leaves the icon position as it is and only rewrites the
							// stored row with the same key.
							Update(Global.CurrentScreen, Global.CheckOnIcon, 2, Folder_CheckOnIcon, Global.PackageLabel[Global.SelectPosition],
									Global.PackageName[Global.SelectPosition], Global.ClassName[Global.SelectPosition]);
						}
					}
				}
			}
		} else if (Global.PopupType == Global.DeleteApp) {
			if (Folder_CheckOnIcon != -1) {

				// An emptied slot gets the plain add drawable back and loses all its names, so
				// ScreenTouchUp treats it as empty and offers AddApp again.
				Drawable drawable = this.getResources().getDrawable(R.drawable.main_icon_add_n);

				screen.iconview[Folder_CheckOnIcon].IsIcon(false);
				screen.iconview[Folder_CheckOnIcon].ChangeIcon(drawable);
				screen.iconview[Folder_CheckOnIcon].ChangeIconName(null);
				screen.iconview[Folder_CheckOnIcon].ChangeIconPackName(null);
				screen.iconview[Folder_CheckOnIcon].ChangeIconClsName(null);
				screen.iconview[Folder_CheckOnIcon].SetTranslate(screen.iconview[Folder_CheckOnIcon].mIconX + 50,
						screen.iconview[Folder_CheckOnIcon].mIconY);
				screen.iconview[Folder_CheckOnIcon].invalidate();
				screen.icontext[Folder_CheckOnIcon].setText(null);
				screen.iconview[Folder_CheckOnIcon].mTurns = 0;
				screen.iconview[Folder_CheckOnIcon].mIconPackName = null;
				screen.iconview[Folder_CheckOnIcon].mIconClsName = null;
				screen.iconview[Folder_CheckOnIcon].mIconName = null;
				screen.iconview[Folder_CheckOnIcon].mFolderName = null;
				screen.icontext[Folder_CheckOnIcon].setText("");

				Delete(Global.CurrentScreen, Global.CheckOnIcon, 2, Folder_CheckOnIcon);

			}
		}
		// The pending action and selection are cleared after every call, so a stale choice is not
		// applied again on a later onResume.
		Global.PopupType = -1;
		Global.FolderName = null;
		Global.SelectPosition = -1;
	}

	public void Delete(int screen, int turns, int depth, int folderturn) {
		Global.mDBManager.setDeleteData(screen, turns, depth, folderturn);
	}

	/**
	 * Writes the three string columns one call at a time; the colum parameter carries the title.
	 */
	public void Update(int screen, int screenturn, int depth, int folderturn, String colum, String data, String clsname) {

		Global.mDBManager.setUpdateStringData(screen, screenturn, depth, folderturn, "CLASS", clsname);
		Global.mDBManager.setUpdateStringData(screen, screenturn, depth, folderturn, "PACKAGE", data);
		Global.mDBManager.setUpdateStringData(screen, screenturn, depth, folderturn, "TITLE", colum);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	public void onRestart() {
		super.onRestart();
	}

	public void onResume() {
		super.onResume();

		// A set folder_finish flag closes the folder instead of refreshing it, and the flag is
		// cleared after use.
		if (Global.folder_finish == true) {
			finish();
			Global.folder_finish = false;
		} else {
			// The touched slot is still set when returning from the app list or popup, so their
			// choice is applied before the folder rows are reloaded.
			if (Folder_CheckOnIcon != -1) {
				SetIcon();
			}
			// DB Call
			Handler.postDelayed(DBUpdateGet, 100);
		}
	}

	public void onPause() {
		super.onPause();
	}
	
	public void onDestroy() {
		super.onDestroy();

		// Stops the tick task; otherwise the timer thread keeps posting to the handler after the
		// activity is gone.
		if (mTimerUpdate != null) {
			mTimerUpdate.cancel();
		}

		if (mTaskUpdate != null) {
			mTaskUpdate.cancel();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch-down restarts the long-click count.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			TouchUp = false;
			timming = 0;
			ScreenTouchDown(event.getX(), event.getY());
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			ScreenTouchUp(event.getX(), event.getY());
			TouchUp = true;
		}

		return false;
	}
	
	/**
	 * Schedules the long-click task at a fixed period, with the first tick at once. Each tick runs
	 * on the timer's own thread, so its work is posted to Handler and touches views on the main
	 * thread.
	 */
	public void StartTimer(int milliseconds) {
		if (mTimerUpdate == null && mTaskUpdate == null) {
			mTimerUpdate = new Timer();

			mTaskUpdate = new TimerTask() {
				public void run() {

					Handler.post(new Runnable() {
						public void run() {
							// touch timming: after 4 ticks while held, treat as a long click
							if (TouchUp == false) {
								timming++;
								// With the 100 ms period this fires about 300 to 400 ms after
								// touch-down, depending on where the press falls between ticks.
								if (timming == 4) {
									mLongclick = true;

									if (Folder_CheckOnIcon != -1) {
										// Only slots holding an app or a folder react. The popup
										// type tells PopUpActivity whether an app, which has a
										// package, or a folder is being edited.
										if (screen.iconview[Folder_CheckOnIcon].mIconName != null || screen.iconview[Folder_CheckOnIcon].mFolderName != null) {
											vibrator.vibrate(100);
											screen.iconview[Folder_CheckOnIcon].SetScale(1.5f);
											screen.iconview[Folder_CheckOnIcon].invalidate();

											if (screen.iconview[Folder_CheckOnIcon].mIconPackName != null) {
												Global.PopupType = Global.EditApp;
											} else {
												Global.PopupType = Global.EditFolder;
											}
											VMS.homeKeyFlag = true;

											Intent intent = new Intent(FolderActivity.this, PopUpActivity.class);
											startActivity(intent);

											// startActivity does not wait for the popup, so the
											// icon returns to normal size in the same tick.
											screen.iconview[Folder_CheckOnIcon].SetScale(1.0f);
											screen.iconview[Folder_CheckOnIcon].invalidate();
										}
									}

								}
							}
						}
					});
				}
			};
		}
		mTimerUpdate.schedule(mTaskUpdate, 0, milliseconds);
	}
}
