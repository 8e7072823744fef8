package com.quavano.hk_beauty_salon;

import java.util.Map;

public class DesktopActionResolver implements ActionResolver {
	@Override
	public int detectOrientation() {
		 
		// Zero is returned regardless of the window's shape.
		return 0;
	}

	@Override
	public boolean isCreating() {
		 
		return false;
	}
	
	@Override
	public boolean isSDCardPresent() {
		return false;
	}

	@Override
	public String getPreferenceString(String key, String defaultValue) {
		 
		// The desktop has no preferences, so every key answers the caller's default.
		return defaultValue;
	}

	@Override
	public boolean isPreview() {
		return false;
	}

	@Override
	public void showDialog() {
		
	}
	
	@Override
	public void logEvent(String event,Map<String, String> params) {
		
	}
	
	@Override
	public void logEvent(String event) {
		
	}

	@Override
	public void showPopup() {
		
	}
}
