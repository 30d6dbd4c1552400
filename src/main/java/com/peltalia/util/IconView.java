/*
 * Custom view that draws one bitmap centred on (mIconX, mIconY): a drawable set through
 * ChangeIcon, scaled by mScale, or else one of two resource images chosen by the pressed flag.
 * Setters only store values; every onDraw rebuilds the bitmap and overwrites mWidth and mHeight
 * with its size. Touches are never consumed.
 */
package com.peltalia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class IconView extends View
{
	public float mIconX = 0;
	public float mIconY = 0;
	/**
	 * SetIconLayout writes these, but each onDraw replaces them with the drawn bitmap's size.
	 */
	public float mWidth = 0; 
	public float mHeight = 0;
	public float mScale = 1;
	/**
	 * Resource drawn when no drawable is set and the view is not pressed; Resource_s is drawn when
	 * mIsPressed is true.
	 */
	int Resource_n = 0;
	int Resource_s = 0;
	public Drawable mIcon = null;
	public String mIconName = null;
	public String mIconPackName = null;
	public String mIconClsName = null;
	public String mFolderName = null;
	public int mTurns = 0;
	public int Depth = 0;
	/**
	 * True forces a 75-pixel square before scaling; false keeps the drawable's intrinsic size.
	 */
	public boolean mIsIcon = false;
	public boolean mIsPressed = false;
	
	
	public IconView(Context context,int icon_n, int icon_s)
	{
		super(context);	
		Resource_n = icon_n;
		Resource_s = icon_s;
	}
	
	public void ChangeIcon(Drawable icon)
	{
		mIcon = icon;
	}
	
	public void IsIcon(boolean icon)
	{
		mIsIcon = icon;
	}
	
	public void ChangeFolderName(String name)
	{
		mFolderName = name;
	}
	
	public void ChangeIconName(String name)
	{
		mIconName = name;
	}
	public void ChangeIconPackName(String packname)
	{
		mIconPackName = packname;
	}
	public void ChangeIconClsName(String clsname)
	{
		mIconClsName = clsname;
	}
	public void SetTranslate(float icon_x, float icon_y)
    {
		mIconX = icon_x;
		mIconY = icon_y;
    }
	public void SetIconLayout(float icon_x, float icon_y)
	{
		mWidth = icon_x;
		mHeight = icon_y;
	}
	
	public void SetScale(float scale)
	{
		mScale = scale;
	}
	public void setPress(boolean press)
	{
		mIsPressed = press;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		Bitmap bm = null;
		
		if(mIcon == null)
		{
			if(mIsPressed)
				bm = BitmapFactory.decodeResource( getResources(),Resource_s);
			else
				bm = BitmapFactory.decodeResource( getResources(),Resource_n);
		}
		else
		{
			if(mIsIcon)
				bm = Bitmap.createBitmap((int)(75*mScale),(int)(75*mScale), Bitmap.Config.ARGB_8888);
			else
				bm = Bitmap.createBitmap( (int)(mIcon.getIntrinsicWidth()*mScale), (int)(mIcon.getIntrinsicHeight()*mScale), Bitmap.Config.ARGB_8888);
			Canvas canvas2 = new Canvas(bm);
		
			if(mIsIcon)
				mIcon.setBounds( 0, 0, (int)(75*mScale), (int)(75*mScale));
			else
				mIcon.setBounds( 0, 0, (int)(mIcon.getIntrinsicWidth()*mScale), (int)(mIcon.getIntrinsicHeight()*mScale));
			mIcon.draw( canvas2 );
		}
		// Centre (150, 100) with a 90-pixel square puts the top-left corner at (105, 55).
		mWidth = bm.getWidth();
		mHeight = bm.getHeight();
		// Draw the bitmap centered on (mIconX, mIconY)
		canvas.drawBitmap( bm, mIconX-(mWidth/2), mIconY-(mHeight/2), null );
	}
	
	@Override
	public boolean onTouchEvent (MotionEvent event)
	{
		int action = event.getAction();

		switch(action)
		{
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		
		// Returning false for every action leaves each event unhandled, so touches pass on to the
		// parent.
		return false;
	}
}
