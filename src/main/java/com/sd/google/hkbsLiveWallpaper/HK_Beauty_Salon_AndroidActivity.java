/*
 * Runs the wallpaper as a libgdx live wallpaper service and ties each engine to its own game
 * instance. Creating an engine starts a Flurry session, and destroying the service ends it. Each
 * engine's initialize builds an AndroidActionResolver for itself and the service, hands it to a
 * new Hk_beauty_salon game, and starts the libgdx application with that game. The engine's
 * callbacks then forward surface size, home-screen offsets and preview taps to the game.
 */
package com.sd.google.hkbsLiveWallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.livewallpaper.AndroidApplicationLW;
import com.eightbitmage.gdxlw.LibdgxWallpaperService;
import com.flurry.android.FlurryAgent;
import com.quavano.hk_beauty_salon.Hk_beauty_salon;

public class HK_Beauty_Salon_AndroidActivity extends LibdgxWallpaperService {
	@Override
	public WallpaperService.Engine onCreateEngine() {

		// Runs once for every engine the system requests, so each one opens a session here.
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY_PLACEHOLDER");
		return new ExampleLibdgxWallpaperEngine(this);

	}

	@Override
	public void onDestroy() {
		FlurryAgent.onEndSession(this);
		super.onDestroy();

	}

	public class ExampleLibdgxWallpaperEngine extends LibdgxWallpaperEngine {

		private AndroidActionResolver resolver;
		private Hk_beauty_salon game;

		public ExampleLibdgxWallpaperEngine(LibdgxWallpaperService service) {
			super(service);
		}


		@Override
		protected void initialize(AndroidApplicationLW application) {

			resolver = new AndroidActionResolver(
					HK_Beauty_Salon_AndroidActivity.this, this);
			game = new Hk_beauty_salon(resolver);

			setWallpaperListener(game);
			application.initialize(game, false);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {

			// The game gets the new size before the superclass handles the change.
			game.onSurfaceChange(width, height);

			super.onSurfaceChanged(holder, format, width, height);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {

			game.xOffset = xOffset;
			game.xStep = xOffsetStep;
			game.xPixels = xPixelOffset;
			game.yPixels = yPixelOffset;
			// All four values are stored on the game before setScreenXOffset runs, so that call
			// works with the new offsets.
			game.setScreenXOffset();

		}
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {

			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);

			// The resolver's isCreating reads this holder, so it has to be stored here.
			resolver.surfaceHolder = surfaceHolder;
		}

		@Override
		public void onTouchEvent(MotionEvent event) {

			// Only a touch-down, and only while the game's preview flag is set, becomes a tap. The
			// coordinates are truncated to whole pixels, so x 120.7 becomes 120.
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& game.isPreview) {
				game.touchTap((int) event.getX(), (int) event.getY());

			}

			// Delegates to the default implementation
			super.onTouchEvent(event);
		}
	}
}
