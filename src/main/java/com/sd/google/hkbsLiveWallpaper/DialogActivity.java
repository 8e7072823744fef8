/*
 * Shows a borderless dialog of three HTML texts with clickable links, and the text of the middle
 * one is chosen by the country code passed in the launching intent. onCreate reads the "ipCountry"
 * extra, fills the first and third views from fixed strings, and lets setHyperlink fill the
 * second. A tap on the second view is logged to Flurry. Any touch that no view consumes closes the
 * dialog.
 */
package com.sd.google.hkbsLiveWallpaper;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class DialogActivity extends Activity implements View.OnClickListener {

    private String ipCountry;
    private TextView t1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(1));
        setContentView(R.layout.dialog1);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Stays null when the intent has no extras or no such key, and setHyperlink then takes
            // the non-HK/TW branch.
            ipCountry = extras.getString("ipCountry");

        }

        TextView t = (TextView) findViewById(R.id.textView1);
        t.setText(Html.fromHtml(getString(R.string.doisgood)));
        if (t != null) {
            // LinkMovementMethod makes the links parsed from the HTML string respond to taps.
            t.setMovementMethod(LinkMovementMethod.getInstance());
        }

        t1 = (TextView) findViewById(R.id.textView2);
        // Must run after t1 is assigned, because setHyperlink writes its text into t1.
        setHyperlink();

        if (t1 != null) {
            t1.setMovementMethod(LinkMovementMethod.getInstance());
        }

        t1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("Clicked download Hello Kitty Beauty Salon hyperlink", null);
            }
        });

        TextView t2 = (TextView) findViewById(R.id.textView3);
        t2.setText(Html.fromHtml(getString(R.string.doisgood2)));
        if (t2 != null) {
            t2.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any touch that reaches the activity rather than a view dismisses the dialog.
        finish();

        return false;
    }

    @Override
    public void onClick(View v) {

    }

    private void setHyperlink() {
        // Calling equals on the constant keeps a null ipCountry from throwing. For example, "TW"
        // selects the hktaiwan text, while "US" or null selects other.
        if ("HK".equals(ipCountry) || "TW".equals(ipCountry)) {
            System.out.println("sethyperlink hktw");
            t1.setText(Html.fromHtml(getString(R.string.hktaiwan)));
        } else {
            System.out.println("sethyperlink other");
            t1.setText(Html.fromHtml(getString(R.string.other)));
        }
    }

}
