/*
 * Shows the notice text received by TCPclient in a window with a blurred background, with one
 * button that closes it and one that opens the app's market listing.
 */
package com.peltalia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

public class TranslucentActivity extends Activity{
	ImageButton notice_btn_close;
	ImageButton notice_btn_market;
	ImageButton notice_btn_nopopup;
	TextView notice_txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND); 

		setContentView(R.layout.translucent_background);
		// notiMessage must already be non-null here. The literal two characters /n are turned into
		// real line breaks, and the result is written back to the shared field.
		VMS.noticeFlag = false;
		VMSSpecialService.notiMessage=VMSSpecialService.notiMessage.replaceAll("/n", "\n");
		notice_txt=(TextView)findViewById(R.id.notic_text);
		notice_txt.setText(VMSSpecialService.notiMessage);
		

		notice_btn_close=(ImageButton)findViewById(R.id.notice_btn_close); 
		notice_btn_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//업데이트바로가기
		notice_btn_market=(ImageButton)findViewById(R.id.notice_btn_market);
		notice_btn_market.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
				marketLaunch.setData(Uri.parse("market://details?id=com.peltalia"));
				startActivity(marketLaunch);
			}
		});
	}
}
