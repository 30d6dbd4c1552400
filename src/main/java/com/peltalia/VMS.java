/*
 * Runs a two-page home screen with nine icon slots per page. Alongside it, keeps a native server
 * process running and the device in one network mode, Wi-Fi or mobile hotspot. onCreate checks for
 * root or a system copy of the server binary, finds hidden hotspot methods on WifiManager by
 * reflection, registers state receivers and picks the network mode from Global.networkInfo;
 * InitkNetworkType must assign the shared Handler field before anything is posted to it. Touch
 * events drag the pages, and a 100 ms repeating timer snaps them, detects long presses and acts on
 * exit flags set by dialogs. Icon choices pass through static Global fields: a touch records the
 * slot and popup type, a popup activity fills in the selection, and onResume applies it with
 * SetIcon and stores it through Global.mDBManager.
 */
package com.peltalia;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.peltalia.db.DataBaseFunctions;
import com.peltalia.util.Global;
import com.peltalia.util.Screen;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.CRC32;

/**
 * Fields such as mbAPEnabled, PREV_NETWORK_TYPE, WIFI, MOBILE_AP, app_finish, excuteAppExit,
 * excuteMobileAPOff and vibrator are not declared in this class and come from BaseActivity or its
 * supertypes.
 */
public class VMS extends BaseActivity{
	
	/**
	 * Item ids for the four options-menu entries; onCreateOptionsMenu adds them and
	 * onOptionsItemSelected matches them.
	 */
	public static final int MENU1 = 0;
	public static final int MENU2 = 1;
	public static final int MENU3 = 2;
	public static final int MENU4 = 3;
	
	static final int MENUMODE_SEARCH_KEY = 0;
	static final int MENUMODE_MENU_ITEM = 1;
	static final int MENUMODE_TYPE_TO_SEARCH = 2;
	static final int MENUMODE_DISABLED = 3;
	

	static SharedPreferences preferences;
	
	ShareApplication app;
	FrameLayout list_layout;
	FrameLayout mFrameLayout;
	Spinner mMenuMode;
	ImageView page_dot1;
	ImageView page_dot2;
	float tempIconX;
	float tempIconY;
	int tempLayout;
	/**
	 * Shared main-thread Handler for every delayed runnable. It is null until InitkNetworkType
	 * assigns it, and several receivers and menu actions replace it with a new instance; callbacks
	 * already posted to an earlier instance still run on the same main looper.
	 */
	Handler Handler = null;
	/**
	 * Timer and task behind StartTimer; both stay null until the first StartTimer call and are
	 * cancelled in onDestroy.
	 */
	Timer mTimerUpdate = null;
	TimerTask mTaskUpdate = null;
	
	/**
	 * Hidden WifiManager methods found by name in PrepareMobileAPSettings. Each stays null when
	 * the platform has no such method, and EnableMobileAp returns false without acting if the
	 * setter or the configuration getter is null.
	 */
	private static Method mMethodSetAPEnabled	= null;
	private static Method mMethodGetAPInfo		= null;
	private static Method mMethodGetWifiApState	= null;
	/**
	 * WifiManager captured in onCreate; it is the target object of every reflective call.
	 */
	private static WifiManager mWM 				= null;

	/**
	 * Progress dialogs for hotspot and Wi-Fi switching. The receivers dismiss them when a state
	 * change arrives, and the timer dismisses mWifiConnection after about 10 seconds.
	 */
	private static ProgressDialog mPdForConnection = null;
	private static ProgressDialog mWifiConnection = null;
	
	/**
	 * Progress messages, indexed as in their trailing comments; only index 1 is used, when
	 * switching on.
	 */
	private static String mConnectionStrings[] = new String[] {"모바일 AP 해제 중 입니다. ",			//0
																"모바일 AP 설정 중 입니다."};		//1
	private static String mWIFIConnectionStrings[] = new String[] {"WIFI 해제 중 입니다. ",	//0
																"WIFI 설정 중 입니다."};		//1
	/**
	 * Directory into which createBinary copies the server executable when no system copy exists.
	 */
	public static String PROJECT_ROOT_PATH = "/data/data/com.peltalia";
	/**
	 * Pending status runnable that stopDisplayupdate removes from mHandler; being private, only
	 * this class can set it, and none of its code does.
	 */
	private static Runnable mStateRunnable = null;
	/**
	 * Created when the class loads; the worker threads post dialog updates through it so that the
	 * dialogs are touched off the worker thread.
	 */
	private static Handler mHandler = new Handler();
	
	/**
	 * Broadcast action names compared against incoming intents in the receivers.
	 */
	private static String WIFI_AP_STATE_CHANGED = 
		"android.net.wifi.WIFI_AP_STATE_CHANGED";
	private static String WIFI_STATE_CHANGED = 
		"android.net.wifi.WIFI_STATE_CHANGED";
	/**
	 * Service intent kept so that SetStopServerAction stops the same service SetStartServerAction
	 * started; it is cleared after a stop attempt.
	 */
	private static Intent ServiceIntent;
	/**
	 * Set to this activity in onCreate so the static network helpers can reach system services;
	 * those helpers must not run before onCreate.
	 */
	public static Context context;
	
	public static boolean serialCheck = false;
	/**
	 * Set when a folder icon is switched to its selected image. onResume then restores the normal
	 * folder image and clears the flag.
	 */
	private static boolean folderClickFlag = false;
	public static boolean homeKeyFlag = false;
	
	/**
	 * True when the server binary exists under /system/xbin. In that case no su check is made, and
	 * the server is started and killed without su.
	 */
	public static boolean chkFile = false;

	public static String appversion;
	
	/**
	 * Flags polled on each timer tick. clientExit shows the exit dialog once and is then cleared;
	 * noticeFlag opens TranslucentActivity on every tick while it stays true.
	 */
	public static boolean clientExit = false;
	public static boolean noticeFlag = false;
	
	/**
	 * Left edges of the two page layouts, sampled on each timer tick.
	 */
	int Layout_x;
	int Layout_x2;
	/**
	 * Gesture state: Pre_x is the last x and Dist the summed leftward travel since ACTION_DOWN, so
	 * moving right makes it negative. A gesture counts as a tap or long press only while the
	 * absolute value of Dist stays under 30 px.
	 */
	float Pre_x;
	float Pre_y;
	float Dist = 0;
	/**
	 * False while a finger is down; page snapping runs only while it is true.
	 */
	boolean TouchUp = true;
	/**
	 * Timer ticks since ACTION_DOWN; the long-press check runs on tick 5.
	 */
	int mTimeCnt = 0;
	/**
	 * Vertical value passed to every ScreenDown, ScreenUp and ScreenMove call.
	 */
	int default_y = 38;
	/**
	 * Set when the long-press check fires. The following ACTION_UP then does not also act as a
	 * tap, and later moves no longer drag the pages.
	 */
	boolean mLongclick = false;
	/**
	 * Reflective configuration setter and the hotspot configuration read or built at startup;
	 * mbUpdateAP records that a default configuration was built.
	 */
	private Method mMethodSetApConfiguration = null;
	private WifiConfiguration mWConfig = null;
	private boolean mbUpdateAP = false;
	/**
	 * Hotspot and Wi-Fi receivers registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver mMobileAPReceiver = null;
	private BroadcastReceiver mWifiReceiver = null;
	private BroadcastReceiver mWIFIReceiver = null;
	/**
	 * Server start and stop progress dialogs; the Handle*ThreadRequest methods or
	 * DismissAllDialogs dismiss them.
	 */
	private ProgressDialog mPdForServerStart = null;
	private ProgressDialog mPdForServerStop = null;
	/**
	 * Listeners that the worker threads call once a start or stop attempt has finished.
	 */
	private OnStartingServerListener m_StartServerListener = null;
	private OnFinishingServerListener m_FinishServerListener = null;
	private ConnectivityManager m_ConnManager = null;
	/**
	 * Ticks counted while mWifiConnection is showing; WIFIOn resets the count when Wi-Fi switching
	 * starts.
	 */
	private int SelectedWIFITimer = 0;
	
    /**
     * Reloads every icon row, sorted by TURNS, into Global.mItemList and hands each depth-1 row to
     * SetScreenIcon. Rows of other depths are skipped, such as the depth-2 rows that SetIcon
     * deletes together with a slot.
     */
    Runnable DBUpdateGet = new Runnable(){
        public void run() {
        	Global.mItemList = Global.mDBManager.getSortedData("TURNS", true);
			if(Global.mItemList != null)
			{
				for(int i = 0; i < Global.mItemList.size(); i++)
				{
					if(Global.mItemList.get(i).m_nDepth == 1)
			        {
						SetScreenIcon(Global.mItemList.get(i).m_nScreen ,Global.mItemList.get(i).m_nDepth, Global.mItemList.get(i).m_nTurns, Global.mItemList.get(i).m_StrType, Global.mItemList.get(i).m_StrPackage, Global.mItemList.get(i).m_StrClass);
			        }
				}
			}
        }
    };
	
    /**
     * Same load as DBUpdateGet, with logging, followed by MainScreen. Default apps are therefore
     * filled in only after the stored icons have been placed; onCreate posts this runnable once.
     */
    Runnable DBListGet = new Runnable(){
        public void run() {
			Global.mItemList = Global.mDBManager.getSortedData("TURNS", true);
			if(Global.mItemList != null)
			{
				for(int i = 0; i < Global.mItemList.size(); i++)
				{
					if(Global.mItemList.get(i).m_nDepth == 1)
			        {
						Log.i("test", "screen : " + Global.mItemList.get(i).m_nScreen + " turns : " + Global.mItemList.get(i).m_nTurns + " package : " + Global.mItemList.get(i).m_StrPackage);
						SetScreenIcon(Global.mItemList.get(i).m_nScreen ,Global.mItemList.get(i).m_nDepth, Global.mItemList.get(i).m_nTurns, Global.mItemList.get(i).m_StrType, Global.mItemList.get(i).m_StrPackage, Global.mItemList.get(i).m_StrClass);
			        }
				}
			}
			
			MainScreen();
		}
    };
    
    Runnable SetAppList = new Runnable(){
        public void run() {
        	SetAppList();
        }
    };
    
    /**
     * Starts the server with a listener that ignores the result.
     */
    Runnable ServerStart = new Runnable(){
        public void run() {
        	SetStartServerAction(new OnStartingServerListener() {
    			@Override
    			public void OnCompleteStartingServer(boolean bSuccess) {}
    		});
        }
    };
    
    /**
     * Stops the server and exits the app when the stop worker reports; that worker always reports
     * true.
     */
    Runnable ServerStop = new Runnable(){
        public void run() {
        	SetStopServerAction(new OnFinishingServerListener() {
    			@Override
    			public void OnCompleteFinishingServer(boolean bSuccess) {
    				if(bSuccess) { notifyExit(); }
    			}
    		});
        }
    };
	
	/**
	 * Repairs page offsets after resume or rotation. When both pages share a left edge, both are
	 * reset through ScreenDown and, if they still match, ScreenView repositions them. When page 2
	 * is not exactly 800 px right of page 1, page 2 receives the gap as its ScreenDown x and
	 * ScreenView is posted; for example, page 1 at 0 and page 2 at 760 give 760.
	 */
	Runnable ScreenTest = new Runnable(){
        public void run() {
            if(Global.screen1.mFrameLayout.getLeft() == Global.screen2.mFrameLayout.getLeft())
			{
				Global.screen1.ScreenDown(0, default_y);
				Global.screen2.ScreenDown(0, default_y);
				
				if(Global.screen1.mFrameLayout.getLeft() == Global.screen2.mFrameLayout.getLeft())
				{
					Handler.postDelayed(ScreenView, 0);
				}
			}
			else if(Global.screen1.mFrameLayout.getLeft() + 800 != Global.screen2.mFrameLayout.getLeft())
			{
				int temp_move = Global.screen2.mFrameLayout.getLeft() - Global.screen1.mFrameLayout.getLeft();
				Global.screen2.ScreenDown(temp_move, default_y);
				Handler.postDelayed(ScreenView, 0);
			}
        }
    };
    
    /**
     * Passes x 0 to page 1 and x 800, one page width, to page 2.
     */
    Runnable ScreenView = new Runnable(){
        public void run() {
        	Global.screen1.ScreenMove(0, default_y);
			Global.screen2.ScreenMove(800, default_y);
        }
    };
    
    /**
     * Shows the Wi-Fi progress dialog and restarts the tick count the timer uses to give up after
     * 100 ticks.
     */
    Runnable WIFIOn = new Runnable(){
        public void run() {
            SelectedWIFITimer = 0;
    		mWifiConnection = ProgressDialog.show(context, "알림", mWIFIConnectionStrings[1], true);
    		EnableWIFI(true);
    		
        }
    };
    
    Runnable WIFIOff = new Runnable(){
        public void run() {
            EnableWIFI(false);
        }
    };
    
    Runnable MobileAPOn = new Runnable(){
        public void run() {
            EnableMobileAp(true);
        }
    };
    
    Runnable MobileAPOff = new Runnable(){
        public void run() {
            EnableMobileAp(false);
        }
    };
    
    Runnable ServerOn = new Runnable(){
        public void run() {
            ServerStart();
        }
    };
    
    Runnable ServerOff = new Runnable(){
        public void run() {
            ServerStop();
        }
    };
	
	/**
	 * Applies any pending popup result, then posts, in this order, the reload of stored icons (100
	 * ms), the page repair (150 ms) and the app list refresh (200 ms). The shared selection state
	 * is cleared right away, before any of those run.
	 */
	@Override
	public void onResume(){
		super.onResume();
		Log.w("test", "onResume");
		
		// Restores the normal folder image on the slot that opened a folder; the flag is cleared
		// only when CheckOnIcon is still set.
		if(folderClickFlag)
		{
			Drawable drawable =  getResources().getDrawable(R.drawable.folder_n);
			if(Global.CheckOnIcon != -1)
			{
				Global.screen2.iconview[Global.CheckOnIcon].ChangeIcon(drawable);
				Global.screen2.iconview[Global.CheckOnIcon].invalidate();
				folderClickFlag = false;
			}
		}
		
		// Only the six add, edit and delete popup types carry a result for SetIcon, and SetIcon
		// clears the selection state itself afterwards.
		if(Global.PopupType == Global.AddApp || Global.PopupType == Global.AddFolder || Global.PopupType == Global.EditApp || Global.PopupType == Global.EditFolder || Global.PopupType == Global.DeleteApp || Global.PopupType == Global.DeleteFolder)
		{
			if(Global.CheckOnIcon != -1)
			{
				SetIcon(); //아이콘 동적할당
			}
		}
		Handler.postDelayed(DBUpdateGet, 100);
	
		Handler.postDelayed(ScreenTest, 150);
		

		Handler.postDelayed(SetAppList, 200);
		
		// Clearing here also discards a tap selection when no popup result was pending.
		Global.CheckOnIcon = -1;
	    Global.PopupType = -1;
	}

/**
 * After a configuration change, re-applies any pending popup result and repairs the page offsets
 * unless the app is shutting down; the orientation branch only logs.
 */
@Override 
public void onConfigurationChanged(Configuration newConfig) { 
	super.onConfigurationChanged(newConfig);
	
	Log.w("test", "onConfigurationChanged");
	
	if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
		Log.i("test", "ORIENTATION_PORTRAIT");//portrait 변경 시 실행하고자 하는 내용 
	} else{ 
		Log.i("test", "ORIENTATION_PORTRAIT2");
	} 
	 
	if(!app_finish)
	{
		if(Global.PopupType == Global.AddApp || Global.PopupType == Global.AddFolder || Global.PopupType == Global.EditApp || Global.PopupType == Global.EditFolder || Global.PopupType == Global.DeleteApp || Global.PopupType == Global.DeleteFolder)
		{
			if(Global.CheckOnIcon != -1)
			{
				SetIcon(); //아이콘 동적할당
			}
		}
		
		Handler.postDelayed(ScreenTest, 100);
	}
}

/**
 * Refreshes the launcher-activity list in Global.appList. When its size differs from
 * Global.AppCnt, the four per-app arrays are reallocated to the new size, app_count is reset and
 * icon loading is marked unfinished. Otherwise the arrays are allocated only where missing, and
 * only while loading is unfinished. Sorting by display name runs on a separate thread, so the list
 * order can change while this method continues.
 */
public void SetAppList(){
    
    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      
    Global.appList = Global.pm.queryIntentActivities(mainIntent, 0); 
    
    
    
    // onCreate resets AppCnt to 0, so the first call after a launch rebuilds the arrays whenever
    // at least one launcher activity exists.
    if(Global.AppCnt != Global.appList.size())
	{
    	Thread thread = new Thread() {
			  public void run() {
				  Collections.sort(Global.appList, new ResolveInfo.DisplayNameComparator(Global.pm));
			  }
		};
		thread.start();
	    
	    // The arrays are cleared first, so each null check below allocates a new array of the
	    // current size.
	    Global.PackageName = null;
	    Global.ClassName = null;
	    Global.PackageIcon = null;
	    Global.PackageLabel = null;
	    
	    
    	if(Global.PackageName == null)
    	{
    		Global.PackageName = new String[Global.appList.size()];
    	}
    	
    	if(Global.ClassName == null)
    	{
    		Global.ClassName = new String[Global.appList.size()];
    	}
    	
    	if(Global.PackageIcon == null)
    	{
    		Global.PackageIcon = new Drawable[Global.appList.size()];
    	}
    	
    	if(Global.PackageLabel == null)
    	{
    		Global.PackageLabel = new String[Global.appList.size()];
    	}
    	
	    
	    Global.app_count = 0;
	    Global.IconLoadFinish = false;
	}
	else
	{
		
		
		
		if(!Global.IconLoadFinish)
		{
			Thread thread = new Thread() {
				  public void run() {
					  Collections.sort(Global.appList, new ResolveInfo.DisplayNameComparator(Global.pm));
				  }
			};
			thread.start();
			
	        
	    	if(Global.PackageName == null)
	    	{
	    		Global.PackageName = new String[Global.appList.size()];
	    	}
	    	
	    	if(Global.ClassName == null)
	    	{
	    		Global.ClassName = new String[Global.appList.size()];
	    	}
	    	
	    	if(Global.PackageIcon == null)
	    	{
	    		Global.PackageIcon = new Drawable[Global.appList.size()];
	    	}
	    	
	    	if(Global.PackageLabel == null)
	    	{
	    		Global.PackageLabel = new String[Global.appList.size()];
	    	}
		}
	}
}



    /**
     * Startup order matters. The root check may end the process. The reflective hotspot methods
     * must be found before InitkNetworkType may enable the hotspot. InitkNetworkType assigns the
     * Handler that StartTimer and DBListGet use. The pages must be built before the page-dot view
     * and the button overlay are stacked on top of them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w("test", "onCreate");
        setContentView(R.layout.main);
        context = this;
        
        Global.pm = context.getPackageManager();
        
        // Zero forces the first SetAppList call to rebuild the per-app arrays.
        Global.AppCnt = 0;
        
        Global.bg_layer = (FrameLayout)findViewById(R.id.bg_layer);
        
	    
	    
        app = (ShareApplication)getApplication(); 
	
        
		// A system copy of the server lets the app run without the su check; without it, root is
		// required.
		File file = new File("/system/xbin/androidvmsserver");

		chkFile = file.exists();
		
		if(chkFile == false)
		{
			// Without a su binary, the app shows a toast, waits one second so the toast can
			// appear, and ends the process.
			if (!hasRootPermission()) {
				Log.e("VMS", "루트 권한을 가지고 있지 않습니다.");
				Toast.makeText(this, "루트 권한을 가지고 있지 않습니다.",Toast.LENGTH_LONG).show();
	
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				System.exit(-1);
			}
		}
		
		mWM = (WifiManager)getSystemService(WIFI_SERVICE);
		m_ConnManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		PrepareMobileAPSettings();
		
		try {
			// Stores versionName in appversion; if the package is not found, appversion stays
			// null.
			PackageInfo i = getPackageManager().getPackageInfo(getPackageName(), 0);

			appversion = i.versionName;
		} catch (PackageManager.NameNotFoundException e) {}
		
		MobileAPReceiver();
		WifiReceiver();
		
		InitkNetworkType();

		SetScreen();
		
		View v2 = getLayoutInflater().inflate(R.layout.page_check, null);
        addContentView(v2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        
        page_dot1   = (ImageView)findViewById(R.id.page_dot1);
        page_dot2   = (ImageView)findViewById(R.id.page_dot2);
		
		PageCheck(0);
		
		// Global.MainButtonView is added last, so it lies above both pages and the page dots.
		addContentView(Global.MainButtonView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		MainbuttonSet();
		
		// Ticks every 100 ms; the guard keeps a second timer from starting.
		if(mTimerUpdate == null && mTaskUpdate == null) {StartTimer(100);}
		
		// The database helper must exist before DBListGet is posted, because that runnable reads
		// through it.
		Global.mDBManager = new DataBaseFunctions(this);

		Handler.postDelayed(DBListGet, 100);
		
		// An empty serial number prompts the user to enter one in VMSInformation.
		if(Global.serialNumber.compareTo("") == 0) {EditSerialAlertShow();}
    }
    
    /**
     * Turns the saved network mode into an action. WIFI turns Wi-Fi on when it is off, or starts
     * the server when it is already on. MOBILE_AP, and any other value, turns the hotspot on. Any
     * other value is also rewritten as MOBILE_AP in preference file mypref2 under key pre_network.
     * Each branch creates the Handler that later code relies on.
     */
    private void InitkNetworkType() {
    	// PREV_NETWORK_TYPE also decides the first options-menu label.
    	PREV_NETWORK_TYPE = Global.networkInfo;
		if(PREV_NETWORK_TYPE == WIFI) { 
			if(!mWM.isWifiEnabled()) {
				Handler = new Handler();
		        Handler.postDelayed(WIFIOn, 100); 
			} else  {
				Handler = new Handler();
				Handler.postDelayed(ServerStart, 100);
			}
		} else if(PREV_NETWORK_TYPE == MOBILE_AP) {
			Handler = new Handler();
	        Handler.postDelayed(MobileAPOn, 100);
		} else {
			Handler = new Handler();
	        Handler.postDelayed(MobileAPOn, 100);
			Global.networkInfo = MOBILE_AP;
			setIntSharedPref("mypref2", "pre_network", Global.networkInfo);
		}
    }
    
    
    /**
     * Builds both pages from one 3x3 grid: slots sit at x 104, 334 and 564 and y 19, 152 and 285,
     * each 201 by 105, over a 667 by 371 background. Page 2 starts with an add icon in every slot
     * and is added first, so page 1, with its fixed app icons, lies above it. Page 2 stays hidden
     * until a finger goes down.
     */
    private void SetScreen() {
    	Global.screen2 = new Screen(this);
		Global.screen_layer2 = Global.screen2.ScreenInit(0);
		
		Global.screen2.ScreenBgInit(R.drawable.main_skin_iconbox, 667, 371, 104, 19);
		Global.screen2.IconInit(0, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 104, 19);
		Global.screen2.IconInit(1, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 334, 19);
		Global.screen2.IconInit(2, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 564, 19);
		Global.screen2.IconInit(3, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 104, 152);
		Global.screen2.IconInit(4, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 334, 152);
		Global.screen2.IconInit(5, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 564, 152);
		Global.screen2.IconInit(6, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 104, 285);
		Global.screen2.IconInit(7, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 334, 285);
		Global.screen2.IconInit(8, R.drawable.main_icon_add_n, R.drawable.main_icon_add_s, 201, 105, 564, 285);
		
		addContentView(Global.screen_layer2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		//기본 앱
		Global.screen1 = new Screen(this);
		Global.screen_layer1 = Global.screen1.ScreenInit(0);
		
		Global.screen1.ScreenBgInit(R.drawable.main_skin_iconbox, 667, 371, 104, 19);
		Global.screen1.IconInit(0, R.drawable.main_icon_map_n, R.drawable.main_icon_map_s, 201, 105, 104, 19);
		Global.screen1.IconInit(1, R.drawable.main_icon_internet_n, R.drawable.main_icon_internet_s, 201, 105, 334, 19);
		Global.screen1.IconInit(2, R.drawable.main_icon_market_n, R.drawable.main_icon_market_s, 201, 105, 564, 19);
		Global.screen1.IconInit(3, R.drawable.main_icon_music_n, R.drawable.main_icon_music_s, 201, 105, 104, 152);
		Global.screen1.IconInit(4, R.drawable.main_icon_video_n, R.drawable.main_icon_video_s, 201, 105, 334, 152);
		Global.screen1.IconInit(5, R.drawable.main_icon_photo_n, R.drawable.main_icon_photo_s, 201, 105, 564, 152);
		Global.screen1.IconInit(6, R.drawable.main_icon_dmb_n, R.drawable.main_icon_dmb_s, 201, 105, 104, 285);
		Global.screen1.IconInit(7, R.drawable.main_icon_sns_n, R.drawable.main_icon_sns_s, 201, 105, 334, 285);
		Global.screen1.IconInit(8, R.drawable.main_icon_phone_n, R.drawable.main_icon_phone_s, 201, 105, 564, 285);
		addContentView(Global.screen_layer1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		Global.screen2.mFrameLayout.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Stores one slot's row. The yposition argument is not passed on; 100 is always stored in its
     * place.
     */
    public void Insert(String type, int screen, int turns, int depth, int folderturn, int yposition, String title, String packagename, String classname)
    {
    	Global.mDBManager.insertApplicationData(type, screen, turns, depth, folderturn, 100, title, packagename, classname);
    }
    
    /**
     * Deletes the row keyed by page, slot, depth and folder position.
     */
    public void Delete(int screen, int turns, int depth, int folderturn)
    {
        Global.mDBManager.setDeleteData(screen, turns, depth, folderturn);
    }
    
    /**
     * Rewrites the PACKAGE, CLASS and TITLE columns of one row: data goes to PACKAGE, cls to CLASS
     * and colum to TITLE, so callers pass the label as colum.
     */
    public void Update(int screen, int screenturn, int depth, int folderturn, String colum, String data, String cls)
    {
    	
        Global.mDBManager.setUpdateStringData(screen, screenturn, depth, folderturn, "PACKAGE", data);
    	Global.mDBManager.setUpdateStringData(screen, screenturn, depth, folderturn, "CLASS", cls);
        Global.mDBManager.setUpdateStringData(screen, screenturn, depth, folderturn, "TITLE", colum);
    }
    
    /**
     * Resets both dots, then marks dot 1 for page 0 or dot 2 for page 1; only these two values are
     * valid.
     */
    public void PageCheck(int page)
    {
    	page_dot1.setBackgroundResource(R.drawable.main_pagedot_n);
    	page_dot2.setBackgroundResource(R.drawable.main_pagedot_n);
    	
    	ImageView tempImg = null;
    	
    	if(page == 0)
    	{
    		tempImg = page_dot1;
    	}
    	if(page == 1)
    	{
    		tempImg = page_dot2;
    	}
    	
    	tempImg.setBackgroundResource(R.drawable.main_pagedot_s);
    }
    
    /**
     * Fills empty slots on page 1 with fixed default apps and stores each as a depth-1 row. Slots
     * 1 to 6 are filled only when the package has a launch intent and the slot has no package yet.
     * Slot 8 depends on Build.MODEL and is filled and stored whenever it is empty, with null names
     * on other models. Slots 0 and 7 get no default.
     */
    public void MainScreen()
    {
    	
	    String Packname[] = new String[9];
	    String ClsName[] = new String[9];
	    
	    Packname[0] = null;
	    ClsName[1] = null;
	    Packname[1] = "com.android.browser";
	    ClsName[1] = "com.android.browser.BrowserActivity"; //인터넷
	    Packname[2] = "com.android.vending";
	    ClsName[2] = "com.android.vending.AssetBrowserActivity"; //플레이스토어
	    Packname[3] = "com.android.music";
	    ClsName[3] = "com.android.music.list.activity.MpMainTabActivity"; //음악
	    Packname[4] = "com.sec.android.app.videoplayer";
	    ClsName[4] = "com.sec.android.app.videoplayer.activity.VideoList"; //비디오
	    Packname[5] = "com.cooliris.media";
	    ClsName[5] = "com.cooliris.media.Gallery"; //포토
	    Packname[6] = "com.sec.android.app.dmb";
	    ClsName[6] = "com.sec.android.app.dmb.activity.DMBFullScreenView"; //DMB
	    Packname[7] = null;
	    ClsName[7] = null;
	    if(Build.MODEL.equals("SHW-M250S")) { //phone
	    	Packname[8] = "com.android.contacts";
	    	ClsName[8] = "com.sec.android.app.contacts.DialerEntryActivity";
	    } else if(Build.MODEL.equals("SHW-M110S")) {
	    	Packname[8] = "com.sec.android.app.dialertab";
	    	ClsName[8] = "com.sec.android.app.dialertab.DialerTabActivity";
	    } else {
	    	Packname[8] = null;
	    	ClsName[8] = null;
	    }
	    
    	// i runs from 1 to 6, so slot 0, whose package is null, is never looked up.
    	for(int i = 1; i < 7; i++)
    	{
    		if(context.getPackageManager().getLaunchIntentForPackage(Packname[i]) != null)
    		{
    			if(Global.screen1.iconview[i].mIconPackName == null)
    			{
    				Log.i("test", "packname : " + Packname[i]);
    				Global.screen1.iconview[i].ChangeIconPackName(Packname[i]);
    				Global.screen1.iconview[i].ChangeIconClsName(ClsName[i]);
	    			Insert("Application", 0,i,1,0,0, null, Packname[i], ClsName[i]);
    			}
    		}
    	}
    	
    	if(Global.screen1.iconview[8].mIconPackName == null)
		{
			Global.screen1.iconview[8].ChangeIconPackName(Packname[8]);
			Global.screen1.iconview[8].ChangeIconClsName(ClsName[8]);
			
			Insert("Application", 0,8,1,0,0, null, Packname[8], ClsName[8]);
		}
    	
    	// Logs slots 0 to 7 only.
    	for(int i = 0; i < 8; i++) {
    		Log.e("testt", "cls name = [" + i + "] =" + Global.screen1.iconview[i].mIconClsName);
    	}
    }

    
	/**
	 * Ends a gesture: releases both pages and all page-1 highlights. It is then a tap when total
	 * travel is under 30 px, a slot was hit and no long press fired. On page 1 a tap launches the
	 * slot's app or opens the add popup. On page 2 it launches the app, opens a folder, or opens
	 * the popup with the AddApp type set in ScreenTouchDown.
	 */
	public void ScreenTouchUp(float x, float y)
	{
		Global.screen1.ScreenUp(0, default_y);
		Global.screen2.ScreenUp(0, default_y);
		
		for(int i = 0; i < 9; i++) 
		{
			Global.screen1.iconview[i].setPress(false);
			Global.screen1.iconview[i].invalidate();
		}
		
		if(Math.abs(Dist) < 30 && Global.CheckOnIcon != -1)
		{
			Screen tempscreen = null;
		
			// tempscreen stays null for any CurrentScreen other than 0 or 1; the branches below
			// test the same two values, so it is read only when set.
			if(Global.CurrentScreen == 0)
			{
				tempscreen = Global.screen1;
			}
			else if(Global.CurrentScreen == 1)
			{
				tempscreen = Global.screen2;
			}
			
			if(!mLongclick)
			{
				vibrator.vibrate(70);
				if(Global.CurrentScreen == 0)
				{
					if(tempscreen.iconview[Global.CheckOnIcon].mIconPackName != null)
					{
						StartApp(context,tempscreen.iconview[Global.CheckOnIcon].mIconPackName, tempscreen.iconview[Global.CheckOnIcon].mIconClsName);
					}
					else
					{
						Global.PopupType = Global.MainAddApp; //앱 추가
						Intent intent = new Intent(this, PopUpActivity.class);
						startActivity(intent);
					}
				}
				else if(Global.CurrentScreen == 1)
				{
					if(tempscreen.iconview[Global.CheckOnIcon].mIconPackName != null)
					{
						Log.w("testt", "packname : " + tempscreen.iconview[Global.CheckOnIcon].mIconPackName + " class name : " + tempscreen.iconview[Global.CheckOnIcon].mIconClsName);
						StartApp(context,tempscreen.iconview[Global.CheckOnIcon].mIconPackName, tempscreen.iconview[Global.CheckOnIcon].mIconClsName);
					}
					else if(tempscreen.iconview[Global.CheckOnIcon].mFolderName != null)
					{
						// The folder shows its selected image while FolderActivity is open;
						// folderClickFlag tells onResume to restore the normal one.
						Drawable drawable =  getResources().getDrawable(R.drawable.folder_s);
						tempscreen.iconview[Global.CheckOnIcon].ChangeIcon(drawable);
						tempscreen.iconview[Global.CheckOnIcon].invalidate();
						
						folderClickFlag = true;
						
						Intent intent = new Intent(this, FolderActivity.class);
			    		startActivity(intent);
					}
					else
					{
						Intent intent = new Intent(this, PopUpActivity.class);
						startActivity(intent);
					}
				}
			}
		}
	}
	
	/**
	 * Starts a gesture. The page index is minus page 1's left edge divided by 800, using integer
	 * division: -(-800)/800 = 1, while -(-400)/800 = 0, so a half-dragged page counts as page 0.
	 * The slot is hit-tested on that page and both pages record the press x. PopupType becomes
	 * AddApp, so a plain tap on an empty page-2 slot opens the add popup.
	 */
	public void ScreenTouchDown(float x, float y)
	{
		Global.CurrentScreen = -(Global.screen1.mFrameLayout.getLeft())/800;
		
		mLongclick = false;
		
		int tempCheckOnIcon = -1;
		
    	if(Global.CurrentScreen == 0)
		{
    		tempCheckOnIcon = Global.screen1.CheckOnIcon(x, y);
    		
    		
    	}
    	else if(Global.CurrentScreen == 1)
		{
    		tempCheckOnIcon = Global.screen2.CheckOnIcon(x, y);
    	}
    	
    	Global.CheckOnIcon = tempCheckOnIcon;
    	
    	if(Global.CheckOnIcon != -1)
    	{
    		// The highlight always goes to page 1's view at the hit index, even when page 2 is
    		// showing.
    		Global.screen1.iconview[Global.CheckOnIcon].setPress(true);
        	Global.screen1.iconview[Global.CheckOnIcon].invalidate();
    	}
    	
    	Global.screen1.ScreenDown(x, default_y);
		Global.screen2.ScreenDown(x, default_y);
		
		if(Global.CheckOnIcon != -1)
		{
			Global.PopupType = Global.AddApp;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.w("test", "onStart");
	}
	
	public void onRestart() {
		super.onRestart();
		Log.w("test", "onRestart");
	}
	 
	/**
	 * Tears down in this order: dialogs, the timer, both receivers, then the database.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.w("test", "onDestroy");
		
		DismissAllDialogs();
		
		if(mTimerUpdate != null){ mTimerUpdate.cancel();}
		if(mTaskUpdate != null){ mTaskUpdate.cancel();}
		
		StopMobileAPReceiver();
		StopWifiReceiver();
		Global.mDBManager.setAllClose();
	}
	
	/**
	 * Drags both pages by the given x values, but no longer once a long press has fired.
	 */
	public void ScreenTouchMove(float x, float x2)
	{
		if(!mLongclick)
		{
			Global.screen1.ScreenMove(x, default_y);
			Global.screen2.ScreenMove(x2, default_y);
		}
	}

    /**
     * Tracks one gesture. Dist grows by the leftward step of each move, so dragging 50 px left and
     * then 20 px right leaves 30. Returning false leaves the event unconsumed.
     */
    public boolean onTouchEvent(MotionEvent e)
	{
		if(e.getAction() == MotionEvent.ACTION_DOWN) 
		{
			mTimeCnt = 0;
			mLongclick = false;
			
			Dist = 0;
			Pre_x = e.getX();
			Pre_y = e.getY();
			
			TouchUp = false;
			
			ScreenTouchDown(e.getX(), e.getY());
		}
		else if(e.getAction() == MotionEvent.ACTION_MOVE) 
		{
			Dist = Dist + (Pre_x-e.getX());
			
			ScreenTouchMove(e.getX(), e.getX());
			Pre_x = e.getX();
			Pre_y = e.getY();
		}
		else if(e.getAction() == MotionEvent.ACTION_UP) 
		{
			ScreenTouchUp(e.getX(), e.getY());
			
			TouchUp = true;
		}
		
		return false;
	}
    /**
     * Opens the dialer for one package name and a contact picker for another. Any other package
     * uses its launch intent, and a package without one shows a toast instead.
     */
    public void startDefaultApp(String PackageName) {
    	Intent intent = null;
    	if (PackageName.compareToIgnoreCase("com.sec.android.app.dialertab") == 0) {
    		intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
    	} else if (PackageName.compareToIgnoreCase("com.android.contacts") == 0) {
    		intent = new Intent(Intent.ACTION_PICK);
    		intent.setData(Uri.parse("content://contacts/phones"));
    	} else {
    		intent = context.getPackageManager().getLaunchIntentForPackage(PackageName);
    	}
    	
    	if(intent != null){
    		startActivity(intent);
    	}
    	else{
    		Toast.makeText(this, "어플리케이션이 존재하지 않습니다.", Toast.LENGTH_LONG).show();
    	}
    }
    
    //Applicaction info
	private static ActivityInfo infoFromApplicationIntent(Context context, Intent applicationIntent) {
		 
		// Returns the activity info for the intent's component, or null when the package manager
		// cannot find it.
		ComponentName component = applicationIntent.getComponent();
	
	    PackageManager manager = context.getPackageManager();
		 
		ActivityInfo info = null;
	
		try {
	    	info = manager.getActivityInfo(component, 0);
	    } catch (PackageManager.NameNotFoundException e) {}
	
	    	return info;
	}

    /**
     * Applies the popup result to the Global.CheckOnIcon slot on the current page and mirrors it
     * in the database. Adds and edits take label, icon, package and class from the Global arrays
     * at SelectPosition; on page 1 the image and label text are left alone and only the names and
     * row change. A folder stores its name in both the title and package columns. Deletion empties
     * the slot and removes its row and the depth-2 rows. The selection state is cleared at the
     * end.
     */
    public void SetIcon()
    {
    	Screen tempscreen = null;
        
        if(Global.CurrentScreen == 0) tempscreen = Global.screen1;
    	else if(Global.CurrentScreen == 1) tempscreen = Global.screen2;
    	
    	if(Global.PopupType == Global.AddApp)
		{
    		// Without the arrays and a chosen index nothing changes, but the selection state is
    		// still cleared below.
    		if(Global.PackageName != null && Global.PackageIcon != null && Global.SelectPosition != -1)
			{
    			if(Global.CurrentScreen == 0) 
    			{
    				
    			}
    			else
    			{
    				tempscreen.iconview[Global.CheckOnIcon].IsIcon(true);
    	    		tempscreen.iconview[Global.CheckOnIcon].ChangeIcon(Global.PackageIcon[Global.SelectPosition]);
    	    		tempscreen.icontext[Global.CheckOnIcon].setText(Global.PackageLabel[Global.SelectPosition]);
    				
    				// Filled slots shift 50 px left and emptied slots 50 px right, so an add
    				// followed by a delete returns the icon to where it started.
    				tempscreen.iconview[Global.CheckOnIcon].SetTranslate(tempscreen.iconview[Global.CheckOnIcon].mIconX -50,tempscreen.iconview[Global.CheckOnIcon].mIconY);
    	    		tempscreen.iconview[Global.CheckOnIcon].invalidate();
    			}
    			tempscreen.iconview[Global.CheckOnIcon].ChangeIconName(Global.PackageLabel[Global.SelectPosition]);
    			tempscreen.iconview[Global.CheckOnIcon].ChangeIconPackName(Global.PackageName[Global.SelectPosition]);
    			tempscreen.iconview[Global.CheckOnIcon].ChangeIconClsName(Global.ClassName[Global.SelectPosition]);
    			
    			Insert("Application", Global.CurrentScreen,Global.CheckOnIcon,1,0,0, Global.PackageLabel[Global.SelectPosition], Global.PackageName[Global.SelectPosition], Global.ClassName[Global.SelectPosition]);
			}
		}
    	else if(Global.PopupType == Global.AddFolder)
    	{
    		if(Global.FolderName != null)
    		{
    			tempscreen.iconview[Global.CheckOnIcon].IsIcon(true);
    	    	tempscreen.iconview[Global.CheckOnIcon].SetTranslate(tempscreen.iconview[Global.CheckOnIcon].mIconX -50,tempscreen.iconview[Global.CheckOnIcon].mIconY);
    	    	tempscreen.iconview[Global.CheckOnIcon].invalidate();
    			Drawable drawable =  getResources().getDrawable(R.drawable.folder_n);
    			tempscreen.iconview[Global.CheckOnIcon].ChangeIcon(drawable);
    			tempscreen.iconview[Global.CheckOnIcon].ChangeFolderName(Global.FolderName);
    			tempscreen.icontext[Global.CheckOnIcon].setText(Global.FolderName);
    			
    			Insert("Folder", Global.CurrentScreen,Global.CheckOnIcon,1,0,0, Global.FolderName, Global.FolderName, null);
    		}
    	}
    	else if(Global.PopupType == Global.EditApp)
    	{
    		if(Global.PackageName != null && Global.PackageIcon != null && Global.SelectPosition != -1)
			{
    			if(Global.CurrentScreen == 0) 
    			{
    				
    			}
    			else
    			{
    				tempscreen.iconview[Global.CheckOnIcon].IsIcon(true);
    				tempscreen.iconview[Global.CheckOnIcon].ChangeIcon(Global.PackageIcon[Global.SelectPosition]);
    				tempscreen.icontext[Global.CheckOnIcon].setText(Global.PackageLabel[Global.SelectPosition]);
    			}
    			
    			tempscreen.iconview[Global.CheckOnIcon].ChangeIconName(Global.PackageLabel[Global.SelectPosition]);
    			tempscreen.iconview[Global.CheckOnIcon].ChangeIconPackName(Global.PackageName[Global.SelectPosition]);
    			tempscreen.iconview[Global.CheckOnIcon].ChangeIconClsName(Global.ClassName[Global.SelectPosition]);
    			
    			// The label is passed in the colum position, so Update stores it as TITLE.
    			Update(Global.CurrentScreen, Global.CheckOnIcon, 1, 0, Global.PackageLabel[Global.SelectPosition], Global.PackageName[Global.SelectPosition], Global.ClassName[Global.SelectPosition]);
			}
    	}
    	else if(Global.PopupType == Global.EditFolder)
    	{
    		if(Global.FolderName != null)
    		{
    			tempscreen.iconview[Global.CheckOnIcon].IsIcon(true);
    			tempscreen.iconview[Global.CheckOnIcon].ChangeFolderName(Global.FolderName);
    			tempscreen.icontext[Global.CheckOnIcon].setText(Global.FolderName);
    			
    			Update(Global.CurrentScreen, Global.CheckOnIcon, 1, 0, Global.FolderName, Global.FolderName, null);
    		}
    	}
    	else if(Global.PopupType == Global.DeleteApp)
    	{
    		Drawable drawable =  getResources().getDrawable(R.drawable.main_icon_add_n);
    		tempscreen.iconview[Global.CheckOnIcon].IsIcon(false);
    		tempscreen.iconview[Global.CheckOnIcon].ChangeIcon(drawable);
    		tempscreen.iconview[Global.CheckOnIcon].ChangeIconName(null);
    		tempscreen.iconview[Global.CheckOnIcon].ChangeIconPackName(null);
    		tempscreen.iconview[Global.CheckOnIcon].ChangeIconClsName(null);
    		
    		tempscreen.iconview[Global.CheckOnIcon].SetTranslate(tempscreen.iconview[Global.CheckOnIcon].mIconX + 50,tempscreen.iconview[Global.CheckOnIcon].mIconY);
    		tempscreen.iconview[Global.CheckOnIcon].invalidate();
    		tempscreen.icontext[Global.CheckOnIcon].setText(null);
    		
    		tempscreen.iconview[Global.CheckOnIcon].mTurns = 0;
    		tempscreen.iconview[Global.CheckOnIcon].mIconPackName = null;
    		tempscreen.iconview[Global.CheckOnIcon].mIconClsName = null;
    		tempscreen.iconview[Global.CheckOnIcon].mIconName = null;
    		tempscreen.iconview[Global.CheckOnIcon].mFolderName = null;
    		tempscreen.icontext[Global.CheckOnIcon].setText("");
    		Delete(Global.CurrentScreen, Global.CheckOnIcon, 1, 0);
    		// Folder contents are stored at depth 2 with folderturn 0 to 8; all nine positions are
    		// deleted with the slot.
    		for(int i = 0; i < 9; i++)
    		{
    			Delete(Global.CurrentScreen, Global.CheckOnIcon, 2, i);
    		}
    	}
    	
    	Global.PopupType = -1;
    	Global.CheckOnIcon = -1;
    	Global.SelectPosition = -1;
    	Global.FolderName = null;
    }
     
    /**
     * Starts the UI loop. The TimerTask runs on the timer thread and only posts to Handler, so all
     * the work below runs on the main thread. Each tick handles, in order: page resets during
     * shutdown, the Wi-Fi dialog timeout, queued exit and hotspot-off requests, the notice and
     * disconnect prompts, page snapping after release, and long-press detection while a finger is
     * down.
     */
    public void StartTimer(int milliseconds)
    {
		if(mTimerUpdate == null && mTaskUpdate == null) {
			mTimerUpdate = new Timer(); 
			mTaskUpdate = new TimerTask() { 
				@Override 
				public void run() {
					Handler.post(new Runnable() {
						public void run() {
							if(app_finish)
							{
								Global.screen1.ScreenInit();
								Global.screen2.ScreenInit();
								
								if(Global.CurrentScreen == 0)
								{
									Global.screen2.mFrameLayout.setVisibility(View.INVISIBLE);
								}
								else if(Global.CurrentScreen == 1)
								{
									Global.screen1.mFrameLayout.setVisibility(View.INVISIBLE);
								}
							}
							
							if(mWifiConnection != null)
							{
								// With 100 ms ticks, the 101st tick, about 10 seconds after
								// WIFIOn, gives up, dismisses the dialog and shows a warning.
								SelectedWIFITimer++;
								if(SelectedWIFITimer > 100)
								{
									SelectedWIFITimer = 0;
									mWifiConnection.dismiss();
									mWifiConnection = null;
									Utils.showMessage(VMS.this, "알림", "WIFI 연결 상태가 좋지 않습니다. 확인 바랍니다.", 0, null);
								}
							}
							
							// Each request flag is cleared before it is acted on, so each request
							// runs once.
							if(excuteAppExit)
							{
								excuteAppExit = false;
								// If ps lists the server, ServerStop runs and its listener exits;
								// otherwise the app exits at once.
								boolean bExist = readPS();
								if(bExist){
									Handler = new Handler();
									Handler.postDelayed(ServerStop, 100);
								}
								else{
									notifyExit();
								}
							}
							
							if(excuteMobileAPOff)
							{
								excuteMobileAPOff = false;
								
								// Hotspot off is posted at 10 ms and Wi-Fi off at 100 ms, so both
								// radios end up disabled.
								Handler = new Handler();
								Handler.postDelayed(MobileAPOff, 10);
								Handler.postDelayed(WIFIOff, 100);
							}
							
							// noticeFlag is not cleared here, so TranslucentActivity is started on
							// every tick until something clears the flag.
							if(noticeFlag)
							{
								Intent app_setting = new Intent(VMS.this, TranslucentActivity.class);
								startActivity(app_setting);
							}
							
							if(clientExit){
			        			clientExit = false;
			        			AppExitAlertShow();
			        		}
							
							Layout_x = Global.screen1.mFrameLayout.getLeft();
							Layout_x2 = Global.screen2.mFrameLayout.getLeft();
							
							// tempDist is zero when page 2 sits exactly 800 px right of page 1.
							// With page 1 at -120 and page 2 at 700 it is 20, which is added to
							// page 2's value to close the gap.
							int tempDist = Layout_x - Layout_x2 + 800;
							
							if(!app_finish)
							{
								if(TouchUp)
								{
									// Snapping from page 0: a left edge above 0, or between -200
									// and 0, goes back to 0; from -200 down to just above -750 the
									// page snaps to -800 and the dots update; at -750 or below it
									// also settles at -800. The -50 bound in the third test never
									// decides anything, because edges above -200 are caught
									// earlier. For example, a release at -300 passes -800 - (-300)
									// = -500.
									if(Global.CurrentScreen == 0)
									{
										if(Layout_x > 0)
										{
											ScreenTouchMove(-Layout_x, -Layout_x +tempDist); 
											// Dividing by 750 instead of 800 makes any left edge
											// from -750 to -1499 count as page 1 and 0 to -749
											// count as page 0.
											Global.CurrentScreen = -Global.screen1.mFrameLayout.getLeft()/750;
										}
										else if(Layout_x < 0 && Layout_x > -200)
										{
											ScreenTouchMove(-Layout_x, -Layout_x +tempDist); 
											Global.CurrentScreen = -Global.screen1.mFrameLayout.getLeft()/750;
										}
										else if(Layout_x <= -50 && Layout_x > -750)
										{
											ScreenTouchMove(-800-Layout_x, -800-Layout_x +tempDist); 
											Global.CurrentScreen = -Global.screen1.mFrameLayout.getLeft()/750;
											
											PageCheck(1);
										}
										else if(Layout_x != 0)
										{
											ScreenTouchMove(-800-Layout_x, -800-Layout_x +tempDist); 
											Global.CurrentScreen = -Global.screen1.mFrameLayout.getLeft()/750;
										}
									}
									else if(Global.CurrentScreen == 1)
									{
										// On page 1, any left edge above -750 snaps back to page 0
										// and marks its dot; otherwise the page settles at -800.
										if(Layout_x > -750)
										{
											ScreenTouchMove(-Layout_x, -Layout_x +tempDist); 
											Global.CurrentScreen = -Global.screen1.mFrameLayout.getLeft()/750;
											PageCheck(0);
										}
										else if(Layout_x != -800)
										{
											ScreenTouchMove(-800-Layout_x, -800-Layout_x +tempDist); 
											Global.CurrentScreen = -Global.screen1.mFrameLayout.getLeft()/750;
										}
									}
								}
								else
								{
									// Page 2 is made visible as soon as a finger is down, so it
									// can be dragged into view.
									if(Global.screen2.mFrameLayout.getVisibility() == View.INVISIBLE) Global.screen2.mFrameLayout.setVisibility(View.VISIBLE);
									mTimeCnt++;
									
									// Tick 5 after ACTION_DOWN, about 500 ms later, is the
									// long-press point. It fires only if travel stayed under 30
									// px; otherwise the slot selection is dropped, so the release
									// is not treated as a tap.
									if(mTimeCnt == 5)
									{
										if(Math.abs(Dist) < 30)
										{
											// Recomputes the page with a 50 px offset: a left edge
											// of -800 gives 850 / 800 = 1.
											if(Global.CurrentScreen == 1) Global.CurrentScreen = -(Global.screen1.mFrameLayout.getLeft()-50)/800;
											mLongclick = true;
											
											if(Global.CheckOnIcon != -1)
											{
												if(Global.CurrentScreen == 1)
												{
													// On page 2 only occupied slots react. An app opens
													// the edit-app popup and a folder opens the
													// edit-folder popup, showing the folder in its
													// selected image until onResume restores it.
													if(Global.screen2.iconview[Global.CheckOnIcon].mIconName != null || Global.screen2.iconview[Global.CheckOnIcon].mFolderName != null) //삭제 또는 수정창
													{
														vibrator.vibrate(100);
														if(Global.screen2.iconview[Global.CheckOnIcon].mIconPackName != null)
														{
															Global.PopupType = Global.EditApp;
														}
														else
														{
															Global.PopupType = Global.EditFolder;
														}
														if(Global.screen2.iconview[Global.CheckOnIcon].mFolderName != null)
														{
															Drawable drawable =  getResources().getDrawable(R.drawable.folder_s);
															Global.screen2.iconview[Global.CheckOnIcon].ChangeIcon(drawable);
															Global.screen2.iconview[Global.CheckOnIcon].invalidate();
															
															folderClickFlag = true;
														}
														Intent intent = new Intent(VMS.this, PopUpActivity.class);
														startActivity(intent);
													}
												}
												else if(Global.CurrentScreen == 0)
												{
													vibrator.vibrate(100);
													// On page 1 every slot reacts: empty slots open the
													// add popup and filled ones the edit popup.
													if(Global.screen1.iconview[Global.CheckOnIcon].mIconPackName == null)
													{
														Global.PopupType = Global.MainAddApp; //앱 추가
													}
													else
													{
														Global.PopupType = Global.MainEditApp;
													}
													Intent intent = new Intent(VMS.this, PopUpActivity.class);
													startActivity(intent);
												}
											}
										}
										else
										{
											Global.CheckOnIcon = -1;
										}
									}
								}
							}
						}
					});
				} 
			}; 
		} 
		// Runs at once and then every milliseconds ms.
		mTimerUpdate.schedule(mTaskUpdate, 0, milliseconds);
    }
    
    /**
     * Posts notification id 100, which reopens this activity when tapped; the first Notification
     * object only supplies its icon to the builder.
     */
    public void setNotify(){
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		 
		CharSequence tickerText = "FrameBuffer Test";
		long when = System.currentTimeMillis();
		 
		Notification notification = new  Notification(R.drawable.icon, tickerText, when);
		 
		CharSequence contentTitle = "FraemBuffer Test";
		CharSequence contentText = "FraemBuffer Test";
		Intent notificationIntent = new Intent(this, VMS.class);
		 
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		 
		notification = new Notification.Builder(this).setSmallIcon(notification.icon).setTicker(tickerText).setWhen(when)
				.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
		
		final int HELLO_ID = 100;
		 
		mNotificationManager.notify(HELLO_ID, notification);
    }
    
    /**
     * Cancels the service notification, moves the task to the back and finishes. The process is
     * also killed when fewer than two running tasks were counted before finishing.
     */
    public void notifyExit() {
    	int cntAcitivites = getActivityCount();
    	
		NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationmanager.cancel(VMSSpecialService.NOTIFICATION_ID);
        
        moveTaskToBack(true);
        finish();
        
        if(cntAcitivites < 2) {
        	android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
    
    /**
     * Counts running tasks, not activities; the query caps the count at 10, and the loop body is
     * empty.
     */
    private int getActivityCount() {
			ActivityManager am = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(10);
			for (ActivityManager.RunningTaskInfo runningTaskInfo : info) {
			}
    		return info.size();
    }
    
    /**
     * Starts the service on every call, but launches the server process only when ps does not
     * already list it.
     */
    public void ServerStart()
    {
    	ServiceIntent = new Intent(VMS.this, VMSSpecialService.class);
    	startService(ServiceIntent);
		
		//결과 값 확인
    	boolean bExist = readPS();
    	
    	if(!bExist){
    		startServer();
    	}
    }
	
    /**
     * Dismisses and drops the start, stop and hotspot progress dialogs; the Wi-Fi dialog is left
     * alone.
     */
    void DismissAllDialogs() {
		if(mPdForServerStart != null){
			if(mPdForServerStart.isShowing()){
				mPdForServerStart.dismiss();
			}
			mPdForServerStart = null;
		}
		
		if(mPdForServerStop != null){
			if(mPdForServerStop.isShowing()){
				mPdForServerStop.dismiss();
			}
			mPdForServerStop = null;
		}
		
		if(mPdForConnection != null){
			if(mPdForConnection.isShowing()){
				mPdForConnection.dismiss();
			}
			mPdForConnection = null;
		}
	}
	
	//android ps 결과값 확인
	public boolean readPS(){
		// Checks whether the server is running by running ps and searching its output for the
		// server's name. Only the first read, at most 8192 bytes, is searched, and a match at
		// position 0 is not counted; any failure returns false.
		boolean bRet = false;
		
		Process		sh = null;
		InputStream	is = null;
		
		try{
			sh = Runtime.getRuntime().exec("ps android");
			is = sh.getInputStream();
			
			byte[] buffer = new byte[8192];
			if(is.read(buffer, 0, 8192) > 0){
				String strResult = new String(buffer);
				
				String tok = "androidvmsserver";
				int index = strResult.indexOf(tok);
				if(index > 0)
					bRet = true;
			}
			
		} catch(IOException ex) {
    		Log.v("VMS", ex.getMessage());
		} catch(Exception ex) {
    		Log.v("VMS", ex.getMessage());
    	} finally{
    		try{
	    		if(is != null){ is.close(); }
	    		if(sh != null){ sh.destroy();}
    		}catch(IOException ex){
    			ex.printStackTrace();
    		}
    	}
		
		return bRet;
	}
	
    /**
     * Launches the server with three lowercase flags: -k with the kernel version, -h with
     * Build.MODEL and -s with the name from GetAndroidVersionName. On API 10 the last flag reads "
     * -s gingerbread_mr1"; above level 15 it is " -s " with no value. A system copy runs directly.
     * Otherwise a su shell first makes the app's copy executable and then runs it. Failures are
     * swallowed.
     */
    public void startServer()
    {
    	OutputStream os = null;
    	
    	try {
        	String kernel_version = System.getProperty("os.version").toLowerCase();
        	String hardware_model = Build.MODEL.toLowerCase();
        	String sdk_version = GetAndroidVersionName(Build.VERSION.SDK_INT).toLowerCase();
        	
        	String arguments = ((kernel_version != null) ? " -k "+kernel_version : "") + 
        					   ((hardware_model != null) ? " -h "+hardware_model : "") + 
        					   ((sdk_version != null) ? " -s "+sdk_version : ""); 
		        
			if(chkFile){
				Runtime r = Runtime.getRuntime();
				try{
					String exeCmd = "/system/xbin/androidvmsserver" + arguments;
					Process astInit = r.exec(exeCmd);
					
					// The reader is closed without reading, so the server's output is not consumed
					// here.
					BufferedReader astIn = new BufferedReader(new InputStreamReader(astInit.getInputStream()));

					astIn.close();
				}catch (Exception e){
					Log.d("ALEX", e.toString());
				}
			}else{
	        	os = Runtime.getRuntime().exec("su").getOutputStream();
	        	writeCommand(os, "chmod 755 /data/data/com.peltalia/androidvmsserver"); //server chmod 개방
	        	writeCommand(os, "/data/data/com.peltalia/androidvmsserver" + arguments); //server run
			}
		}catch (IOException e){
		}catch (Exception e){
    	}finally{
    		try{
	    		// Closing the su shell's input ends its command list once the queued lines have
	    		// been read.
	    		if(os != null){ os.close(); }
    		}catch(IOException ex){
    			ex.printStackTrace();
    		}
    	}	
    }
    
	/**
	 * Maps API levels 1 to 15 to their Build.VERSION_CODES names, with 11 to 13 as HONEYCOMB and
	 * 14 to 15 as ICE_CREAM; any other level gives an empty string.
	 */
	public String GetAndroidVersionName(int SDK_VER)
	{
		String szRet = ""; 
		
		switch (SDK_VER)
		{
		case 1:
			szRet = "BASE";
			break;
		case 2:
			szRet = "BASE_1_1";
			break;
		case 3:
			szRet = "CUPCAKE";
			break;
		case 4:
			szRet = "DONUT";
			break;
		case 5:
			szRet = "ECLAIR";
			break;
		case 6:
			szRet = "ECLAIR_0_1";
			break;
		case 7:
			szRet = "ECLAIR_MR1";
			break;
		case 8:
			szRet = "FROYO";
			break;
		case 9:
			szRet = "GINGERBREAD";
			break;
		case 10:
			szRet = "GINGERBREAD_MR1";
			break;
		case 11:
		case 12:
		case 13:
			szRet = "HONEYCOMB";
			break;
		case 14:
		case 15:
			szRet = "ICE_CREAM";
			break;
		default:
			break;
		}
		
		return szRet;
	}
    
	/**
	 * Sends one shell line: the command plus a newline, encoded as ASCII.
	 */
	public static void writeCommand(OutputStream os, String command) throws Exception
	{ 
		String line = command + "\n";
		os.write(line.getBytes("ASCII"));
	}
	
	/**
	 * Makes sure the app's copy of the server matches the bundled raw resource, rewriting it when
	 * it is missing or different, then makes it executable through a su shell. Errors are shown as
	 * toasts.
	 */
	public void createBinary()
	{
		Process sh = null;
		OutputStream os = null;
		
		try{
			sh = Runtime.getRuntime().exec("su");
			os = sh.getOutputStream();
			
			File fileBinary = new File(PROJECT_ROOT_PATH + "/androidvmsserver");

			if(!compareBinary(R.raw.androidvmsserver, PROJECT_ROOT_PATH + "/androidvmsserver"))
			{
				saveBinaryAsFile(R.raw.androidvmsserver, PROJECT_ROOT_PATH + "/androidvmsserver");
			}

			// chmod runs as root because writeCommand writes to the su shell, whose input ends
			// when os is closed in finally.
			writeCommand(os, "chmod 755 " + PROJECT_ROOT_PATH + "/androidvmsserver");	//server chmod 개방
		} catch(IOException ex) {
    		Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
		} catch(Exception ex) {
    		Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
    	} finally{
    		try{
	    		if(os != null){ os.close(); }
	    		if(sh != null){ sh.destroy();}
    		}catch(IOException ex){
    			ex.printStackTrace();
    		}
    	}
	}
	
	/**
	 * Writes the whole raw resource to outFileName. The size comes from available() and is read in
	 * a single call. Returns false after any failure and shows its message.
	 */
	public boolean saveBinaryAsFile(int resId, String outFileName)
	{
		boolean bRet = true;
		InputStream ins = null;
		FileOutputStream fos = null;
		
		try{
			ins = getResources().openRawResource(resId);
			int size = ins.available();
			
			// Read the entire resource into a local byte buffer.
			byte[] buffer = new byte[size];
			ins.read(buffer);
			
			fos = new FileOutputStream(outFileName);
			fos.write(buffer);
	    } catch(Exception e) {
	    	bRet = false;
    		Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
	    } finally{
	    	try{
		    	if(ins != null){ ins.close(); }
		    	if(fos != null){ fos.close(); }
	    	}catch (IOException e){
	    		e.printStackTrace();
	    	}
		}

		return bRet;
	}
    
    /**
     * Stops the server and exits the app only when ps lists the server; otherwise nothing happens.
     */
    public void ServerStop()
    {
    	boolean bExist = readPS();
    	if(bExist)
    	{
    		stopServer();
    		notifyExit();
    	}
    }
    
    /**
     * Kills the server by the pid from getPID: a system copy directly, the app's copy through a su
     * shell that then exits. A pid of -1 means not found, and nothing is sent.
     */
    public static void stopServer()
    {
    	try {
	    	int pid = getPID("androidvmsserver");
	    	if(pid >= 0){
	    		if(chkFile){
	    			Runtime.getRuntime().exec("kill "+pid);
	    		}else{
		        	OutputStream os = Runtime.getRuntime().exec("su").getOutputStream();
		    		writeCommand(os, "kill "+pid);
		    		writeCommand(os, "exit");
	    		}
	    	}
    	} catch(IOException ex) {
    		Log.v("VMS", ex.getMessage());
    	} catch(Exception ex) {
    		Log.v("VMS", ex.getMessage());
    	}
    }
	
    /**
     * Returns the pid from the first ps line that contains pname after its first character. The
     * line is split on runs of spaces into at most three parts and the second is parsed; for "root
     * 1234  1 ...", tokens[1] is 1234. A parse or I/O failure is logged and -1 is returned.
     */
    public static int getPID(String pname){
		int pid = -1; 
	
		try {
			Process process = Runtime.getRuntime().exec("ps");
			InputStream i = process.getInputStream();
			InputStreamReader re = new InputStreamReader(i);
			BufferedReader bi = new BufferedReader(re);
			String line;
			
			while((line = bi.readLine()) != null){
				if(line.indexOf(pname)>0){
					Log.d("VMS", line);
					String tokens[] = line.split(" +", 3);
					pid = Integer.parseInt(tokens[1]);
					Log.d("VMS", "pid = " + pid);
					break;
				}
			}
	
			OutputStream os = process.getOutputStream();
			writeCommand(os, "exit");
		} catch(IOException ex) {
    		Log.v("VMS", ex.getMessage());
    	} catch(Exception ex) {
    		Log.v("VMS", ex.getMessage());
    	}
		
		return pid; 
    }
	
	
	/**Return true if mobile or wifi is connected or connecting**/
	public static boolean checktNetwork(){
		// Needs context, which onCreate sets.
		ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService (Context.CONNECTIVITY_SERVICE);
		boolean bMobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
		boolean bWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		return bMobile || bWifi;
	}
	
	/**
	 * Records Wi-Fi as the requested mode and turns the Wi-Fi radio on or off. The return value is
	 * always false; the two status reads do not affect it.
	 */
	public static boolean EnableWIFI(boolean bEnable){
		Global.setting_mobileAP = false;
		Global.setting_wifi = bEnable;
		
		ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService (Context.CONNECTIVITY_SERVICE);
		connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		
		WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(bEnable);
		wm.isWifiEnabled();
		
		return false;
	}
	

	/**
	 * Turns the hotspot on or off through the reflected setter. It returns false without acting
	 * when the setter or the configuration getter is null, when the state read gives -1 or 13, or
	 * when the hotspot is already in the requested state. Before enabling, Wi-Fi is turned off if
	 * it is enabling or enabled. On success the status runnable is removed and, when enabling, a
	 * progress dialog is shown for the receiver to dismiss.
	 */
	public static boolean EnableMobileAp(boolean bEnable)
	{
		Global.setting_mobileAP = bEnable;
		Global.setting_wifi = false;
		
		boolean bRet = false;
		
		if(mMethodSetAPEnabled == null || mMethodGetAPInfo == null) return bRet;
		
		// GetMobileAPState also refreshes mbAPEnabled, which the next test compares against.
		int nWifiAPState = GetMobileAPState();
		if(nWifiAPState == -1 || nWifiAPState == 13){
			return bRet;
		}
		
		if(bEnable != mbAPEnabled){
			try {
				if(bEnable){
					if(mWM.getWifiState() == WifiManager.WIFI_STATE_ENABLING || mWM.getWifiState() == WifiManager.WIFI_STATE_ENABLED){
						mWM.setWifiEnabled(false);
					}
				}
				
				// The configuration argument is passed as null.
				bRet = (Boolean)mMethodSetAPEnabled.invoke(mWM, null, bEnable);
				if(bRet){
					stopDisplayupdate();
									
					if(mPdForConnection != null && mPdForConnection.isShowing()){
						mPdForConnection.dismiss();
					}
					if(bEnable){
						mPdForConnection = ProgressDialog.show(context, "알림", mConnectionStrings[1], true);
					}
				}
			}catch(IllegalArgumentException ex) {
	    		ex.printStackTrace();
	    	} catch(IllegalAccessException ex) {
	    		ex.printStackTrace();
	    	} catch(InvocationTargetException ex) {
	    		ex.printStackTrace();
	    	}
		}
		
		return bRet;
	}
	
	
	/**
	 * Reads the hotspot state through the reflected getter and sets mbAPEnabled when that state
	 * equals WIFI_STATE_ENABLING or WIFI_STATE_ENABLED. Returns -1, with mbAPEnabled unchanged,
	 * when the getter is null or the call fails.
	 */
	public static int GetMobileAPState(){
		int nState = -1;
		if(mMethodGetWifiApState != null){
			try {
				nState = (Integer)mMethodGetWifiApState.invoke(mWM);
				if(nState == WifiManager.WIFI_STATE_ENABLING || nState == WifiManager.WIFI_STATE_ENABLED) {
					mbAPEnabled = true;
				}else{
					mbAPEnabled = false;
				}
		    } catch(IllegalArgumentException ex) {
	    		ex.printStackTrace();
	    	} catch(IllegalAccessException ex) {
	    		ex.printStackTrace();
	    	} catch(InvocationTargetException ex) {
	    		ex.printStackTrace();
	    	}
		}
		
		return nState;
	}
	
	/**
	 * Removes the pending status runnable, if there is one.
	 */
	public static void stopDisplayupdate()
	{
		if(mStateRunnable != null){
			mHandler.removeCallbacks(mStateRunnable);
			mStateRunnable = null;
		}
	}
	
	/**
	 * Picks four WifiManager methods by name from its declared methods; when several share a name,
	 * the last one listed wins. It then reads the hotspot configuration and state, so mbAPEnabled
	 * is set before InitkNetworkType runs.
	 */
	void PrepareMobileAPSettings()
	{
		if(mWM != null){
			Method[] wmMethods = mWM.getClass().getDeclaredMethods();
			
			if(wmMethods != null){
				for(Method method: wmMethods){
					if(method.getName().equals("setWifiApEnabled")){
						mMethodSetAPEnabled = method;
					}else if(method.getName().equals("getWifiApConfiguration")){
						mMethodGetAPInfo = method;
					}else if(method.getName().equals("getWifiApState")){
						mMethodGetWifiApState = method;
					}else if(method.getName().equals("setWifiApConfiguration")){
						mMethodSetApConfiguration = method;
					}
				}
			}
			GetMobileAPInfo();
			GetMobileAPState();
		}
	}
	
	/**
	 * Reads the current hotspot configuration; if none is returned, SetAPConfig builds a default
	 * one in mWConfig.
	 */
	void GetMobileAPInfo()
	{
		if(mMethodGetAPInfo != null){
			try {
				mWConfig = (WifiConfiguration) mMethodGetAPInfo.invoke(mWM);
				if(mWConfig == null){
					//Initialize WifiConfiguration class 
					SetAPConfig();
				}
		    } catch(IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch(IllegalAccessException ex) {
                ex.printStackTrace();
            } catch(InvocationTargetException ex) {
                ex.printStackTrace();
            }
		}
	}
	
	/**
	 * Builds a WPA/WPA2 PSK configuration allowing CCMP and TKIP. The SSID is AndroidHotspot
	 * followed by the last four characters of the line-1 number when that number is longer than
	 * four characters, so a number ending in 5678 gives AndroidHotspot5678. The result is only
	 * kept in mWConfig.
	 */
	void SetAPConfig()
	{
		TelephonyManager tMgr =(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String SSID = "AndroidHotspot";
		
		if(tMgr != null){
			String Behind = tMgr.getLine1Number();
			if(Behind != null  && Behind.length() > 4){
				Behind =  Behind.substring(Behind.length()-4);
				SSID += Behind;
			}
		}
		
		mWConfig = new WifiConfiguration();
		mWConfig.SSID = SSID;
		mWConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
		mWConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
		mWConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
		mWConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		mWConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);  
		mWConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);            
		mWConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
		mWConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
		
		mbUpdateAP = true;
	}
	
	/**
	 * Asks for the missing serial number and opens VMSInformation when the user confirms.
	 */
	private void EditSerialAlertShow()
    {
    	String msg = "시리얼넘버가 입력되어 있지 않습니다. 입력 후 사용해 주십시오.";
    	
 	   	AlertDialog.Builder alert_internet_status = new AlertDialog.Builder(this);
 	   
	    alert_internet_status.setTitle("확인");
	    alert_internet_status.setMessage(msg);
	    
	    alert_internet_status.setPositiveButton("확인", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	Intent intent = new Intent(VMS.this, VMSInformation.class);
	        	startActivity(intent);
	            dialog.dismiss();
	        }
	    });
	    alert_internet_status.show();
    }
	
	/**
	 * Reports root as available when a su file exists in /system/bin or /system/xbin; it does not
	 * try to run it.
	 */
	public boolean hasRootPermission() {
		boolean rooted = true;
		
		try {
			File su = new File("/system/bin/su");
			if (su.exists() == false) {
				su = new File("/system/xbin/su");
				if (su.exists() == false) {
					rooted = false;
				}
			}
		} catch (Exception e) {
			Log.d("VMS","Can't obtain root - Here is what I know: "	+ e.getMessage());
			rooted = false;
		}
		
		
		return rooted;
	}
	
	/**
	 * Returns the first non-loopback address, IPv4 or IPv6, of the first interface that has one,
	 * or null when there is none or listing fails.
	 */
	public String getLocalIpAddress() {
        try {
        	for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
            	NetworkInterface intf = (NetworkInterface) en.nextElement();
            	for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress()) {
	                    return inetAddress.getHostAddress().toString();
	                }
                }
            }
        } catch (SocketException ex) {
        	Log.e("test", "SocketExetption : " + ex.toString());
        }
        
        return null;
    }

	
	/**
	 * Follows hotspot state broadcasts. States above 10 are lowered by 10 to compare with the
	 * Wi-Fi constants, so 13 becomes 3, WIFI_STATE_ENABLED, and 11 becomes 1, WIFI_STATE_DISABLED.
	 * When enabled, it clears both progress dialogs, records MOBILE_AP as the current and saved
	 * mode, and starts the server if ps does not list it. When disabled, it only clears the
	 * dialogs.
	 */
	void MobileAPReceiver(){
		mMobileAPReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context arg0, Intent intent) { 
	        	String action = intent.getAction(); 
	        	
	        	if (action.equals(WIFI_AP_STATE_CHANGED)) { 
					// An intent without the extra reads as WIFI_STATE_DISABLED.
					int nState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
					if(nState > 10){
						nState -= 10;
					}
					
					if(nState == WifiManager.WIFI_STATE_ENABLED){
						Log.i("test", "WIFI_STATE_ENABLED");
						
						mbAPEnabled = true;

						if((mPdForConnection != null) && (mPdForConnection.isShowing()))	{
							mPdForConnection.dismiss();
							mPdForConnection = null;
						}
						
						if((mWifiConnection != null) && (mWifiConnection.isShowing()))	{
							mWifiConnection.dismiss();
							mWifiConnection = null;
						}
						
	        			PREV_NETWORK_TYPE = Global.networkInfo;
	        			
	            		Global.networkInfo = MOBILE_AP;
	            		
	    				setIntSharedPref("mypref2", "pre_network", Global.networkInfo);
	            		
	            		boolean bExist = readPS();
	        			if(!bExist){
	        				Handler = new Handler();
	        				Handler.postDelayed(ServerStart, 100);
	        			}
					}else if(nState == WifiManager.WIFI_STATE_DISABLED){
						Log.i("test", "WIFI_STATE_DISABLED");
						
						mbAPEnabled = false;
						
						if((mPdForConnection != null) && (mPdForConnection.isShowing()))	{
							mPdForConnection.dismiss();
							mPdForConnection = null;
						}
						
						if((mWifiConnection != null) && (mWifiConnection.isShowing()))	{
							mWifiConnection.dismiss();
							mWifiConnection = null;
						}
					}
	        	}
			} 
		};
		 
		IntentFilter filter = new IntentFilter();
		filter.addAction(WIFI_AP_STATE_CHANGED);
		// STATE_CHANGE broadcasts also arrive here but fail the action test.
		filter.addAction("android.net.wifi.STATE_CHANGE");
		registerReceiver(mMobileAPReceiver, filter); 
	}
	
	/**
	 * Handles Wi-Fi network state broadcasts, and only the WIFI_STATE_UNKNOWN case acts;
	 * getIntExtra returns that default whenever the intent lacks EXTRA_WIFI_STATE. That case
	 * clears the Wi-Fi dialog, records WIFI as the current and saved mode, and starts the server
	 * if ps does not list it. The other states only log.
	 */
	void WifiReceiver(){
		mWifiReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context arg0, Intent intent) {
				if(intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
					int extraWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
	
					switch(extraWifiState) {
						case WifiManager.WIFI_STATE_DISABLING:
							Log.i("test", "WIFI_STATE_DISABLING");
							break;
						case WifiManager.WIFI_STATE_DISABLED:
							Log.i("test", "WIFI_STATE_DISABLED");
							break;
						case WifiManager.WIFI_STATE_ENABLING:
							Log.i("test", "WIFI_STATE_ENABLING");
							break;
						case WifiManager.WIFI_STATE_ENABLED:
							Log.i("test", "WIFI_STATE_ENABLED");
							break;
						case WifiManager.WIFI_STATE_UNKNOWN:
							Log.i("test", "WIFI_STATE_ENABLING");
							
							if((mWifiConnection != null) && (mWifiConnection.isShowing()))	{
								mWifiConnection.dismiss();
								mWifiConnection = null;
							}
							
	        				PREV_NETWORK_TYPE = Global.networkInfo;
		        			
		            		Global.networkInfo = WIFI;
		            		
		    				setIntSharedPref("mypref2", "pre_network", Global.networkInfo);
		            		
		            		boolean bExist = readPS();
		        			if(!bExist){
		        				Handler = new Handler();
			       				Handler.postDelayed(ServerStart, 100);
		        			}
	
							break;
					}
				}
			}
		};
	
		// Scan-result broadcasts are received but fail the action test.
		IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION); 
		filter.addAction("android.net.wifi.STATE_CHANGE");
		registerReceiver(mWifiReceiver, filter); 
	}
	
	/**
	 * Empty, so the back key does not close the home screen.
	 */
	public void onBackPressed(){ 
	} 
	
	public void onPause(){
		super.onPause();
		Log.w("test", "onPause");
	}
	
	public void onStop() {
		super.onStop();
		Log.w("test", "onStop");
	}
	
	/**
	 * Item 0's label offers switching to the mode other than the current one; for any other mode
	 * value it is null.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		String Menu1 = null;
		
		if(PREV_NETWORK_TYPE == WIFI)
		{
			Menu1 = "모바일AP ON";
		}
		else if(PREV_NETWORK_TYPE == MOBILE_AP)
		{
			Menu1 = "WIFI ON";
		}
		
		menu.add (0, MENU1, 0, Menu1);
		menu.add (0, MENU2, 0, "공지사항");
		menu.add (0, MENU3, 0, "FAQ");
		menu.add (0, MENU4, 0, "시스템설정");
		return true;
	}
	
	/**
	 * Refreshes PREV_NETWORK_TYPE and item 0's label each time the menu opens.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		PREV_NETWORK_TYPE = Global.networkInfo;
		String Menu1 = null;
		
		if(PREV_NETWORK_TYPE == WIFI)
		{
			Menu1 = "모바일AP ON";
		}
		else if(PREV_NETWORK_TYPE == MOBILE_AP)
		{
			Menu1 = "WIFI ON";
		}
		
		MenuItem menu_item = menu.getItem(0);
		menu_item.setTitle(Menu1);
		
		return true;
	}
	
	/**
	 * MENU1 swaps modes: it saves the new mode, turns the current radio off at once and posts
	 * turning the other one on 100 ms later.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId ()) {
		case MENU1:
			PREV_NETWORK_TYPE = Global.networkInfo;
			if(PREV_NETWORK_TYPE == WIFI) {
				Global.networkInfo = MOBILE_AP;
				setIntSharedPref("mypref2", "pre_network", Global.networkInfo);
				EnableWIFI(false);
				Handler = new Handler();
       			Handler.postDelayed(MobileAPOn, 100);
			} else if(PREV_NETWORK_TYPE == MOBILE_AP) {
				Global.networkInfo = WIFI;
				setIntSharedPref("mypref2", "pre_network", Global.networkInfo);
				EnableMobileAp(false);
				Handler = new Handler();
       			Handler.postDelayed(WIFIOn, 100);
			}
			break;
		case MENU2: //공지사항으로 확인하기
			// Opens a fixed notice page in the browser.
			Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
	       	marketLaunch.setData(Uri.parse("http://notice.example"));
	       	startActivity(marketLaunch);
			break;
		case MENU3:
			Intent intent = new Intent(this, FAQActivity.class);
    		startActivity(intent);
			break;
		case MENU4:
			// Opens the system settings screen.
			Intent settings = new Intent("android.settings.SETTINGS");
			startActivity(settings);
			break;
		}

		return super.onOptionsItemSelected (item);
	}
	
	void StopMobileAPReceiver(){
		if (mMobileAPReceiver != null) unregisterReceiver(mMobileAPReceiver);
	}
	
	void StopWifiReceiver(){
		if (mWifiReceiver != null) unregisterReceiver(mWifiReceiver);
	}
	
	/**
	 * Completion callbacks; the worker threads in this class call them on the worker thread and
	 * always pass true.
	 */
	public interface OnStartingServerListener{ void OnCompleteStartingServer(boolean bSuccess); }
	public interface OnFinishingServerListener{ void OnCompleteFinishingServer(boolean bSuccess); }
	
	/**
	 * Refuses to start, with a message, when ps already lists the server. Otherwise, unless a
	 * start dialog is already showing, it shows one and runs a worker that installs the app's copy
	 * if needed, launches the server and polls ps once a second up to ten times. No listing leads
	 * to stopServer and an error message. A listing leads, after 500 ms, to starting
	 * VMSSpecialService, and a null result there stops the server again. The listener runs last.
	 */
	void SetStartServerAction(OnStartingServerListener listener){
		m_StartServerListener = listener;
		
		boolean bExist = readPS();
		if(bExist){
			Utils.showMessage(VMS.this, "알림", "VMS 서비스를 시작할 수 없습니다. 종료 후 다시 실행 해 주십시요.", 0, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface arg0, int arg1) {}
			});
		}
		else{
			if((mPdForServerStart == null) || (!mPdForServerStart.isShowing())){
				mPdForServerStart = ProgressDialog.show(VMS.this, "알림", "서비스를 설정 중 입니다.", true);
				(new Thread(){
					@Override
					public void run(){
						if(chkFile == false)
						{
							createBinary();
						}
						stopDisplayupdate();
						startServer();
						boolean bExist = readPS();
						
						int i = 0;
						while(i < 10 && !bExist){
							SystemClock.sleep(1000);
							bExist = readPS();
							i++;
						}
						
						if(!bExist){
							stopServer();
							HandleStartThreadRequest(1, "VMS 서비스를 시작할 수 없습니다. 종료 후 다시 실행 해 주십시요.");
						}
						else{
							SystemClock.sleep(500);
							
							ServiceIntent = new Intent(VMS.this, VMSSpecialService.class);
	        				// startService returns the service's ComponentName, or null when the
	        				// service cannot be found; a non-null result counts as success.
	        				if(startService(ServiceIntent) != null){
	    						Log.e("VMSServer", "서비스가 이미 시작되어 있습니다.");
	    						HandleStartThreadRequest(0, null);
	        				}else{
	        					stopServer();
	    						Log.e("VMSServer", "서비시를 시작할 수 없습니다.");
	    						HandleStartThreadRequest(1, "서비스를 초기화 할 수 없습니다. 종료 후 다시 실행 해 주십시요.");
	        				}
						}
						
						if(m_StartServerListener != null) m_StartServerListener.OnCompleteStartingServer(true);
					}
				}).start();
			}
		}
	}
	
	/**
	 * Mirrors the start flow. When ps does not list the server, it shows a message. Otherwise it
	 * shows a new stop dialog and runs a worker that kills the server, polls ps up to ten times at
	 * one-second intervals, then stops VMSSpecialService if ServiceIntent is set. The listener
	 * runs last, with true.
	 */
	void SetStopServerAction(OnFinishingServerListener listener){
		m_FinishServerListener = listener;
		
		boolean bExist = readPS();
		if(!bExist){
			Utils.showMessage(VMS.this, "알림", "서비스가 이미 종료 되었습니다.", 0, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface arg0, int arg1) {}
			});
		}
		else{
			if((mPdForServerStop != null) && (mPdForServerStop.isShowing())){
				mPdForServerStop.dismiss();
			}
			
			mPdForServerStop = ProgressDialog.show(VMS.this, "알림", "서비스를 종료 중 입니다.", true);
			(new Thread(){
				@Override
				public void run(){
					stopDisplayupdate();
					stopServer();
					boolean bExist = readPS();
					
					int i = 0;
					while(i < 10 && bExist){
						SystemClock.sleep(1000);
						bExist = readPS();
						i++;
					}
					
					if(bExist){
						HandleStopThreadRequest(1, "VMS 서버를 종료 할 수 없습니다.");
					}
					else{
						SystemClock.sleep(1000);
						
						// ServiceIntent is null when no start in this process set it; the stop
						// then counts as done.
						if(ServiceIntent != null){
							if(stopService(ServiceIntent)){
								Log.e("VMSServer", "서비스가 종료 되었습니다.");
								HandleStopThreadRequest(0, null);
							}else{
								Log.e("VMSServer", "서비스를 종료 할 수 없습니다.");
								HandleStopThreadRequest(1, "서비스를 종료 할 수 없습니다.");
							}
							ServiceIntent = null;
						}
						else{
							HandleStopThreadRequest(0, null);
						}
					}
					
					if(m_FinishServerListener != null)	m_FinishServerListener.OnCompleteFinishingServer(true);
				}
			}).start();
		}
	}
	
	/**
	 * Passes a stop result from the worker to mHandler. Type 0 dismisses the dialog after a
	 * one-second sleep on that thread, 1 dismisses it and shows message, and 2 replaces its text.
	 * Nothing is posted when no stop dialog exists.
	 */
	void HandleStopThreadRequest(final int ntype, final String message){
		if(mPdForServerStop != null){
			mHandler.post(new Runnable() {
				public void run(){
					switch(ntype){
						case 0:
							SystemClock.sleep(1000);
							if(mPdForServerStop != null){
								mPdForServerStop.dismiss();
								mPdForServerStop = null;
							}
							break;
						case 1:
							if(mPdForServerStop != null){
								mPdForServerStop.dismiss();
								mPdForServerStop = null;
								Utils.showMessage(VMS.this, "알림", message, 0, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {}
								});
							}
							break;
						case 2:
							if(mPdForServerStop != null){
								mPdForServerStop.setMessage(message);
							}
							break;
					}
				}
			});
		}
	}
	
	/**
	 * Start counterpart: 0 dismisses the dialog, 1 dismisses it and shows message, and 2 replaces
	 * its text. Nothing is posted when no start dialog exists at call time.
	 */
	void HandleStartThreadRequest(final int ntype, final String message){
		if(mPdForServerStart != null){
			mHandler.post(new Runnable() {
				public void run(){
					switch(ntype){
						case 0:
							if(mPdForServerStart != null){
								mPdForServerStart.dismiss();
								mPdForServerStart = null;
							}
							break;
						case 1:
							if(mPdForServerStart != null){
								mPdForServerStart.dismiss();
								mPdForServerStart = null;
							}
							Utils.showMessage(VMS.this, "알림", message, 0, null);
							break;
						case 2:
							if(mPdForServerStart != null){
								mPdForServerStart.setMessage(message);
							}
							break;
					}
				}
			});
		}
	}
	
	/**
	 * Returns true only when outFileName exists and matches the raw resource in both byte count
	 * and CRC32. A missing file, a size mismatch or a read failure gives false. Each side is read
	 * in one call sized by available().
	 */
	public boolean compareBinary(int resId, String outFileName)
	{
		boolean ret = false;
		Long res_size,f_size;
		Long res_crc, f_crc;
		File f = new File(outFileName);
		if(!f.exists()) return ret;

		InputStream ins = null;
		FileInputStream fis = null;
		
		try{
			ins = getResources().openRawResource(resId);
			
			int size = ins.available();
			byte[] res_buffer = new byte[size];
			res_size = (long) ins.read(res_buffer);
			
			fis = new FileInputStream(outFileName);
			size = fis.available();
			byte[] f_buffer = new byte[size];
			f_size = (long)fis.read(f_buffer);
			
			// Returns early on a size mismatch; finally still closes both streams.
			if(!res_size.equals(f_size)) return ret;
			
			CRC32 crc32 = new CRC32();
			crc32.update(res_buffer,0,res_size.intValue());
			res_crc = crc32.getValue();
			
			// reset lets the same CRC32 object checksum the second buffer from scratch.
			crc32.reset();
			crc32.update(f_buffer,0,f_size.intValue());
			f_crc = crc32.getValue();
			
			if(res_crc.equals(f_crc))
				ret = true;
	    	else
	    		Log.i("VMSServer", "CRC different!! size ["+res_size.intValue()+"]"+"["+f_size.intValue()+"]" + "  crc ["+res_crc+"]"+"["+f_crc+"]");
		} catch(Exception e) {
    		Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
	    } finally{
		    try{
		        if(ins != null) ins.close();
		        if(fis != null) fis.close();
		     }catch(IOException e){
		    	 e.printStackTrace();
		     }
		}
		return ret;
	}
	
	/**
	 * Asks whether to exit after a disconnect. Confirming marks the app as finishing, calls
	 * closeActivity and sets the two flags the timer acts on at its next tick: hotspot and Wi-Fi
	 * off, then server stop followed by exit.
	 */
	public void AppExitAlertShow()
    {
	   	   	String msg = "연결이 해제 되었습니다.\nVMS 프로그램을 종료하시겠습니까?";
	    	
	 	   	AlertDialog.Builder alert_internet_status = new AlertDialog.Builder(this);
	 	   
		    alert_internet_status.setTitle("확인");
		    alert_internet_status.setMessage(msg);
		    
		    alert_internet_status.setPositiveButton("확인", new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		    		app_finish = true;
	        		closeActivity();
	        		excuteMobileAPOff = true;
					excuteAppExit = true;
		            dialog.dismiss();
		        }
		    });
		    alert_internet_status.setNegativeButton("취소", new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		            dialog.dismiss();
		        }
		    });
		    alert_internet_status.show();
    }
	

	/**
	 * Sends one frame to the local socket on port 6003: 2 start bytes, message id, send type, a
	 * 6-byte all-0xff address, 16 serial and 10 reserved bytes from VMSSpecialService, 4-byte body
	 * length, 4-byte state, 4-byte message length, then the message. Both lengths go through
	 * BigEndianByteHandler.intToByte.
	 */
	public static void SendPhoneSetting2301(int nType , String strNoti) {
		
		byte[] stx = new byte[2]; //stx
		byte[] buf = new byte[8];
		
		byte msgID = 0x23; //메시지 ID : 0x23
		byte msgType = 0x1; //전송 타입 : 0x1
		byte[] phoneState = new byte[4];
		byte[] macAddressAll = new byte[6]; //모두 = -1
		byte[] buffers = new byte[256];
		int nbMessageSize = 0;
		
		String Message = strNoti; //문자전송할 내용
		// Null text sends no message bytes. If the UCS-2 charset is unsupported, this single zero
		// byte is sent as the message.
		byte[] bMessage = new byte[1];
		if(Message != null)
		{
			try
			{
				// The first two encoded bytes are skipped when copying, but nbMessageSize keeps
				// the full length. N encoded bytes therefore give N - 2 copied and N sent, the
				// last two being zeros from the zero-filled buffer.
				bMessage = Message.getBytes("UCS-2");
			}
			catch(UnsupportedEncodingException ex)
			{
				ex.printStackTrace();
			}
			nbMessageSize = bMessage.length;
			
			for(int i = 0; i < nbMessageSize - 2; i++)
			{
				buffers[i] = bMessage[i+2];
			}
		}
		
		stx[0] = (byte)0xf0;
		stx[1] = (byte)0xff;
		
		macAddressAll[0] = (byte)0xff;
		macAddressAll[1] = (byte)0xff;
		macAddressAll[2] = (byte)0xff;
		macAddressAll[3] = (byte)0xff;
		macAddressAll[4] = (byte)0xff;
		macAddressAll[5] = (byte)0xff;
		
		byte[] messageLenth = BigEndianByteHandler.intToByte(nbMessageSize); //메시지 길이
		// Body is the 4-byte phoneState plus the 4-byte message length plus the text; a 10-byte
		// message gives 18.
		int nBodyLen = 8+nbMessageSize; //기본 바디 8바이트 + 메시지 길이
		byte[] bodyLenth = BigEndianByteHandler.intToByte(nBodyLen);
		
		// nType 0 to 6 set bytes 1 and 3 of the state to (1,0), (1,1), (2,0), (2,1), (2,2), (3,0)
		// and (3,1); any other value sends four zero bytes.
		switch ( nType ) {
			case 0 :
				phoneState[0] = 0x00;
				phoneState[1] = 0x01;
				phoneState[2] = 0x00;
				phoneState[3] = 0x00;
				break;
			case 1 :
				phoneState[0] = 0x00;
				phoneState[1] = 0x01;
				phoneState[2] = 0x00;
				phoneState[3] = 0x01;
				break;
			case 2 :
				phoneState[0] = 0x00;
				phoneState[1] = 0x02;
				phoneState[2] = 0x00;
				phoneState[3] = 0x00;
				break;
			case 3 :
				phoneState[0] = 0x00;
				phoneState[1] = 0x02;
				phoneState[2] = 0x00;
				phoneState[3] = 0x01;
				break;
			case 4 :
				phoneState[0] = 0x00;
				phoneState[1] = 0x02;
				phoneState[2] = 0x00;
				phoneState[3] = 0x02;
				break;
			case 5 :
				phoneState[0] = 0x00;
				phoneState[1] = 0x03;
				phoneState[2] = 0x00;
				phoneState[3] = 0x00;
				break;
			case 6 :
				phoneState[0] = 0x00;
				phoneState[1] = 0x03;
				phoneState[2] = 0x00;
				phoneState[3] = 0x01;
				break;
		}
		
		Socket sendSock = null;
		try {
			sendSock = new Socket("localhost", 6003);
			OutputStream os = sendSock.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			
			dos.write(stx, 0, 2);
			buf[0] = msgID;
			dos.write(buf, 0 , 1);
			
			buf[0] = msgType;
			dos.write(buf, 0 , 1);
			
			dos.write(macAddressAll, 0 , 6);
			// serialNumber must hold at least 16 bytes and reserved at least 10, or the write
			// throws and the frame is cut short.
			dos.write(VMSSpecialService.serialNumber, 0 , 16);
			dos.write(VMSSpecialService.reserved, 0 , 10);
			dos.write(bodyLenth, 0 , 4);
			dos.write(phoneState, 0 , 4);
			dos.write(messageLenth, 0 , 4);
			
			if(nbMessageSize > 0) {
				dos.write(buffers, 0 , nbMessageSize);
			}
			
			dos.close();
			os.close();
			sendSock.close();
		} catch (Exception e) {		
			e.printStackTrace();
		} finally {
			VMSSpecialService.closeSocket(sendSock);
		}
	}
}
