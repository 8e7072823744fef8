// Stand-in for the live-wallpaper backend's application, which no registry serves. It keeps the
// listener it is given and renders nothing.
package com.badlogic.gdx.backends.android.livewallpaper;

import com.badlogic.gdx.ApplicationListener;

public class AndroidApplicationLW {
	private ApplicationListener listener;

	public void initialize(ApplicationListener listener, boolean useGL20) {
		this.listener = listener;
	}
}
