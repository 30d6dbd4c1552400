/*
 * Shows the tutorial layout and closes on the first touch of any kind; returning true consumes
 * that event.
 */
package com.peltalia;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

public class TutorialActivity extends Activity{
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_main); 
    }    
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	this.finish();
    	
        return true;
    }
}
