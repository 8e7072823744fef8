package com.quavano.hk_beauty_salon;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputProcessor;

/**
 * Base of the scene: an application listener that also takes input. libGDX calls mouseMoved for
 * pointer moves, which this hands on to touchMoved.
 */
public abstract class GdxTest implements ApplicationListener, InputProcessor {
	public abstract boolean needsGL20();

	public abstract boolean touchMoved(int x, int y);

	@Override
	public boolean mouseMoved(int x, int y) {
		return touchMoved(x, y);
	}
}
