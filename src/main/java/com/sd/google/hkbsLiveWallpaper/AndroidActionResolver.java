/*
 * Implements the game's ActionResolver on Android, so the shared wallpaper game can query the
 * device and trigger platform actions. The wallpaper service and its engine are fixed at
 * construction, but surfaceHolder is filled in later by the engine's onCreate. Queries read the
 * display rotation, the engine's preview flag, default shared preferences and external storage
 * state. Actions start activities from the service or send Flurry events.
 */
package com.sd.google.hkbsLiveWallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;
import com.quavano.hk_beauty_salon.ActionResolver;

import java.util.Map;

public class AndroidActionResolver implements ActionResolver {

	private HK_Beauty_Salon_AndroidActivity activity;
	public SurfaceHolder surfaceHolder;
	private HK_Beauty_Salon_AndroidActivity.ExampleLibdgxWallpaperEngine engine;

	public AndroidActionResolver(HK_Beauty_Salon_AndroidActivity activity,
			HK_Beauty_Salon_AndroidActivity.ExampleLibdgxWallpaperEngine engine) {
		this.activity = activity;
		this.engine = engine;
	}

	@Override
	public int detectOrientation() {

		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Returns one of the Surface.ROTATION_* constants, from 0 for the natural orientation up
		// to 3 for 270 degrees.
		return display.getRotation();
	}

	@Override
	public boolean isPreview() {
		return engine.isPreview();
	}

	@Override
	public boolean isCreating() {
		// Depends on the engine's onCreate having stored the holder before this is called.
		return surfaceHolder.isCreating();
	}

	@Override
	public String getPreferenceString(String key, String defaultValue) {

		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(activity);
		// Reads the default shared preferences, the same store where the settings screen's list
		// preferences (char1 to char3) persist their choices.
		return sharedPrefs.getString(key, defaultValue);

	}

	@Override
	public void showDialog() {
		Intent i = new Intent(activity, DialogActivity.class);
		// The context here is a service, and Android requires FLAG_ACTIVITY_NEW_TASK to start an
		// activity from outside an activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(i);
	}

	@Override
	public void logEvent(String eventName, Map<String, String> map) {
		FlurryAgent.logEvent(eventName, map);
	}

	@Override
	public void logEvent(String eventName) {
		FlurryAgent.logEvent(eventName);
	}

	@Override
	public boolean isSDCardPresent() {
		// Only the fully mounted state counts, so a read-only mount or a removed card returns
		// false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	@Override
	public void showPopup() {
		Intent i = new Intent(activity, BeginningPopup.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(i); 
	}
}
