/*
 * Builds the wallpaper settings screen, where the user picks up to three characters for the front,
 * middle and back of the garden. Building the preference tree first reads the unlocked character
 * ids from a file on external storage into the entries and entryValues arrays that all three list
 * preferences share. The checker listener logs each choice to Flurry and rejects a character
 * already held by another slot. Two more items open a store search and the unlock dialog, and
 * ipCountry is passed along to the dialog.
 */
package com.sd.google.hkbsLiveWallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class MyPreferencesActivity extends PreferenceActivity {

	/**
	 * Holds the three character lists in front, middle, back order, and the checker walks this
	 * array to find duplicates.
	 */
	ListPreference[] listPreference = new ListPreference[3];
	/**
	 * Display names, index-aligned with entryValues. Both arrays are built by
	 * constructEntriesArray and read by the checker.
	 */
	String[] entries;
	String[] entryValues;
	ArrayList<String> entries_list = new ArrayList<String>();
	ArrayList<String> entryValues_list = new ArrayList<String>();
	private String ipCountry = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings);
		setPreferenceScreen(createPreferenceHierarchy());

		getListView().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.setting_bg));

		// Only warns; the screen still opens, and the list then comes from the file fallback
		// because the file cannot be read.
		if (!isSDCardPresent())
			Toast.makeText(getBaseContext(),
					"No SD card is detected. It is needed for unlocking Sanrio friends",
					Toast.LENGTH_LONG).show();

		FlurryAgent.logEvent("Settings Opened");

	}

	/**
	 * Reads the first line of sid.txt as comma-separated ids and turns each known id from 21 to 31
	 * into a display name and a stored value. None always comes first, and the remaining entries
	 * follow sorted id order rather than file order.
	 */
	private void constructEntriesArray() {
		File sdcard = Environment.getExternalStorageDirectory();
		File file = new File(sdcard, "HelloKittyBeautySalon/sid.txt");
		// If the file cannot be opened or is empty, this stays "26". The list is then None plus
		// "mimi", which matches char1's default.
		String line = "26";
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {

			String firstLine = br.readLine();
			if (firstLine != null)
				line = firstLine;
			System.out.println("doisline " + line);

		} catch (IOException e) {
			e.printStackTrace();
		}

		// The lists are fields that are not cleared here, so each call appends to them; onCreate
		// runs this once per activity instance.
		entries_list.add("None");
		entryValues_list.add("none");

		// split drops trailing empty strings, so "21,22," gives two tokens, while the empty token
		// in "21,,22" is kept and skipped below.
		String[] idArr = line.split(",");

		int[] id = new int[idArr.length];

		for (int i = 0; i < id.length; i++) {
			String idStr = idArr[i];
			// A skipped token leaves 0 in its slot, which matches no case. A token that is not a
			// plain integer, such as " 22", makes parseInt throw NumberFormatException, which is
			// not an IOException.
			if (idStr != null && !idStr.equals(""))
				id[i] = Integer.parseInt(idStr);
		}

		// Example: "24,21,,24" gives [24, 21, 0, 24], sorted to [0, 21, 24, 24], so the list
		// becomes None, Hello Kitty, My Melody, My Melody. Repeated ids are not merged, and ids
		// outside 21 to 31 add nothing.
		Arrays.sort(id);

		for (int idIndex : id) {
			switch (idIndex) {
			// for hello kitty
			case 21:
				entries_list.add("Hello Kitty");
				entryValues_list.add("helloKitty");
				break;
			// for daniel
			case 22:
				entries_list.add("Dear Daniel");
				entryValues_list.add("daniel");
				break;
			// for pc
			case 23:
				entries_list.add("Pochacco");
				entryValues_list.add("pc");
				break;
			// for mymelody
			case 24:
				entries_list.add("My Melody");
				entryValues_list.add("mymelody");
				break;
			case 25:
				entries_list.add("Badtz-Maru");
				entryValues_list.add("xo");
				break;
			case 26:
				entries_list.add("Mimmy");
				entryValues_list.add("mimi");
				break;
			case 27:
				entries_list.add("Tippy");
				entryValues_list.add("tippy");
				break;
			case 28:
				entries_list.add("Thomas");
				entryValues_list.add("thomas");
				break;
			case 29:
				entries_list.add("Kerokerokeroppi");
				entryValues_list.add("keroppi");
				break;
			case 30:
				entries_list.add("Kiki");
				entryValues_list.add("kiki");
				break;
			case 31:
				entries_list.add("Lala");
				entryValues_list.add("lala");
				break;
			}
		}

		entries = new String[entries_list.size()];
		entryValues = new String[entryValues_list.size()];

		for (int i = 0; i < entries.length; i++) {
			entries[i] = entries_list.get(i);
			entryValues[i] = entryValues_list.get(i);
		}
	}

	/**
	 * constructEntriesArray must run first because all three lists take its arrays; the items are
	 * added in screen order.
	 */
	private PreferenceScreen createPreferenceHierarchy() {

		constructEntriesArray();

		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(
				this);

		ListPreference char1Pref = new ListPreference(this);
		char1Pref.setLayoutResource(R.layout.preferences);
		char1Pref.setEntries(entries);
		char1Pref.setEntryValues(entryValues);
		// char1 starts on mimi while char2 and char3 start on none, and a default applies only
		// while the key has no stored value.
		char1Pref.setDefaultValue("mimi");
		char1Pref.setDialogTitle("Choose character");
		char1Pref.setKey("char1");
		char1Pref.setTitle("First Friend");
		char1Pref.setSummary("At the front of the garden.");
		char1Pref.setOnPreferenceChangeListener(checker);

		ListPreference char2Pref = new ListPreference(this);
		char2Pref.setLayoutResource(R.layout.preferences);
		char2Pref.setEntries(entries);
		char2Pref.setEntryValues(entryValues);
		char2Pref.setDefaultValue("none");
		char2Pref.setDialogTitle("Choose character");
		char2Pref.setKey("char2");
		char2Pref.setTitle("Second Friend");
		char2Pref.setSummary("In the middle of the garden.");
		char2Pref.setOnPreferenceChangeListener(checker);

		ListPreference char3Pref = new ListPreference(this);
		char3Pref.setLayoutResource(R.layout.preferences);
		char3Pref.setEntries(entries);
		char3Pref.setEntryValues(entryValues);
		char3Pref.setDefaultValue("none");
		char3Pref.setDialogTitle("Choose character");
		char3Pref.setKey("char3");
		char3Pref.setTitle("Third Friend");
		char3Pref.setSummary("At the back of the garden.");
		char3Pref.setOnPreferenceChangeListener(checker);

		Preference morePref = new Preference(this);
		morePref.setLayoutResource(R.layout.preferences);
		morePref.setTitle("More Apps");
		morePref.setKey("moreApps");
		morePref.setSummary("Check here for more great Apps!");
		morePref
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {

						FlurryAgent.logEvent("More Apps Selected", null);

						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri
								.parse("market://search?q=pub:Example Publisher"));
						startActivity(intent);

						return true;
					}
				});

		Preference how2unlock = new Preference(this);
		how2unlock.setLayoutResource(R.layout.preferences);
		how2unlock.setTitle("Get More Sanrio Friends!");
		how2unlock.setKey("how2unlock");
		how2unlock.setSummary("Add your Sanrio favourites to the Wallpaper");
		how2unlock
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {

						Intent get = new Intent(
								MyPreferencesActivity.this,
								DialogActivity.class);

						// DialogActivity reads this extra to choose between its HK/TW text and its
						// other link text.
						get.putExtra("ipCountry", ipCountry);

						get.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						startActivity(get);

						return true;
					}
				});

		// The array order fixes both the order on screen and the order in which the checker scans
		// the slots.
		listPreference[0] = char1Pref;
		listPreference[1] = char2Pref;
		listPreference[2] = char3Pref;

		for (ListPreference pref : listPreference) {
			root.addPreference(pref);
		}

		root.addPreference(morePref);
		root.addPreference(how2unlock);

		return root;
	}

	Preference.OnPreferenceChangeListener checker = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {

			// Logs "<name>Selected" for the entry whose value was picked; picking "daniel" logs
			// "Dear DanielSelected", and a value listed twice is logged twice.
			for (int i = 0; i < entryValues.length; i++) {
				if (newValue.toString().equals(entryValues[i]))
					FlurryAgent.logEvent(entries[i] + "Selected", null);
			}

			// none skips both the slot event and the duplicate check, so several slots may be
			// empty at once.
			if (!newValue.toString().equals("none")) {
				// Any key other than char1 or char2 is counted as the back slot.
				if (preference.getKey().equals("char1"))
					FlurryAgent.logEvent("Front Character Selected", null);
				else if (preference.getKey().equals("char2"))
					FlurryAgent.logEvent("Middle Character Selected", null);
				else
					FlurryAgent.logEvent("Back Character Selected", null);

				for (ListPreference pref : listPreference) {
					// Compares the pick against the other slots' current values. Returning false
					// tells the framework not to save it, so the slot keeps its old choice.
					if (!pref.getKey().equals(preference.getKey())
							&& pref.getValue().equals(newValue)) {
						Toast.makeText(MyPreferencesActivity.this,
								pref.getEntry() + " is already been chosen...",
								Toast.LENGTH_SHORT).show();
						return false; // no need to set preference again
					}
				}
			}
			return true;
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public boolean isSDCardPresent() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

}
