package com.quavano.hk_beauty_salon;

import java.util.Map;

/**
 * Platform services the shared game code calls, so each platform supplies its own behavior.
 */
public interface ActionResolver {
	public int detectOrientation();
	public boolean isCreating();
	public boolean isSDCardPresent();
	/**
	 * Callers pass the fallback; the desktop version returns it for every key.
	 */
	public String getPreferenceString(String key, String defaultValue);
	public boolean isPreview();
	public void showDialog();
	public void showPopup();
	public void logEvent(String event);
	public void logEvent(String event, Map<String, String> params);
	}
