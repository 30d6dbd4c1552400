/*
 * Rescales already laid-out views by separate width and height factors: a text view gets a scaled
 * layout box and font size, while an image view or image button gets a scaling image matrix.
 */
package com.peltalia.util;

import android.graphics.Matrix;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageResize
{	
	/**
	 * Text Resize 
	 */
	public void TextResize(TextView tv, float width_scale, float height_scale)
	{
		tv.layout( (int)(tv.getLeft()*width_scale), (int)(tv.getTop()*height_scale), (int)(tv.getRight()*width_scale), (int)(tv.getBottom()*height_scale) );
		
		float tv_textsize = tv.getTextSize();
		// Font size follows the width factor only, in pixels: 20px at 1.5 becomes 30px.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_textsize*width_scale);
	}
	
	/**
	 * Image Resize 
	 */
	public void Resize(ImageView iv, float width_scale, float height_scale)
	{
		Matrix matrix = new Matrix();
		matrix.setScale(width_scale, height_scale);
		// preTranslate applies before the scale, so the offset is scaled again: left 10 at factor
		// 2 becomes 20, then 40 pixels.
		matrix.preTranslate(iv.getLeft()*width_scale, iv.getTop()*height_scale);
		iv.setImageMatrix(matrix);
		// The image matrix takes effect only under the MATRIX scale type.
		iv.setScaleType(ImageView.ScaleType.MATRIX);
	    iv.postInvalidate();
	}
	
	/**
	 * Button Resize 
	 */
	public void ButtonResize(ImageButton btn, float width_scale, float height_scale)
	{
		Matrix matrix = new Matrix();
		matrix.setScale(width_scale, height_scale);
		matrix.preTranslate(btn.getLeft()*width_scale, btn.getTop()*height_scale);
		btn.setImageMatrix(matrix);
		btn.setScaleType(ImageView.ScaleType.MATRIX);
	    btn.postInvalidate();
	}
}
