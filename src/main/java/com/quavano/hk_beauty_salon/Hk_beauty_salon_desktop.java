/*
 * Starts the game in a 640 by 480 desktop window titled HKO, using the desktop resolver stubs.
 */
package com.quavano.hk_beauty_salon;

import com.badlogic.gdx.backends.jogl.JoglApplication;

public class Hk_beauty_salon_desktop {
	public static void main(String[] args) {
		new JoglApplication(new Hk_beauty_salon(new DesktopActionResolver()), "HKO", 640, 480, false);
	}
}
