/*
 * Supplies the rows of the app list, each row showing two apps taken from one ListAdapterRow, and
 * decides from Global.ListType what a tap on either half does. In StartList mode it launches the
 * tapped app. In AddList mode it stores the tapped app's index in Global.SelectPosition and
 * finishes the hosting activity, so the caller can read the choice.
 */
package com.peltalia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalia.util.Global;

import java.util.List;

//where the data is controlled.
public class ListAdapter extends BaseAdapter{
    
    //Context
    private Context mContext;
    
    //Inflater layout
    private int mLayout;
    
    //Arraylist where the CustomRow is set.
    public List mCustomList;
    
    //constructor, when new this class, the context, layout xml and the arraylist from outside will be passed in side.
    public ListAdapter(Context context, int layout, List list) {
        this.mContext = context;
        this.mLayout = layout;
        this.mCustomList = list;
    }
    
    //builds the row view holding two app entries
    public View getView(final int position, View convertView, ViewGroup parent) {
        
        //separate the data from the arraylist
        final ListAdapterRow mCustomRow = (ListAdapterRow) mCustomList.get(position);
        
        //inflater, create a view where the xml view is inserted.
        LayoutInflater inflate = LayoutInflater.from(mContext);
  
        //User interface
        View mCustomView = inflate.inflate(mLayout, parent, false);
      
        // Left half of the row; the views ending in _2 form the right half.
        ImageButton app_bg = (ImageButton)mCustomView.findViewById(R.id.icon_bg);
        ImageView app_icon = (ImageView)mCustomView.findViewById(R.id.app_icon);
        TextView app_title = (TextView)mCustomView.findViewById(R.id.app_title);

        ImageButton app_bg_2 = (ImageButton)mCustomView.findViewById(R.id.icon_bg_2);
        ImageView app_icon_2 = (ImageView)mCustomView.findViewById(R.id.app_icon_2);
        TextView app_title_2 = (TextView)mCustomView.findViewById(R.id.app_title_2);

        
        // A null title or icon leaves whatever the inflated layout shows by default.
        if(mCustomRow.mTitle != null){
            app_title.setText(mCustomRow.mTitle); 
        }
        
        if(mCustomRow.mIcon != null) {
            app_icon.setBackgroundDrawable(mCustomRow.mIcon);
        }
 
         
        if(mCustomRow.mTitle_2 != null){
        	app_title_2.setText(mCustomRow.mTitle_2); 
        }
        
        if(mCustomRow.mIcon_2 != null) {
        	app_icon_2.setBackgroundDrawable(mCustomRow.mIcon_2);
        }
        
        //When the imagebutton which is on the list view is clicked
        app_bg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
            	if(Global.ListType == Global.StartList){
            		mCustomRow.StartApp(mContext, mCustomRow.mPackName, mCustomRow.mClsName);
            	}else if(Global.ListType == Global.AddList){
            		if(mCustomRow.mPackName != null){
            			// The left entry sits one before mPosition in the shared app arrays and
            			// the right one at mPosition; a row with mPosition 5 selects 4 on the left
            			// and 5 on the right.
            			Global.SelectPosition = mCustomRow.mPosition-1;
                    	((Activity) mContext).finish(); 
            		}
            	}	

            }
        });
        
        app_bg_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	if(Global.ListType == Global.StartList){
            		if(mCustomRow.mPackName_2 != null){
            			mCustomRow.StartApp(mContext, mCustomRow.mPackName_2, mCustomRow.mClsName_2);
            		}
            	}else if(Global.ListType == Global.AddList){     
            		// An empty right half is ignored, so the list stays open.
            		if(mCustomRow.mPackName_2 != null){
            			Global.SelectPosition = mCustomRow.mPosition;
                    	((Activity) mContext).finish(); 
            		}
            	}

            }
        });
 
        return mCustomView;
    }
    
    /**
     * Draws the image at its own size shifted 10 px to the right; the scale type has to be MATRIX
     * for the image matrix to take effect.
     */
    public void Resize(ImageView iv) {
        Matrix matrix = new Matrix();
        matrix.setScale(1f, 1f);
        matrix.preTranslate(10f,0);
        iv.setImageMatrix(matrix);
         
        iv.setScaleType(ImageView.ScaleType.MATRIX);
         
        iv.postInvalidate();
    }
     
    //return the size of the list
    public int getCount() {
        return mCustomList.size();
    }
  
    /**
     * Returns the position itself, not the row object.
     */
    public Object getItem(int position) {
        return position;
    }
    
    public long getItemId(int position) {
        return position;
    }
}
