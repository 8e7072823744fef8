// Stand-in for the old scene2d callback interface, which libGDX 0.9.9 no longer has.
package com.badlogic.gdx.scenes.scene2d;

public interface OnActionCompleted {
	public void completed(Action action);
}
