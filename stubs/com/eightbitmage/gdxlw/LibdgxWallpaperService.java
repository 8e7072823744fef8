// Stand-in for the libGDX live-wallpaper service, which no registry serves. Its engine makes the
// application and hands it to initialize when Android creates the engine; it renders nothing.
package com.eightbitmage.gdxlw;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.livewallpaper.AndroidApplicationLW;

public abstract class LibdgxWallpaperService extends WallpaperService {

	public abstract class LibdgxWallpaperEngine extends Engine {
		private ApplicationListener wallpaperListener;

		public LibdgxWallpaperEngine(LibdgxWallpaperService service) {
		}

		protected abstract void initialize(AndroidApplicationLW application);

		public void setWallpaperListener(ApplicationListener listener) {
			wallpaperListener = listener;
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			initialize(new AndroidApplicationLW());
		}
	}
}
