/*
 * Shows a FAQ screen where seventeen question buttons each show or hide the answer image with the
 * same number. onCreate sets the faq_main layout, binds every question and answer button,
 * registers the activity as click listener for the questions, hides all answers, then layers the
 * shared Global.MainButtonView over the content. onClick maps a question id to its answer, and
 * setFAQ flips that answer's visibility and vibrates briefly.
 */
package com.peltalia;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.peltalia.util.Global;

public class FAQActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Question buttons; each is paired by its number with the answer field of the same number.
	 */
	ImageButton faq_q1, faq_q2, faq_q3, faq_q4, faq_q5, faq_q6, faq_q7, faq_q8, faq_q9, faq_q10, faq_q11, faq_q12, faq_q13, faq_q14, faq_q15, faq_q16, faq_q17;
	/**
	 * Answer images, hidden at start and toggled by the matching question.
	 */
	ImageButton faq_a1, faq_a2, faq_a3, faq_a4, faq_a5, faq_a6, faq_a7, faq_a8, faq_a9, faq_a10, faq_a11, faq_a12, faq_a13, faq_a14, faq_a15, faq_a16, faq_a17;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores this instance in the inherited faqactivity field before any view is set.
		faqactivity = this;
		setContentView(R.layout.faq_main);
		
		faq_q1 = (ImageButton)findViewById(R.id.faq_q1);
		faq_q2 = (ImageButton)findViewById(R.id.faq_q2);
		faq_q3 = (ImageButton)findViewById(R.id.faq_q3);
		faq_q4 = (ImageButton)findViewById(R.id.faq_q4);
		faq_q5 = (ImageButton)findViewById(R.id.faq_q5);
		faq_q6 = (ImageButton)findViewById(R.id.faq_q6);
		faq_q7 = (ImageButton)findViewById(R.id.faq_q7);
		faq_q8 = (ImageButton)findViewById(R.id.faq_q8);
		faq_q9 = (ImageButton)findViewById(R.id.faq_q9);
		faq_q10 = (ImageButton)findViewById(R.id.faq_q10);
		faq_q11 = (ImageButton)findViewById(R.id.faq_q11);
		faq_q12 = (ImageButton)findViewById(R.id.faq_q12);
		faq_q13 = (ImageButton)findViewById(R.id.faq_q13);
		faq_q14 = (ImageButton)findViewById(R.id.faq_q14);
		faq_q15 = (ImageButton)findViewById(R.id.faq_q15);
		faq_q16 = (ImageButton)findViewById(R.id.faq_q16);
		faq_q17 = (ImageButton)findViewById(R.id.faq_q17);
		
		faq_a1 = (ImageButton)findViewById(R.id.faq_a1);
		faq_a2 = (ImageButton)findViewById(R.id.faq_a2);
		faq_a3 = (ImageButton)findViewById(R.id.faq_a3);
		faq_a4 = (ImageButton)findViewById(R.id.faq_a4);
		faq_a5 = (ImageButton)findViewById(R.id.faq_a5);
		faq_a6 = (ImageButton)findViewById(R.id.faq_a6);
		faq_a7 = (ImageButton)findViewById(R.id.faq_a7);
		faq_a8 = (ImageButton)findViewById(R.id.faq_a8);
		faq_a9 = (ImageButton)findViewById(R.id.faq_a9);
		faq_a10 = (ImageButton)findViewById(R.id.faq_a10);
		faq_a11 = (ImageButton)findViewById(R.id.faq_a11);
		faq_a12 = (ImageButton)findViewById(R.id.faq_a12);
		faq_a13 = (ImageButton)findViewById(R.id.faq_a13);
		faq_a14 = (ImageButton)findViewById(R.id.faq_a14);
		faq_a15 = (ImageButton)findViewById(R.id.faq_a15);
		faq_a16 = (ImageButton)findViewById(R.id.faq_a16);
		faq_a17 = (ImageButton)findViewById(R.id.faq_a17);
		
		// The activity handles every question click; answers get no listener here.
		faq_q1.setOnClickListener(this);
		faq_q2.setOnClickListener(this);
		faq_q3.setOnClickListener(this);
		faq_q4.setOnClickListener(this);
		faq_q5.setOnClickListener(this);
		faq_q6.setOnClickListener(this);
		faq_q7.setOnClickListener(this);
		faq_q8.setOnClickListener(this);
		faq_q9.setOnClickListener(this);
		faq_q10.setOnClickListener(this);
		faq_q11.setOnClickListener(this);
		faq_q12.setOnClickListener(this);
		faq_q13.setOnClickListener(this);
		faq_q14.setOnClickListener(this);
		faq_q15.setOnClickListener(this);
		faq_q16.setOnClickListener(this);
		faq_q17.setOnClickListener(this);
		
		// All answers start GONE, so they take no layout space until opened.
		faq_a1.setVisibility(View.GONE);
		faq_a2.setVisibility(View.GONE);
		faq_a3.setVisibility(View.GONE);
		faq_a4.setVisibility(View.GONE);
		faq_a5.setVisibility(View.GONE);
		faq_a6.setVisibility(View.GONE);
		faq_a7.setVisibility(View.GONE);
		faq_a8.setVisibility(View.GONE);
		faq_a9.setVisibility(View.GONE);
		faq_a10.setVisibility(View.GONE);
		faq_a11.setVisibility(View.GONE);
		faq_a12.setVisibility(View.GONE);
		faq_a13.setVisibility(View.GONE);
		faq_a14.setVisibility(View.GONE);
		faq_a15.setVisibility(View.GONE);
		faq_a16.setVisibility(View.GONE);
		faq_a17.setVisibility(View.GONE);
		
		// Added after setContentView as an extra full-size layer on top of faq_main; MainbuttonSet
		// is called only once that view is attached.
		addContentView(Global.MainButtonView, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)); 
		MainbuttonSet();
	}
	
	/**
	 * Switches between GONE and VISIBLE and leaves an INVISIBLE button unchanged, but vibrates on
	 * every call. Example: the first tap on faq_q3 makes faq_a3 VISIBLE, a second tap hides it
	 * again.
	 */
	public void setFAQ(ImageButton btn){
		if (btn.getVisibility() == View.GONE) btn.setVisibility(View.VISIBLE);
		else if (btn.getVisibility() == View.VISIBLE) btn.setVisibility(View.GONE);
		// Vibrates for 70 milliseconds as tap feedback.
		vibrator.vibrate(70L);
	}
	@Override
	public void onClick(View v) {
		// Each case sends question N to answer N; any other id, answers included, falls to default
		// and is ignored.
		switch (v.getId()) {
		case R.id.faq_q1:
			setFAQ(faq_a1);
			break;
		case R.id.faq_q2:
			setFAQ(faq_a2);
			break;
		case R.id.faq_q3:
			setFAQ(faq_a3);
			break;
		case R.id.faq_q4:
			setFAQ(faq_a4);
			break;
		case R.id.faq_q5:
			setFAQ(faq_a5);
			break;
		case R.id.faq_q6:
			setFAQ(faq_a6);
			break;
		case R.id.faq_q7:
			setFAQ(faq_a7);
			break;
		case R.id.faq_q8:
			setFAQ(faq_a8);
			break;
		case R.id.faq_q9:
			setFAQ(faq_a9);
			break;
		case R.id.faq_q10:
			setFAQ(faq_a10);
			break;
		case R.id.faq_q11:
			setFAQ(faq_a11);
			break;
		case R.id.faq_q12:
			setFAQ(faq_a12);
			break;
		case R.id.faq_q13:
			setFAQ(faq_a13);
			break;
		case R.id.faq_q14:
			setFAQ(faq_a14);
			break;
		case R.id.faq_q15:
			setFAQ(faq_a15);
			break;
		case R.id.faq_q16:
			setFAQ(faq_a16);
			break;
		case R.id.faq_q17:
			setFAQ(faq_a17);
			break;
		default:
			break;
		}
	}

}
