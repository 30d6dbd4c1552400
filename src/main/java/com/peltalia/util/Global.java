/*
 * Process-wide static state shared across the launcher's classes: installed-app lists and their
 * parallel name, label and icon arrays, integer codes for popup and list modes, the three screen
 * layers with their Screen objects, a database helper and item list, and settings flags. Beyond
 * literal defaults nothing is initialised here, so readers rely on other code having filled the
 * fields first.
 */
package com.peltalia.util;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.peltalia.db.DataBaseFunctions;
import com.peltalia.db.LauncherItem;

import java.util.ArrayList;
import java.util.List;

public class Global
{
	public static PackageManager pm;
	public static List<ResolveInfo> appList;
	public static String[] PackageName = null;
	public static String[] ClassName = null;
	public static String[] PackageLabel = null;
	public static Drawable[] PackageIcon = null;
	public static int AppCnt = 0;
	public static int PackageIconId;
	public static int app_count = 0;
	public static String FolderName = null;
	
	/**
	 * Holds one of the codes AddApp through DeleteFolder, 0 to 7; the default -1 matches none of
	 * them. The codes are mutable ints, not final.
	 */
	public static int PopupType = -1;
	public static int AddApp = 0;
	public static int AddFolder = 1;
	public static int EditApp = 2;
	public static int EditFolder = 3;
	public static int MainAddApp = 4;
	public static int MainEditApp = 5;
	public static int DeleteApp = 6;
	public static int DeleteFolder = 7;
	
	public static boolean StartApp = false;
	public static int SelectPosition = -1;
	public static int CheckOnIcon = -1;
	public static int CurrentScreen = 0;
	
	/**
	 * Takes StartList (0) or AddList (1); -1 means neither.
	 */
	public static int ListType = -1;
	public static int StartList = 0;
	public static int AddList = 1;
	
	public static int BackGround = -1;
	public static int mImgCnt = 6;
	/**
	 * Sized from mImgCnt at class initialisation, giving six slots; a later change to mImgCnt does
	 * not resize it.
	 */
	public static int[] mBgImg = new int[mImgCnt];
	
	public static FrameLayout screen_layer1;
	public static FrameLayout screen_layer2;
	public static FrameLayout screen_layer3;
	public static FrameLayout bg_layer;
	public static Screen screen1;
	public static Screen screen2;
	public static Screen screen3;
	
	public static DataBaseFunctions mDBManager = null;
	public static ArrayList<LauncherItem> mItemList = null;
	
	public static boolean folder_finish = false;
	
	public static String clientModelName = null;
	
	public static boolean IconLoadFinish = false;
	
	public static boolean list = true;
	
	public static int tutorial = 0;
	
	public static View MainButtonView;
	
	/**
	 * Screen.ChangeBgImg hides each button background while this is below 3 and shows it
	 * otherwise.
	 */
	public static int mImgNum = 0;
	
	public static int networkInfo = 0;
	
	public static String clientmodel = null;
	
	public static String serialNumber = null;
	
	public static String setting_serialNumber = null;
	
	public static boolean setting_mobileAP = false;
	public static boolean setting_wifi = false;
	public static boolean setting_speakerPhone = false;
	public static boolean setting_defaultlauncher = false;
	public static boolean setting_brightness = false;
}
