/*
 * Robolectric tests for the wallpaper's Android screens: the settings list of friend slots, the
 * unlock dialog and the opening popup. Settings read unlocked friend ids from sid.txt on external
 * storage, so settingsWithSid writes that file before starting the activity; tests that skip it
 * see storage unmounted. Analytics calls are checked in the Android log under the FlurryAgent tag,
 * where the FlurryAgent class writes every call. Started intents are checked through Robolectric's
 * shadow of the activity.
 */
package com.sd.google.hkbsLiveWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private MyPreferencesActivity settingsWithSid(String ids) throws Exception {
		// Without a mounted state the activity treats the card as missing, as the no-card test
		// shows, so the file would not be read.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "HelloKittyBeautySalon");
		// The folder is made first because FileWriter does not create parent folders.
		dir.mkdirs();
		try (FileWriter w = new FileWriter(new File(dir, "sid.txt"))) {
			w.write(ids);
		}
		return Robolectric.setupActivity(MyPreferencesActivity.class);
	}

	@Test
	public void settingsListNonePlusTheFriendsOfSidTxtInIdOrder() throws Exception {
		// The same list is expected in each of the three slots. getEntries holds the display names
		// and getEntryValues the values saved to preferences, at matching positions.
		MyPreferencesActivity activity = settingsWithSid("28,21,26");
		for (String key : new String[] { "char1", "char2", "char3" }) {
			ListPreference slot = (ListPreference) activity.findPreference(key);
			assertArrayEquals(new CharSequence[] { "None", "Hello Kitty", "Mimmy", "Thomas" },
					slot.getEntries());
			assertArrayEquals(new CharSequence[] { "none", "helloKitty", "mimi", "thomas" },
					slot.getEntryValues());
		}
		// With a mounted card, no toast is shown.
		assertEquals(null, ShadowToast.getLatestToast());
		// The background is checked by the drawable resource it was built from.
		assertEquals(R.drawable.setting_bg,
				shadowOf(activity.getListView().getBackground()).getCreatedFromResId());
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream()
				.anyMatch(l -> l.msg.equals("logEvent Settings Opened")));

		// An empty file holds no ids, so the list is the same as with no file.
		ListPreference empty = (ListPreference) settingsWithSid("").findPreference("char1");
		assertArrayEquals(new CharSequence[] { "None", "Mimmy" }, empty.getEntries());
	}

	@Test
	public void settingsWithoutCardOfferMimmyAloneAndToast() {
		MyPreferencesActivity activity = Robolectric.setupActivity(MyPreferencesActivity.class);
		ListPreference slot = (ListPreference) activity.findPreference("char1");
		// Mimmy needs no card: she stays in the list when nothing else can be read.
		assertArrayEquals(new CharSequence[] { "None", "Mimmy" }, slot.getEntries());
		assertEquals("No SD card is detected. It is needed for unlocking Sanrio friends",
				ShadowToast.getTextOfLatestToast());
	}

	private static boolean choose(Preference slot, String value) {
		// Calls the slot's listener the way the preference would before saving. A false return
		// makes Android keep the old value.
		return slot.getOnPreferenceChangeListener().onPreferenceChange(slot, value);
	}

	@Test
	public void aFriendChosenInAnotherSlotIsRefusedButNoneMayRepeat() throws Exception {
		MyPreferencesActivity activity = settingsWithSid("21,26");
		Preference second = activity.findPreference("char2");
		// A refused choice returns false and explains itself in a toast that uses the display
		// name.
		assertFalse(choose(second, "mimi"));
		assertEquals("Mimmy is already been chosen...", ShadowToast.getTextOfLatestToast());
		assertTrue(choose(activity.findPreference("char3"), "none"));
		assertTrue(choose(second, "helloKitty"));
		// startsWith is used because the event name is the display name joined to Selected with no
		// space, and it may be followed by parameters.
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream()
				.anyMatch(l -> l.msg.startsWith("logEvent Hello KittySelected")));
	}

	@Test
	public void moreAppsAndGetMoreFriendsStartTheirIntents() {
		MyPreferencesActivity activity = Robolectric.setupActivity(MyPreferencesActivity.class);
		Preference more = activity.findPreference("moreApps");
		// The click listener is called directly, as a tap on the entry would.
		more.getOnPreferenceClickListener().onPreferenceClick(more);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:Example Publisher", market.getDataString());

		Preference unlock = activity.findPreference("how2unlock");
		unlock.getOnPreferenceClickListener().onPreferenceClick(unlock);
		Intent dialog = shadowOf(activity).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
		// The unlock screen gets the country under ipCountry; here it is the empty string.
		assertEquals("", dialog.getStringExtra("ipCountry"));
	}

	private DialogActivity dialogFor(String ipCountry) {
		Intent intent = new Intent().putExtra("ipCountry", ipCountry);
		// setup takes the activity through create, start and resume, so its views exist with the
		// given intent.
		return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
	}

	@Test
	public void dialogChoosesItsSecondTextByCountryWithLinks() {
		for (String country : new String[] { "HK", "TW", "US" }) {
			DialogActivity activity = dialogFor(country);
			// HK and TW share the hktaiwan text; any other country gets the other text.
			int expected = country.equals("US") ? R.string.other : R.string.hktaiwan;
			TextView second = (TextView) activity.findViewById(R.id.textView2);
			// Both sides go through Html.fromHtml and toString, since the view holds styled text
			// and only the plain characters are compared.
			assertEquals(Html.fromHtml(activity.getString(expected)).toString(),
					second.getText().toString());
			for (int id : new int[] { R.id.textView1, R.id.textView2, R.id.textView3 }) {
				TextView t = (TextView) activity.findViewById(id);
				// LinkMovementMethod makes the URL spans tappable; without it a span would show
				// but not open.
				assertTrue(t.getMovementMethod() instanceof LinkMovementMethod);
				Spanned text = (Spanned) t.getText();
				assertTrue(text.getSpans(0, text.length(), URLSpan.class).length > 0);
			}
		}
	}

	@Test
	public void dialogLogsALinkTapAndClosesOnTouch() {
		DialogActivity activity = dialogFor(null);
		activity.findViewById(R.id.textView2).performClick();
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream()
				.anyMatch(l -> l.msg.startsWith("logEvent Clicked download")));
		// Any ACTION_DOWN touch, here at (5, 5), is expected to finish the dialog.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void beginningPopupCentresItsTitleOpensThePolicyAndCloses() {
		BeginningPopup popup = Robolectric.setupActivity(BeginningPopup.class);
		ViewGroup decor = (ViewGroup) popup.getWindow().getDecorView();
		// Reaches the title by its place in the layout: the first child of the first LinearLayout
		// in the decor view. A change to that layout moves it.
		TextView title = (TextView) ((LinearLayout) decor.getChildAt(0)).getChildAt(0);
		assertEquals(Gravity.CENTER, title.getGravity());

		popup.findViewById(R.id.button1).performClick();
		Intent privacy = shadowOf(popup).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, privacy.getAction());
		assertEquals("http://app-maker.example/mobile/PrivacyPolicy.php", privacy.getDataString());
		// Opening the policy leaves the popup open; only button2 closes it.
		assertFalse(popup.isFinishing());

		popup.findViewById(R.id.button2).performClick();
		assertTrue(popup.isFinishing());
	}
}
