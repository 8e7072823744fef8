/*
 * Shows a startup popup whose two buttons either close it or open the privacy policy page.
 * onCreate inflates the layout, centers the window title text and registers the activity as the
 * click listener for both buttons. onClick tells the buttons apart by view id.
 */
package com.sd.google.hkbsLiveWallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BeginningPopup extends Activity implements View.OnClickListener  {
	private Button btnClose, btnMarket, btnPrivacy;
	private String fbLikeId;
	private boolean isSupportBilling;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beginningpopup);

		// Getting top level content view objects
		ViewGroup container = (ViewGroup) getWindow().getDecorView();
		// Walks the window's decor view: its first child is taken as a LinearLayout whose own
		// first child is the title TextView, so both casts depend on that window structure.
		LinearLayout decorLayout = (LinearLayout)container.getChildAt(0);

		TextView textview = (TextView) decorLayout.getChildAt(0);

		textview.setGravity(Gravity.CENTER);

		btnPrivacy = (Button) findViewById(R.id.button1);
		btnPrivacy.setOnClickListener(this);
		btnClose = (Button) findViewById(R.id.button2);
		btnClose.setOnClickListener(this);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves touches on the window unconsumed, so a tap outside the buttons
		// does not close the popup.
		return false;	
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by id.
		if(btnClose.getId() == v.getId()) {

			finish();

		} else if (btnPrivacy.getId() == v.getId()) {
			// ACTION_VIEW with a web address hands the page to whichever installed app handles it,
			// usually the browser.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("http://app-maker.example/mobile/PrivacyPolicy.php"));
			startActivity(intent);
		} 
	}

	protected void onBillingCheck(boolean support) {

		if (support) {
			isSupportBilling = true;		
		} else {
			isSupportBilling = false;
		}
	}

}
