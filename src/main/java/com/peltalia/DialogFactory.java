/*
 * Builds Android AlertDialogs for app and folder menus, confirmations, a checkbox list and a text
 * prompt, and forwards what the user does to small callback interfaces. Each factory method takes
 * the parent Activity, configures an AlertDialog.Builder, wires button or list-item clicks to the
 * matching callback, and installs a key listener that reports the Back key. It then returns the
 * created dialog without showing it, so the caller must call show(). Every callback is guarded by
 * a null check, so a null listener gives a dialog that still closes normally but reports nothing.
 */
package com.peltalia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

/**
 * Holds only static factory methods and nested callback interfaces and keeps no state, so each
 * call builds an independent dialog.
 */
public class DialogFactory {
	
	
	/**
	 * Callbacks for the one-button dialog: OnClickOK for the OK button, OnClickBack when the Back
	 * key is released.
	 */
	public static interface OnClickOKDialog
	{
		public void OnClickOK(DialogInterface dialog);
		public void OnClickBack(DialogInterface dialog);
	}
	
	/**
	 * Builds a message dialog with a single OK button, showing title and body as given.
	 */
	public static Dialog CreateOKDialog(final Activity parent, String title, String body, final OnClickOKDialog listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		builder.setTitle(title);
		builder.setMessage(body);
		
		// A positive button dismisses the dialog after this handler returns, so the listener does
		// not need to dismiss it.
		builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (listener != null)
					listener.OnClickOK(dialog);
			}
		});
		
		
		// Back is reported through a key listener because no cancel listener is set on this
		// builder.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {


            	// Matching only ACTION_UP makes one Back press give one callback, instead of one
            	// for the down event and one for the up event.
            	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
            		if (listener != null)
            			listener.OnClickBack(dialog);
            	}
                // Returning false leaves the event unconsumed, so the dialog's default Back
                // handling still runs after the callback and a cancelable dialog closes.
                return false;
            }
        });
		return builder.create();
	}

	/**
	 * Callbacks for the two-button confirmation: yes for the positive button, no for the negative
	 * one, back for the Back key.
	 */
	public static interface OnClickYesNoDialog
	{
		public void OnClickYes(DialogInterface dialog);
		public void OnClickNo(DialogInterface dialog);
		public void OnClickBack(DialogInterface dialog);
	}
	
	/**
	 * Same as CreateOKDialog with an added negative button; each button dismisses the dialog after
	 * its handler runs.
	 */
	public static Dialog CreateYesNoDialog(final Activity parent, String title, String body, final OnClickYesNoDialog listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		builder.setTitle(title);
		builder.setMessage(body);
		
		// The positive button uses the shared OK label and reports as yes.
		builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (listener != null)
					listener.OnClickYes(dialog);
			}
		});
		
		// The negative button uses the shared cancel label and reports as no.
		builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (listener != null)
					listener.OnClickNo(dialog);
			}
		});
		
		// Same Back handling as CreateOKDialog: one callback per release, event left to the
		// dialog.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {


            	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
            		if (listener != null)
            			listener.OnClickBack(dialog);
            	}
                return false;
            }
        });
		return builder.create();
	}
	
	
	/**
	 * Callbacks for the four-entry menu read from R.array.select_dialog_items; each item method
	 * matches one array position in declaration order.
	 */
	public static interface OnClickListDialog
	{
		public void OnClickAppAdd(DialogInterface dialog);
		public void OnClickAppDel(DialogInterface dialog);
		public void OnClickFolderAdd(DialogInterface dialog);
		public void OnClickFolderDel(DialogInterface dialog);
		public void OnClickBack(DialogInterface dialog);
	}
	
	/**
	 * Builds a plain item list; tapping an entry closes the dialog and passes the entry's
	 * zero-based position to the click handler.
	 */
	public static Dialog CreateListDialog(final Activity parent, String title, final OnClickListDialog listener) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		builder.setTitle(title);
		 builder.setItems(R.array.select_dialog_items, new DialogInterface.OnClickListener() { 
			   public void onClick(DialogInterface dialog, int which) { 
				   if (listener != null)
				   {
					   // Positions 0 to 3 map in order to app add, app delete, folder add and
					   // folder delete, and any further entry is ignored. Example: tapping the
					   // third row gives which == 2 and calls OnClickFolderAdd.
					   if (which == 0)
						   listener.OnClickAppAdd(dialog);
					   else if (which == 1)
						   listener.OnClickAppDel(dialog);
					   else if (which == 2)
						   listener.OnClickFolderAdd(dialog);
					   else if (which == 3)
						   listener.OnClickFolderDel(dialog);
				   }
			   } 
			 }).setOnKeyListener(new DialogInterface.OnKeyListener() {
		            @Override
		            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {


		            	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
		            		if (listener != null)
		            			listener.OnClickBack(dialog);
		            	}
		                return false;
		            }
		        });
		
		return builder.create();
	}
	/**
	 * Callbacks for the two-entry app menu read from R.array.select_dialog_items_edit_app.
	 */
	public interface OnClickListDialogAppEdit
	{
		public void OnClickAppEdit(DialogInterface dialog);
		public void OnClickAppDel(DialogInterface dialog);
		public void OnClickBack(DialogInterface dialog);
	}
	
	/**
	 * The parameter has the same name as its interface; in the calls below the name resolves to
	 * the parameter, so the passed instance receives the callbacks.
	 */
	public static Dialog CreateListDialog_AppEdit(final Activity parent, String title, final OnClickListDialogAppEdit OnClickListDialogAppEdit) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		builder.setTitle(title);
		 builder.setItems(R.array.select_dialog_items_edit_app, new DialogInterface.OnClickListener() { 
			   public void onClick(DialogInterface dialog, int which) { 
				   if (OnClickListDialogAppEdit != null)
				   {
					   // Position 0 reports edit, 1 reports delete; other positions only close the
					   // dialog.
					   if (which == 0)
						   OnClickListDialogAppEdit.OnClickAppEdit(dialog);
					   else if (which == 1)
						   OnClickListDialogAppEdit.OnClickAppDel(dialog);
				   }
			   } 
			 }).setOnKeyListener(new DialogInterface.OnKeyListener() {
		            @Override
		            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {


		            	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
		            		if (OnClickListDialogAppEdit != null)
		            			OnClickListDialogAppEdit.OnClickBack(dialog);
		            	}
		                return false;
		            }
		        });
		
		return builder.create();
	}	
	
	/**
	 * Declares the same five methods as OnClickListDialog but is a distinct type, so an
	 * OnClickListDialog implementation cannot be passed to CreateListDialogFolder.
	 */
	public interface OnClickListDialog_Folder
	{
		public void OnClickAppAdd(DialogInterface dialog);
		public void OnClickAppDel(DialogInterface dialog);
		public void OnClickFolderAdd(DialogInterface dialog);
		public void OnClickFolderDel(DialogInterface dialog);
		public void OnClickBack(DialogInterface dialog);
	}
	
	/**
	 * Same dispatch as CreateListDialog, but the entries come from
	 * R.array.select_dialog_items_foler.
	 */
	public static Dialog CreateListDialogFolder(final Activity parent, String title, final OnClickListDialog_Folder onClickListDialog_Folder) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		builder.setTitle(title);
		 builder.setItems(R.array.select_dialog_items_foler, new DialogInterface.OnClickListener() { 
			   public void onClick(DialogInterface dialog, int which) { 
				   if (onClickListDialog_Folder != null)
				   {
					   // Positions 0 to 3 map to app add, app delete, folder add and folder
					   // delete, matching the order of the interface methods.
					   if (which == 0)
						   onClickListDialog_Folder.OnClickAppAdd(dialog);
					   else if (which == 1)
						   onClickListDialog_Folder.OnClickAppDel(dialog);
					   else if (which == 2)
						   onClickListDialog_Folder.OnClickFolderAdd(dialog);
					   else if (which == 3)
						   onClickListDialog_Folder.OnClickFolderDel(dialog);
				   }
			   } 
			 }).setOnKeyListener(new DialogInterface.OnKeyListener() {
		            @Override
		            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {


		            	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
		            		if (onClickListDialog_Folder != null)
		            			onClickListDialog_Folder.OnClickBack(dialog);
		            	}
		                return false;
		            }
		        });
		
		return builder.create();
	}	
	/**
	 * Callbacks for the checkbox dialog; each receives only the dialog, not the checked rows.
	 */
	public interface OnClickComboDialog
	{
		public void OnClickComboYes(DialogInterface dialog);
		public void OnClickComboNo(DialogInterface dialog);
		public void OnClickComboBack(DialogInterface dialog);
	}
	
	/**
	 * Builds a checkbox list with one row per path entry plus OK and Cancel. path must be non-null
	 * because its length is read directly; an empty array gives a dialog with only the title and
	 * buttons.
	 */
	public static Dialog CreateComboDialog(final Activity parent, String title, String[] path, final OnClickComboDialog listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		builder.setTitle(title);
		
		// One flag per row; setMultiChoiceItems expects this array to be as long as the item
		// array.
		boolean[] item_check = new boolean[path.length];
		
		// Every row starts unchecked.
		for (int i = 0 ; i < path.length; i++)
			item_check[i] = false;
		
		// Rows are toggled by the list itself; this handler takes no action.
		builder.setMultiChoiceItems(path, item_check, new DialogInterface.OnMultiChoiceClickListener() {
			   public void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {
				   }
			  });
		// OK reports through OnClickComboYes and then the dialog closes.
		builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (listener != null)
					listener.OnClickComboYes(dialog);
			}
		});
		// Cancel reports through OnClickComboNo and then the dialog closes.
		builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (listener != null)
					listener.OnClickComboNo(dialog);
			}
		});
		// Back reports through OnClickComboBack on key release only, leaving the event to the
		// dialog.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {


            	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
            		if (listener != null)
            			listener.OnClickComboBack(dialog);
            	}
                return false;
            }
        });
		return builder.create();
	}	
	
	/**
	 * Callbacks for the text prompt; only the yes path carries the entered text.
	 */
	public interface OnClickTextYesNoDialog
	{
		public void OnClickTextYes(DialogInterface dialog, String text);
		public void OnClickTextNo(DialogInterface dialog);
		public void OnClickTextBack(DialogInterface dialog);
	}
	
	/**
	 * Builds a dialog whose content is the inflated alert_dialog_text_entry layout, with OK and
	 * Cancel buttons.
	 */
	public static Dialog CreateTextYesNoDialog(final Activity parent, String title, String body, final OnClickTextYesNoDialog listener)
	{
		// Inflated without a parent because setView supplies the container; the EditText is final
		// so the button handler can read it later.
		final View textEntryView = LayoutInflater.from(parent).inflate(R.layout.alert_dialog_text_entry, null);
		final EditText eName = (EditText)textEntryView.findViewById(R.id.username_edit);
		AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		builder.setTitle(title);
		builder.setView(textEntryView);
		
		builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (listener != null)
				{
					// The text is read when OK is tapped, so the callback gets what was typed at
					// that moment, possibly an empty string.
					String name = eName.getText().toString();
					listener.OnClickTextYes(dialog, name);
				}
			}
		});
		
		builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (listener != null)
					listener.OnClickTextNo(dialog);
			}
		});
		
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {


            	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
            		if (listener != null)
            			listener.OnClickTextBack(dialog);
            	}
                return false;
            }
        });
		return builder.create();
	}
	
	
	/**
	 * Callbacks for the one-entry add menu on the main screen.
	 */
	public interface OnClickListDialogMainAddApp
	{
		public void OnClickAddApp(DialogInterface dialog);
		public void OnClickBack(DialogInterface dialog);
	}
	
	/**
	 * Only position 0 of R.array.dialog_items_main_add_app triggers a callback; any other entry
	 * just closes the dialog.
	 */
	public static Dialog CreateListDialog_MainAddApp(final Activity parent, String title, final OnClickListDialogMainAddApp OnClickListDialogMainAddApp) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		builder.setTitle(title);
		 builder.setItems(R.array.dialog_items_main_add_app, new DialogInterface.OnClickListener() { 
			   public void onClick(DialogInterface dialog, int which) { 
				   if (OnClickListDialogMainAddApp != null)
				   {
					   if (which == 0)
						   OnClickListDialogMainAddApp.OnClickAddApp(dialog);
				   }
			   } 
			 }).setOnKeyListener(new DialogInterface.OnKeyListener() {
		            @Override
		            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {


		            	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
		            		if (OnClickListDialogMainAddApp != null)
		            			OnClickListDialogMainAddApp.OnClickBack(dialog);
		            	}
		                return false;
		            }
		        });
		
		return builder.create();
	}	
	
	/**
	 * Callbacks for the one-entry edit menu on the main screen.
	 */
	public static interface OnClickListDialogMainEditApp
	{
		public void OnClickEditApp(DialogInterface dialog);
		public void OnClickBack(DialogInterface dialog);
	}
	
	/**
	 * Only position 0 of R.array.dialog_items_main_edit_app reports OnClickEditApp.
	 */
	public static Dialog CreateListDialog_MainEditApp(final Activity parent, String title, final OnClickListDialogMainEditApp OnClickListDialogMainEditApp) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		builder.setTitle(title);
		 builder.setItems(R.array.dialog_items_main_edit_app, new DialogInterface.OnClickListener() { 
			   public void onClick(DialogInterface dialog, int which) { 
				   if (OnClickListDialogMainEditApp != null)
				   {
					   if (which == 0)
						   OnClickListDialogMainEditApp.OnClickEditApp(dialog);
				   }
			   } 
			 }).setOnKeyListener(new DialogInterface.OnKeyListener() {
		            @Override
		            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {


		            	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
		            		if (OnClickListDialogMainEditApp != null)
		            			OnClickListDialogMainEditApp.OnClickBack(dialog);
		            	}
		                return false;
		            }
		        });
		
		return builder.create();
	}	
	/**
	 * Callbacks for the add menu offering an app or a folder.
	 */
	public interface OnClickListDialogAddApp
	{
		public void OnClickAddApp(DialogInterface dialog);
		public void OnClickAddFolder(DialogInterface dialog);
		public void OnClickBack(DialogInterface dialog);
	}
	
	public static Dialog CreateListDialog_AddApp(final Activity parent, String title, final OnClickListDialogAddApp OnClickListDialogAddApp) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		builder.setTitle(title);
		 builder.setItems(R.array.dialog_items_add_app, new DialogInterface.OnClickListener() { 
			   public void onClick(DialogInterface dialog, int which) { 
				   if (OnClickListDialogAddApp != null)
				   {
					   // Position 0 adds an app and position 1 adds a folder, so the order of
					   // R.array.dialog_items_add_app must match.
					   if (which == 0)
						   OnClickListDialogAddApp.OnClickAddApp(dialog);
					   else if (which == 1)
						   OnClickListDialogAddApp.OnClickAddFolder(dialog);
				   }
			   } 
			 }).setOnKeyListener(new DialogInterface.OnKeyListener() {
		            @Override
		            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {


		            	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
		            		if (OnClickListDialogAddApp != null)
		            			OnClickListDialogAddApp.OnClickBack(dialog);
		            	}
		                return false;
		            }
		        });
		
		return builder.create();
	}	
	
	/**
	 * Callbacks for the app menu with edit and delete entries.
	 */
	public static interface OnClickListDialogEditApp
	{
		public void OnClickEditApp(DialogInterface dialog);
		public void OnClickDelApp(DialogInterface dialog);
		public void OnClickBack(DialogInterface dialog);
	}
	
	public static Dialog CreateListDialog_EditApp(final Activity parent, String title, final OnClickListDialogEditApp OnClickListDialogEditApp) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		builder.setTitle(title);
		 builder.setItems(R.array.dialog_items_edit_app, new DialogInterface.OnClickListener() { 
			   public void onClick(DialogInterface dialog, int which) { 
				   if (OnClickListDialogEditApp != null)
				   {
					   // Position 0 edits and position 1 deletes; reordering
					   // R.array.dialog_items_edit_app swaps these actions.
					   if (which == 0)
						   OnClickListDialogEditApp.OnClickEditApp(dialog);
					   else if (which == 1)
						   OnClickListDialogEditApp.OnClickDelApp(dialog);
				   }
			   } 
			 }).setOnKeyListener(new DialogInterface.OnKeyListener() {
		            @Override
		            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {


		            	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
		            		if (OnClickListDialogEditApp != null)
		            			OnClickListDialogEditApp.OnClickBack(dialog);
		            	}
		                return false;
		            }
		        });
		
		return builder.create();
	}		
	/**
	 * Callbacks for the folder menu with edit and delete entries.
	 */
	public static interface OnClickListDialogEditFolder
	{
		public void OnClickEditFolder(DialogInterface dialog);
		public void OnClickDelFolder(DialogInterface dialog);
		public void OnClickBack(DialogInterface dialog);
	}
	
	public static Dialog CreateListDialog_EditFolder(final Activity parent, String title, final OnClickListDialogEditFolder OnClickListDialogEditFolder) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		builder.setTitle(title);
		 builder.setItems(R.array.dialog_items_edit_folder, new DialogInterface.OnClickListener() { 
			   public void onClick(DialogInterface dialog, int which) { 
				   if (OnClickListDialogEditFolder != null)
				   {
					   // Position 0 edits the folder and position 1 deletes it, following
					   // R.array.dialog_items_edit_folder order.
					   if (which == 0)
						   OnClickListDialogEditFolder.OnClickEditFolder(dialog);
					   else if (which == 1)
						   OnClickListDialogEditFolder.OnClickDelFolder(dialog);
				   }
			   } 
			 }).setOnKeyListener(new DialogInterface.OnKeyListener() {
		            @Override
		            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {


		            	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
		            		if (OnClickListDialogEditFolder != null)
		            			OnClickListDialogEditFolder.OnClickBack(dialog);
		            	}
		                return false;
		            }
		        });
		
		return builder.create();
	}	
	
}
