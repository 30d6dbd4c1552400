/*
 * Shows the skins in a horizontal gallery. A tap stores the chosen index in Global and in
 * preferences, reapplies the background through GetBgImg and closes the picker. The shared
 * main-button bar is laid over the gallery.
 */
package com.peltalia;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.peltalia.util.Global;

/**
 * Skin picker: the six skins of Global.mBgImg; the chosen one becomes the main background.
 */
public class Gallery1 extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gallery1 = this;
		setContentView(R.layout.gallery_1);

		Gallery gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new BaseAdapter() {
			public int getCount() {
				// Global.mImgCnt sets the item count, and each position indexes Global.mBgImg, so
				// the count must not exceed that array's length.
				return Global.mImgCnt;
			}
			public Object getItem(int position) {
				return position;
			}
			public long getItemId(int position) {
				return position;
			}
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = new ImageView(Gallery1.this);
				image.setImageResource(Global.mBgImg[position]);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				// Each tile is a fixed 240 by 144 pixels and the image is stretched to fill it.
				image.setLayoutParams(new Gallery.LayoutParams(240, 144));
				return image;
			}
		});
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The index is stored before GetBgImg runs. After a tap on position 4 the
				// background is setting_img_skin_05.
				Global.mImgNum = position;
				// Stored as "BackImg" in "mypref2", which is how the choice is read back after a
				// restart.
				setIntSharedPref("mypref2", "BackImg", position);
				GetBgImg();
				finish();
			}
		});

		addContentView(Global.MainButtonView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		MainbuttonSet();
	}
}
