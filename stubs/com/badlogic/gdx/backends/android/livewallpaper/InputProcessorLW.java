// Stand-in for the live-wallpaper backend's input interface, which no registry serves.
package com.badlogic.gdx.backends.android.livewallpaper;

import com.badlogic.gdx.InputProcessor;

public interface InputProcessorLW extends InputProcessor {
	public void touchTap(int x, int y);

	public void touchDrop(int x, int y);
}
