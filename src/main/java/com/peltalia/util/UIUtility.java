/*
 * Static helpers of two kinds: touch listeners that give an image button a pressed look by
 * swapping its image or background, or by showing another view while the finger is down, and
 * bitmap utilities that encode to bytes, decode from bytes and resize. Each listener returns
 * false, so the button's click handling still runs, and each setup method returns true once the
 * listener is attached.
 */
package com.peltalia.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class UIUtility
{
	/**
	 * Button Image Change
	 */	
	public static boolean SetButtonImage(final Activity activity, int btnId, final int normalImg, final int selectImg)
	{
		// btnId must name an ImageButton in the activity's current layout. setOnTouchListener
		// replaces any earlier listener, so only the last registration per button is active.
		ImageButton btn = (ImageButton)activity.findViewById(btnId);
		
		btn.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View view, MotionEvent event)
			{
				ImageButton btn = (ImageButton)view;
				int action = event.getAction();
				
				switch(action)
				{
				case MotionEvent.ACTION_DOWN:
					btn.setImageResource(selectImg);
					break;
					
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					btn.setImageResource(normalImg);
					break;
				}
				
				// Returning false leaves the button's own click handling intact. UP and a cancelled
				// gesture both put normalImg back.
				return false;
			}
		});
		
		return true;
	}
	
	public static boolean SetWeatherButtonImage(final Activity activity, int btnId, final int btnId2)
	{
		ImageButton btn = (ImageButton)activity.findViewById(btnId);
		
		btn.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View view, MotionEvent event)
			{
				// Looked up on every touch event rather than once, and it must exist in the same
				// activity.
				ImageView btn2 = (ImageView)activity.findViewById(btnId2);
				int action = event.getAction();
				
				switch(action)
				{
				case MotionEvent.ACTION_DOWN:
					// The second view is visible only between DOWN and UP or CANCEL.
					btn2.setVisibility(View.VISIBLE);
					break;
					
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					btn2.setVisibility(View.GONE);
					break;
				}
				
				return false;
			}
		});
		
		return true;
	}
	
	/**
	 * Button Image Change
	 */
	public static boolean SetButtonBackgroundImage(final Activity activity, int btnId, final int normalImg, final int selectImg)
	{
		// Swaps the background rather than the image, leaving the button's image unchanged.
		ImageButton btn = (ImageButton)activity.findViewById(btnId);
		btn.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View view, MotionEvent event)
			{
				ImageButton btn = (ImageButton)view;
				int action = event.getAction();
				switch(action)
				{
				case MotionEvent.ACTION_DOWN:
					btn.setBackgroundResource(selectImg);
					break;
				
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					btn.setBackgroundResource(normalImg);
					break;
				}
				
				return false;
			}
		});
	
		return true;
	}
	
	/**
	 * Button Image Change
	 */
	public static boolean SetButtonBackgroundImage(View view, int btnId, final int normalImg, final int selectImg)
	{
		// Searches only the given view and its descendants, such as an inflated dialog layout.
		ImageButton btn = (ImageButton)view.findViewById(btnId);
		btn.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View view, MotionEvent event)
			{
				ImageButton btn = (ImageButton)view;
				int action = event.getAction();
				switch(action)
				{
				case MotionEvent.ACTION_DOWN:
					btn.setBackgroundResource(selectImg);
					break;
				
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					btn.setBackgroundResource(normalImg);
					break;
				}
				
				return false;
			}
		});
	
		return true;
	}
	
	/**
	 * Bitmap Convert
	 */
	public static byte[] ConvertBitmap(Bitmap bitmap, Bitmap.CompressFormat format)
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Quality 100 is the top setting for lossy formats; PNG ignores it.
		bitmap.compress(format, 100, stream);
		byte[] bitmapData = stream.toByteArray();
		
		try
		{
			stream.close();
		}
		catch(IOException e)
		{
			// Null comes back only when closing the stream fails.
			bitmapData = null;
		}
		
		return bitmapData;
	}
	
	/**
	 * Create Bitmap
	 */
	public static Bitmap CreateBitmap(byte[] decData)
	{
		// decData must be non-null; decodeByteArray returns null when the bytes are not a
		// decodable image.
		return BitmapFactory.decodeByteArray(decData, 0, decData.length);
	}
	
	/**
	 * Bitmap Resize
	 */
	public static Bitmap ResizeBitmap(Bitmap originBitmap, int width, int height)
	{
		int oriWidth = originBitmap.getWidth();
		int oriHeight = originBitmap.getHeight();
		
		// Separate factors let the aspect ratio change: 200x100 to 50x50 gives 0.25 and 0.5.
		float scaleWidth =((float)width/oriWidth);
		float scaleHeight=((float)height/oriHeight);
		
		Matrix matrix = new Matrix(); //here you can also add rotations.
		matrix.postScale(scaleWidth, scaleHeight);
		
		// filter false skips bilinear smoothing, so scaling picks nearest pixels.
		Bitmap resizedBitmap = Bitmap.createBitmap(originBitmap, 0, 0, oriWidth, oriHeight, matrix, false);
		
		return resizedBitmap;
	}
	
	/**
	 * Bitmap Resize
	 */
	public static Bitmap ResizeBitmap(Bitmap originBitmap, float percent)
	{
		float oriWidth = originBitmap.getWidth();
		float oriHeight = originBitmap.getHeight();
		
		// Percent 50 on 200x100 gives 100 by 50; fractional sizes truncate in the int cast.
		float scalePer = percent/100;
			
		Bitmap resizedBitmap = ResizeBitmap(originBitmap, (int)(oriWidth * scalePer), (int)(oriHeight * scalePer));
		
		return resizedBitmap;
	}
}
