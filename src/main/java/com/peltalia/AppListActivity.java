/*
 * Shows the installed apps from Global.appList as a two-column list and fills in their real icons
 * and labels in the background. onCreate posts one of two Runnables to the main thread. AppListSet
 * builds rows from the Global arrays once an earlier pass has finished loading. AppListInit fills
 * empty slots with placeholders, builds rows and starts loadIcon. Each tick of loadIcon's Timer
 * posts one step back through the Handler; the step loads one app's icon and label into the Global
 * arrays, rewrites that app's row and, past the last app, sets Global.IconLoadFinish and stops the
 * timer. Progress lives in Global.app_count, which AppTabActivity's loader shares.
 */
package com.peltalia;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ListView;

import com.peltalia.util.Global;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AppListActivity extends BaseActivity {
	Context context;
	ListAdapter mListAdapter;
	ListView listview;
	
	Drawable icon;
	Drawable icon_2;
	String label;
	String label_2;
	String pack_name;
	String pack_name_2;
	
	/**
	 * Row k pairs apps 2k and 2k+1, and with an odd app count the last row holds one app plus
	 * nulls; for 5 apps the rows are (0,1), (2,3) and (4, null), so 3 rows.
	 */
	ArrayList<ListAdapterRow> customList; 
	int app_size;
	
	/** 아이콘 및 레이블 갱신 부분 */
	Handler Handler;
	/**
	 * Both stay null until loadIcon creates them; AppListInit checks both before starting a
	 * loader, and the final step and onDestroy reset them to null.
	 */
	Timer mTimerUpdate = null;
	TimerTask mTaskUpdate = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applist);
        context = this;
        applistactivity = this;
        listview = (ListView)findViewById(R.id.app_list);
        customList = new ArrayList<ListAdapterRow>();

        // 아이콘 로딩이 끝났으면 저장된 값으로 목록만 구성하고, 아니면 목록 초기화 후 아이콘 로딩 시작
        if(Global.IconLoadFinish){
        	Handler = new Handler();
        	Handler.postDelayed(AppListSet, 10);
        }
        else{
        	Handler = new Handler();
        	Handler.postDelayed(AppListInit, 10);
        }
    }
    
    /**
     * Reads the Global arrays as they stand, so it relies on an earlier pass having filled indexes
     * 0 to size-1. A row is added only at an odd i, pairing i-1 with i, or at the last even i, so
     * each app lands in exactly one row.
     */
    Runnable AppListSet = new Runnable(){
    	public void run(){
        	Log.i("List", "Set");
        	Global.ListType = Global.AddList;
        	// 상단 버튼 부분 추가 
        	AppListActivity.this.addContentView(Global.MainButtonView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        	MainbuttonSet();
            for(int i = 0; i < Global.appList.size(); i++){
        		if(i % 2 == 0){
        			// A lone last app's row is tagged i+1, while paired rows carry the odd index
        			// i; with 5 apps the tags are 1, 3 and 5.
        			if (i == Global.appList.size()-1)
            			customList.add(new ListAdapterRow(Global.PackageName[i],Global.ClassName[i], Global.PackageIcon[i], Global.PackageLabel[i],null,null,null,null,i+1));
        		}else{
        			customList.add(
        					new ListAdapterRow(Global.PackageName[i-1],Global.ClassName[i-1], Global.PackageIcon[i-1], Global.PackageLabel[i-1],
        							Global.PackageName[i], Global.ClassName[i], Global.PackageIcon[i], Global.PackageLabel[i],i));
        		}
        	}
        	mListAdapter = new ListAdapter(context, R.layout.list_adapter, customList); 
        	listview.setAdapter(mListAdapter);  
		}
    };
    
    /**
     * Fills only null slots, so names, icons and labels stored by earlier ticks survive a rebuild;
     * a fresh slot gets the shared default icon and its package name as label until loadIcon
     * replaces them.
     */
    Runnable AppListInit = new Runnable(){
    	public void run(){
        	Log.i("List", "Init");
        	Global.ListType = Global.AddList;
        	// 상단 버튼 부분 추가
        	Global.AppCnt = 0;
        	AppListActivity.this.addContentView(Global.MainButtonView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        	MainbuttonSet();
        	
        	Drawable temp_drawable = getResources().getDrawable(R.drawable.default_icon);
        	for(int i = 0; i < Global.appList.size(); i++){
        		ResolveInfo temp = Global.appList.get(i);
        		String packName = temp.activityInfo.applicationInfo.packageName;
        		String clsName = temp.activityInfo.name;
        		if(i % 2 == 0){
        			if(Global.PackageName[i] == null){
        				Global.PackageName[i] = packName;
        			}
        			if(Global.ClassName[i] == null){
        				Global.ClassName[i] = clsName;
        			}
        			if(Global.PackageIcon[i] == null){
        				Global.PackageIcon[i] = temp_drawable;
        			}
        			if(Global.PackageLabel[i] == null){
        				Global.PackageLabel[i] = packName;
        			}
        			if (i == Global.appList.size()-1)
            			customList.add(new ListAdapterRow(Global.PackageName[i],Global.ClassName[i], Global.PackageIcon[i], Global.PackageLabel[i],null,null,null,null,i+1));
        		}else{
        			if(Global.PackageName[i] == null){
        				Global.PackageName[i] = packName;
        			}
        			if(Global.ClassName[i] == null){
        				Global.ClassName[i] = clsName;
        			}
        			if(Global.PackageIcon[i] == null){
        				Global.PackageIcon[i] = temp_drawable;
        			}
        			if(Global.PackageLabel[i] == null){
        				Global.PackageLabel[i] = packName;
        			}
        			customList.add(
        					new ListAdapterRow(Global.PackageName[i-1],Global.ClassName[i-1], Global.PackageIcon[i-1], Global.PackageLabel[i-1],
        							Global.PackageName[i], Global.ClassName[i], Global.PackageIcon[i], Global.PackageLabel[i],i));
        		}
        		// Counts every app visited, so after the loop Global.AppCnt equals
        		// Global.appList.size().
        		Global.AppCnt++;
        	}
        	mListAdapter = new ListAdapter(context, R.layout.list_adapter, customList); 
        	listview.setAdapter(mListAdapter); 
        	
        	// With the 300 ms period one app is handled per tick; 20 apps are handled at 0, 300,
        	// ..., 5700 ms and the tick at 6000 ms finishes loading.
        	if(mTimerUpdate == null && mTaskUpdate == null){
        		loadIcon(300);
        	}
		}
    };

    /**
     * Cancelling the Timer stops new ticks, but a step already posted to the main thread still
     * runs afterwards.
     */
    @Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("list test", "onDestroy");
		if(mTimerUpdate != null){
			mTimerUpdate.cancel();
			mTimerUpdate = null;
		}
		if(mTaskUpdate != null){
			mTaskUpdate.cancel();
			mTaskUpdate = null;
		}
		if(Handler != null){
			Handler = null;
		}
	}
    
    /**
     * Resets Global.PopupType to -1 and finishes, the same as onUserLeaveHint does when the user
     * leaves via Home.
     */
    @Override
	public void onBackPressed() {
		Global.PopupType = -1;
		finish();
		super.onBackPressed();
	}
    
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        Global.PopupType = -1;
        finish();
    }
    
    /**
     * Each tick runs on the Timer's background thread and only posts a step, so the Global arrays,
     * customList and the adapter are changed only on the main thread. A step handles index
     * Global.app_count and then increments it, using the package and class already stored in the
     * Global arrays rather than re-reading Global.appList.
     */
    public void loadIcon(int milli_sec){
    	
    	if(mTimerUpdate == null && mTaskUpdate == null){
    		mTimerUpdate = new Timer();
    		// The ticks keep this Handler: the main thread clears the field while a tick may run.
    		final Handler handler = Handler;
    		mTaskUpdate = new TimerTask() {
    			public void run() {
    				handler.post(new Runnable() {
    					public void run() {
    						Log.i("List", "run1");
    						if(Global.app_count < Global.appList.size()){
    							Log.i("List", "run2");
    							if(Global.app_count % 2 == 0){
    								Log.i("List", "run3");
    								ActivityInfo info = null;
    	    						// An even index opens a row whose cell changes only in the
    	    						// arrays here; its row is rebuilt when the odd partner is
    	    						// handled on the next tick.
    	    						ComponentName compName = new ComponentName(Global.PackageName[Global.app_count], Global.ClassName[Global.app_count]);
    	    						try {
    	    							info = context.getPackageManager().getActivityInfo(compName, PackageManager.GET_ACTIVITIES);
    	    							Global.PackageIcon[Global.app_count] = info.loadIcon(Global.pm);
    	    							Global.PackageLabel[Global.app_count] = info.loadLabel(Global.pm).toString();
    	    						} catch (PackageManager.NameNotFoundException e) {
    	    							e.printStackTrace();
    	    						}
    	    						
    	    						// Refreshes only at multiples of 8 (0, 8, 16, ...), so changes
    	    						// show in batches rather than every tick.
    	    						if(Global.app_count % 8 == 0){
    	    							mListAdapter.notifyDataSetChanged();
    	    						}
    	    						
    	    						/** 홀수개 아이콘일동안 값 일시적으로 변경 부분*/
    	    						if(Global.app_count == Global.appList.size()-1){
    	    							// With an odd count the last even index has no partner, so
    	    							// its row at app_count/2 is rebuilt alone and shown at
    	    							// once; for 5 apps, index 4 replaces row 2 with tag 5.
    	    							customList.set(Global.app_count/2,new ListAdapterRow(Global.PackageName[Global.app_count],Global.ClassName[Global.app_count],
        	    								Global.PackageIcon[Global.app_count],Global.PackageLabel[Global.app_count],null,null,null,null, Global.app_count+1));
    	    							mListAdapter.notifyDataSetChanged();
    	    						}
    	    						
    							}else{
    								ActivityInfo info = null;
    	    						ComponentName compName = new ComponentName(Global.PackageName[Global.app_count], Global.ClassName[Global.app_count]);
    	    						try {
    	    							info = context.getPackageManager().getActivityInfo(compName, PackageManager.GET_ACTIVITIES);
    	    							Global.PackageIcon[Global.app_count] = info.loadIcon(Global.pm);
    	    							Global.PackageLabel[Global.app_count] = info.loadLabel(Global.pm).toString();
    	    						} catch (PackageManager.NameNotFoundException e) {
    	    							e.printStackTrace();
    	    						}
    	    						// The odd index completes row app_count/2 from both stored
    	    						// halves; index 3 rebuilds row 1 from apps 2 and 3.
    	    						customList.set(Global.app_count/2, new ListAdapterRow(Global.PackageName[Global.app_count-1],Global.ClassName[Global.app_count-1], 
                  							Global.PackageIcon[Global.app_count-1], Global.PackageLabel[Global.app_count-1], Global.PackageName[Global.app_count],
                  							Global.ClassName[Global.app_count], Global.PackageIcon[Global.app_count], Global.PackageLabel[Global.app_count],
                  							Global.app_count));
    	    							
    	    						// Odd steps skip the every-8 refresh, so the last index forces
    	    						// one to show the final row.
    	    						if(Global.app_count == Global.appList.size()-1){
    	    							mListAdapter.notifyDataSetChanged();
    	    						}
    							}
    							Global.app_count++;
   	    					}
    						else{
    							// Runs on the tick after the last app; marking loading done makes
    							// later onCreate calls take AppListSet, and stopping the timer
    							// ends the posted steps.
    							Global.IconLoadFinish = true;
    							if(mTimerUpdate != null){
        							mTimerUpdate.cancel();
        							mTimerUpdate = null;
        						}
        						if(mTaskUpdate != null){
        							mTaskUpdate.cancel();
        							mTaskUpdate = null;
        						}
        						if(Handler != null){
        							Handler = null;
        						}
    						}
    					}
    				});
    			}
    		};
    	}
    	// First tick at once, then one every milli_sec milliseconds.
    	mTimerUpdate.schedule(mTaskUpdate, 0, milli_sec);
    }
}
