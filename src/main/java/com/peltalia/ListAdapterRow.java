/*
 * Holds the two app entries shown side by side in one list row, as ListAdapter reads them.
 */
package com.peltalia;

import android.graphics.drawable.Drawable;

/**
 * Extends BaseActivity so that ListAdapter can call the inherited StartApp on a row.
 */
class ListAdapterRow extends BaseActivity{
    public String mPackName = null;
    public String mClsName = null;
    public Drawable mIcon = null;
    public String mTitle = null;
    public String mPackName_2 = null;
    public String mClsName_2 = null;
    public Drawable mIcon_2 = null;
    public String mTitle_2 = null;
    /**
     * Index of the second entry in the app arrays; ListAdapter uses mPosition - 1 for the first.
     */
    public int mPosition=0;
    
    public ListAdapterRow( String mPackName, String mClsName,  Drawable mIcon, String mTitle, 
    		String mPackName_2, String mClsName_2, Drawable mIcon_2, String mTitle_2, int mPosition ){
        this.mPackName = mPackName;
        this.mClsName = mClsName;
        this.mIcon = mIcon;
        this.mTitle = mTitle; 
        this.mPackName_2 = mPackName_2;
        this.mClsName_2 = mClsName_2;
        this.mIcon_2 = mIcon_2;
        this.mTitle_2 = mTitle_2;
        this.mPosition = mPosition;
    }
    
}
