/*
 * Shows a popup dialog chosen by the shared static Global.PopupType when the activity is created,
 * then finishes once the user picks something. Each choice writes its outcome back into
 * Global.PopupType, or Global.FolderName for a folder name, and either opens AppListActivity or
 * just closes, so other screens learn the result from those statics. ShowDialog keeps one dialog
 * at a time, dismissing the previous one if it is still showing, so a follow-up dialog such as the
 * folder-name or delete-confirmation dialog replaces the list dialog. TextEdit also toggles the
 * soft keyboard half a second after its dialog opens.
 */
package com.peltalia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.peltalia.util.Global;

import java.util.Timer;
import java.util.TimerTask;

/**
	팝업창을 열어주는 Activity
 * 팝업의 종류정보는 Global 클래스로 받아옴
 */
public class PopUpActivity extends Activity {
	
	/**
	 * True while the dialog last passed to ShowDialog is on screen; only that dialog's cancel or
	 * dismiss listener clears it.
	 */
	private Boolean mIsShowingPopup = false;
	
	/**
	 * Most recent dialog given to ShowDialog; the listeners compare against it to ignore events
	 * from replaced dialogs.
	 */
	private Dialog mSingleDialog = null;
	
	protected String name;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {   	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_add_popup);
        
        // Global.PopupType must be set before this activity starts; a value matching none of the
        // five branches shows only the layout and opens no dialog.
        if(Global.PopupType == Global.AddApp || Global.PopupType == Global.AddFolder)
        {
        	AddAppList();
        }
        else if(Global.PopupType == Global.EditApp)
        {
        	EditAppList();
        }
        else if (Global.PopupType == Global.EditFolder)
        {
        	EditFolderList();
        }
        else if(Global.PopupType == Global.MainAddApp)
        {        	MainAddAppList();
        }
        else if(Global.PopupType == Global.MainEditApp)
        {        	MainEditAppList();
        }
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();

		Log.i("Popup", "onDestroy()");
	}
	
    /**
     * Replaces any dialog still showing with dlg, attaches its listeners, shows it and returns
     * true.
     */
    public boolean ShowDialog (Dialog dlg)
    {
    	synchronized (mIsShowingPopup) {
			// One popup only
			if (mIsShowingPopup && mSingleDialog != null) {
				mSingleDialog.dismiss();
				mSingleDialog = null;
			}

			mSingleDialog = dlg;
			
			// Both cancel and dismiss of the current dialog clear the flag, so the next call does
			// not dismiss a dialog that is already gone.
			mSingleDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dlg) {
					if(dlg == mSingleDialog) mIsShowingPopup = false;
				}
			});	
			
			mSingleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dlg) {
					if(dlg == mSingleDialog) mIsShowingPopup = false;
				}
			});	

			if (mSingleDialog != null) {
				// The previous dialog's listeners run later and leave the flag alone, as it is no
				// longer mSingleDialog. Setting it to true after show() keeps it correct for the new
				// dialog.
				mSingleDialog.show();
				mIsShowingPopup = true;
				return true;
			}

			mIsShowingPopup = false;
			return false;
			
		}	
    }
    
    /**
     * 앱 추가, 폴더추가 선택 팝업
     */
    public void AddAppList()
    {
    	// Add-app hands off to AppListActivity with PopupType AddApp, while add-folder stays here
    	// and swaps the list dialog for the folder-name dialog.
    	ShowDialog(DialogFactory.CreateListDialog_AddApp(PopUpActivity.this, "리스트", new DialogFactory.OnClickListDialogAddApp() {
			public void OnClickAddApp(DialogInterface dlg) {
				Global.PopupType = Global.AddApp;
				Intent appList = new Intent(PopUpActivity.this, AppListActivity.class);
            	startActivity(appList);
            	finish();
			}
			public void OnClickAddFolder(DialogInterface dlg) {
				Global.PopupType = Global.AddFolder;
				TextEdit();
			}
			public void OnClickBack(DialogInterface dlg) {
				PopUpActivity.this.finish();
			}
		}));
    }
    
    /**
     * 앱 수정, 앱 삭제 선택 팝업
     */
    public void EditAppList()
    {
        	ShowDialog(DialogFactory.CreateListDialog_EditApp(PopUpActivity.this, "리스트", new DialogFactory.OnClickListDialogEditApp() {
			public void OnClickEditApp(DialogInterface dlg) {
				Global.PopupType = Global.EditApp;
				Intent appList = new Intent(PopUpActivity.this, AppListActivity.class);
            	startActivity(appList);
            	finish();
			}
			public void OnClickDelApp(DialogInterface dlg) {
				// App deletion only records DeleteApp and closes, with no confirmation step,
				// unlike folder deletion below.
				Global.PopupType = Global.DeleteApp;
				
           		finish();
			}
			public void OnClickBack(DialogInterface dlg) {
				PopUpActivity.this.finish();
			}
		}));
    }
    
    /**
     * 폴더 수정, 폴더 삭제 선택 팝업
     */
    public void EditFolderList()
    {
        	ShowDialog(DialogFactory.CreateListDialog_EditFolder(PopUpActivity.this, "리스트", new DialogFactory.OnClickListDialogEditFolder() {
			public void OnClickEditFolder(DialogInterface dlg) {
				Global.PopupType = Global.EditFolder;
				TextEdit();
			}
			public void OnClickDelFolder(DialogInterface dlg) {
				// 삭제 확인 팝업
				ShowDialog(DialogFactory.CreateYesNoDialog(PopUpActivity.this, "알림", "폴더를 삭제 하시겠습니까?", new DialogFactory.OnClickYesNoDialog() {
					public void OnClickYes(DialogInterface dlg) {
						Global.PopupType = Global.DeleteApp;
						finish();
					}
					public void OnClickNo(DialogInterface dlg) {
						finish();
					}
					public void OnClickBack(DialogInterface dlg) {
						PopUpActivity.this.finish();
					}
				}));
			}
			public void OnClickBack(DialogInterface dlg) {
				PopUpActivity.this.finish();
			}
		}));
    }
    
    /**
     * 메인 화면 앱 추가: 앱 목록 화면을 바로 연다
     */
    public void MainAddAppList()
    {
    	// This type skips the choice dialog and goes straight to the app list with PopupType
    	// AddApp.
    	Global.PopupType = Global.AddApp;
    	Intent appList = new Intent(PopUpActivity.this, AppListActivity.class);
    	startActivity(appList);
    	finish();
    }
    
    public void MainEditAppList()
    {
    	    	// Same as EditAppList but offers only editing, with no delete option.
    	    	ShowDialog(DialogFactory.CreateListDialog_MainEditApp(PopUpActivity.this, "리스트", new DialogFactory.OnClickListDialogMainEditApp() {
			public void OnClickEditApp(DialogInterface dlg) {
				Global.PopupType = Global.EditApp;
				Intent appList = new Intent(PopUpActivity.this, AppListActivity.class);
            	startActivity(appList);
            	finish();
			}

			public void OnClickBack(DialogInterface dlg) {
				PopUpActivity.this.finish();
			}
		}));
    }
    
    public void YesNoPopUp()
    {
        // Yes and No do nothing, so the dialog closes but the activity stays open; only Back
        // finishes it.
        ShowDialog(DialogFactory.CreateYesNoDialog(PopUpActivity.this, "TITLE", "BODY", new DialogFactory.OnClickYesNoDialog() {
            public void OnClickYes(DialogInterface dlg) {
            }
            public void OnClickNo(DialogInterface dlg) {
            }
            public void OnClickBack(DialogInterface dlg) {
            	PopUpActivity.this.finish();
            }
        }));
    }
    
    public void YesPopUp()
    {
      // OK leaves the activity open; only Back finishes it.
      ShowDialog(DialogFactory.CreateOKDialog(PopUpActivity.this, "OK", "OK BODY", new DialogFactory.OnClickOKDialog() {
          public void OnClickOK(DialogInterface dlg) {
          }
          public void OnClickBack(DialogInterface dlg) {
          	PopUpActivity.this.finish();
          }
      }));
    }
    
    public void ListComboPopUp()
    {
    	String [] temp = {"ab","de","fg","ho","kj","kj","kj","nacho"};
        // None of the three handlers finishes the activity.
        ShowDialog(DialogFactory.CreateComboDialog(PopUpActivity.this, "TITLE", temp, new DialogFactory.OnClickComboDialog() {
            public void OnClickComboYes(DialogInterface dlg) {
            }
            public void OnClickComboNo(DialogInterface dlg) {
            }
            public void OnClickComboBack(DialogInterface dlg) {
            }
        }));
    }
     
    public void TextEdit()
    {
        // Yes stores the entered text in Global.FolderName; No and Back close without touching it,
        // and PopupType keeps the AddFolder or EditFolder value set by the caller.
        ShowDialog(DialogFactory.CreateTextYesNoDialog(PopUpActivity.this, "폴더 생성", "BODY", new DialogFactory.OnClickTextYesNoDialog() {
            public void OnClickTextYes(DialogInterface dlg, String name) {
            	Global.FolderName = name;
           		finish();
            }
            public void OnClickTextNo(DialogInterface dlg) {
            	finish();
            }
            public void OnClickTextBack(DialogInterface dlg) {
              	finish();
            }
        }));
        // 0.5초 뒤 소프트 키보드 표시를 토글한다
        final Timer keyboardTimer = new Timer();
        // The task runs on the Timer's own thread 500 ms after the dialog is shown, so the
        // keyboard is toggled once the dialog is already up.
        TimerTask myTask = new TimerTask() {
			
			@Override
			public void run()
			{
				InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				// A toggle flips the current state, showing the keyboard if hidden and hiding it
				// if it is already visible.
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// One shot: the timer's thread ends after this task.
				keyboardTimer.cancel();
			}
		};
		keyboardTimer.schedule(myTask, 500);
		
    }
    
    /**
     * Leaving through Home finishes the popup, so returning later restarts it through onCreate,
     * which reads Global.PopupType again.
     */
    @Override
    public void onUserLeaveHint(){
 	   super.onUserLeaveHint();
 	   finish();
    }

    
}
