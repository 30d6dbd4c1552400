/*
 * Models one launcher page: a FrameLayout holding a background button plus up to ten icons, each
 * an IconView with a TextView label, with helpers that drag the layout under a finger and find
 * which icon a touch hits. ScreenInit(int) must run first, because every other method adds to or
 * reads mFrameLayout.
 */
package com.peltalia.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Screen
{
	public FrameLayout mFrameLayout;
	public IconView mButtonBg;
	/**
	 * Ten slots, so IconInit ids must lie between 0 and 9.
	 */
	public IconView[] iconview = new IconView[10];
	public TextView[] icontext = new TextView[10];
	float mScreenX;
	float mScreenY;
	/**
	 * Counts IconInit calls; CheckOnIcon scans indices 0 to IconCnt-1, so ids must be given
	 * consecutively from 0.
	 */
	int IconCnt = 0;
	Context mContext;
	
	int TextWidth = 100;
	int TextHeight = 75;
	
	public Screen(Context context)
	{
		mContext = context;
	}
	
	public void ScreenBgInit( int background, int width, int height, int x, int y)
	{
		mButtonBg = new IconView(mContext, background, background);	
		// Both resource ids are the same, so pressing does not change the image.
		mButtonBg.SetTranslate((width/2)+x, (height/2)+y);
		mFrameLayout.addView(mButtonBg);
	}
	
	public FrameLayout ScreenInit(int background)
	{
		mFrameLayout = new FrameLayout(mContext);
		mFrameLayout.setBackgroundResource(background);
		
		return mFrameLayout;
	}

	public void ChangeBgImg(int background)
	{
		if(mButtonBg != null)
		{
			// The button background is hidden for the first three background images
			if(Global.mImgNum<3)
			{
				// The background argument is not used.
				mButtonBg.setVisibility(View.INVISIBLE);
			}
			else if(Global.mImgNum>=3)
			{
				mButtonBg.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void ScreenInit()
	{
		mScreenX = mFrameLayout.getLeft();
		mScreenY = mFrameLayout.getTop();
	}
	
	/**
	 * Stores layout origin minus touch point; ScreenMove adds the current touch back. Left 0, down
	 * at x 300, then moving to 250 gives left -50.
	 */
	public void ScreenDown(float x , float y)
	{
		mScreenX = mFrameLayout.getLeft()- x;
		mScreenY = mFrameLayout.getTop() - y;
	}
	
	public void ScreenMove(float x ,float y)
	{
		//right는 screen의 left에 screen의 디스플레이 사이즈 800만큼 더한 값
		//bottom은 현재 레이아웃 위치가 좌측 상단이 (0,0)이므로 screen 디스플레이 사이즈 480을 더해 bottom값으로 activity 높이와 동일하게
		mFrameLayout.layout( (int)(mScreenX+x), (int)(mScreenY+y), (int)((mScreenX+x)+800), (int)((mScreenY+y)+480));
	    mFrameLayout.invalidate();
	}
	
	public void ScreenUp(float x, float y)
	{
		// Recomputes the same offset as ScreenDown from wherever the layout now sits.
		mScreenX = mFrameLayout.getLeft() - x;
		mScreenY = mFrameLayout.getTop() - y;
	}
	
	public void IconInit(int id, int icon_n, int icon_s, int width, int height, float x, float y)
	{
		
		iconview[id] = new IconView(mContext, icon_n, icon_s);
		// The icon is centred in its width-by-height cell at (x, y).
		iconview[id].SetTranslate((x+width/2), (y+height/2));
		mFrameLayout.addView(iconview[id]);
		
		icontext[id] = new TextView(mContext);
		icontext[id].setText(" ");
		icontext[id].setTextColor(Color.WHITE);
		// x 0, width 100, y 0, height 80 give left padding 50, top padding 20 and a 150 by 95
		// layout size.
		icontext[id].setPadding( (int)(x+width/2), (int)(y+(height/4)), 0, 0);
		icontext[id].setLayoutParams(new ViewGroup.LayoutParams( (int)(x+width/2)+TextWidth, (int)(y+height/4)+TextHeight));
		mFrameLayout.addView(icontext[id]);
		// Incremented even when an id reuses an existing slot.
		IconCnt++;
	}
	public int CheckOnIcon(float x, float y)
	{
		int IconId = -1;
		
		// Fixed-size hit box around each icon's center; the last matching icon wins
		for (int i = 0; i< IconCnt ; i++)
		{
			float imgX = (iconview[i].mIconX+mFrameLayout.getLeft());
			float imgY = (iconview[i].mIconY+mFrameLayout.getTop());
			float Width = 201;
			float Height = 105;
			// Centre (50, 40) on a layout at (0, 0) accepts x strictly between -50.5 and 150.5 and
			// y between -12.5 and 92.5.
			if( ( x > imgX- (Width/2)  && x <  imgX+(Width/2)) &&
			    ( y > imgY- (Height/2) && y <  imgY+(Height/2)))
			{
				IconId = i;
			}
		}
		return IconId;
	}
}
