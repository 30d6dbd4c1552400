/*
 * Content provider for tests that answers every query with all rows of people, whatever the uri,
 * projection, selection or order. Inserts, updates and deletes change nothing.
 */
package com.peltalia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/** The phone's contacts as a test sets them: names and numbers in ContactsContract's columns. */
public class Contacts extends ContentProvider {
	/**
	 * Static, so a test fills it before the app queries. Each row must hold exactly a name and
	 * then a number, or MatrixCursor.addRow throws. Left empty, queries return an empty cursor.
	 */
	static String[][] people = {};

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// The two columns are fixed, so any projection the caller passes is ignored.
		MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER});
		for (String[] person : people) {
			cursor.addRow(person);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
