/*
 * Robolectric tests for the live wallpaper service, its engine and the AndroidActionResolver the
 * engine holds. start creates the service, asks it for an engine and calls the engine's onCreate
 * with a mocked SurfaceHolder, which runs initialize. After that the engine holds the resolver and
 * the game, and the tests read them from private fields by reflection. The tests check how the
 * engine passes offsets, surface sizes and touches to the game, and what each resolver method
 * reports. Analytics calls are checked in the Android log under the FlurryAgent tag.
 */
package com.sd.google.hkbsLiveWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.quavano.hk_beauty_salon.Character;
import com.quavano.hk_beauty_salon.Hk_beauty_salon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperServiceTest.ShadowEngine.class)
public class WallpaperServiceTest {

	/** Engine.isPreview needs the wallpaper host's connection, which Robolectric lacks. */
	@Implements(WallpaperService.Engine.class)
	public static class ShadowEngine {
		/**
		 * Static, so the shadow of every engine reports the same value. The Resetter returns it to
		 * false between tests.
		 */
		static boolean preview;

		@Implementation
		protected boolean isPreview() {
			return preview;
		}

		@Resetter
		public static void reset() {
			preview = false;
		}
	}

	private HK_Beauty_Salon_AndroidActivity service;
	private HK_Beauty_Salon_AndroidActivity.ExampleLibdgxWallpaperEngine engine;
	private SurfaceHolder holder = mock(SurfaceHolder.class);

	@Before
	public void start() {
		service = Robolectric.setupService(HK_Beauty_Salon_AndroidActivity.class);
		engine = (HK_Beauty_Salon_AndroidActivity.ExampleLibdgxWallpaperEngine) service
				.onCreateEngine();
		engine.onCreate(holder);
	}

	private Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, not its superclasses, so each
		// name must be declared on the runtime class.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private boolean flurryLogged(String message) {
		return ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.equals(message));
	}

	@Test
	public void serviceStartMakesResolverAndGameAndRunsTheSession() throws Exception {
		// The session starts with the service, before any test body runs.
		assertTrue(flurryLogged("onStartSession FLURRY_API_KEY_PLACEHOLDER"));
		AndroidActionResolver resolver = (AndroidActionResolver) field(engine, "resolver");
		assertSame(holder, resolver.surfaceHolder);
		// The game holds the same resolver instance as the engine, so both see one holder.
		assertSame(resolver, field(field(engine, "game"), "resolver"));
		service.onDestroy();
		assertTrue(flurryLogged("onEndSession"));
	}

	@Test
	public void engineEventsReachTheGameAndAPreviewTapWalksTheNearestFriend() throws Exception {
		Hk_beauty_salon game = (Hk_beauty_salon) field(engine, "game");
		// The arguments run xOffset, yOffset, xStep, yStep, xPixels, yPixels. The two y fractions
		// are zero and are not checked.
		engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, -300, 7);
		assertEquals(0.5f, game.xOffset, 0f);
		assertEquals(0.25f, game.xStep, 0f);
		assertEquals(-300f, game.xPixels, 0f);
		assertEquals(7f, game.yPixels, 0f);

		// Format 0, width 480, height 800. The test expects the game then to wait to read its
		// settings.
		engine.onSurfaceChanged(holder, 0, 480, 800);
		assertTrue((Boolean) field(game, "isWaitingToReadParameter"));

		// A 480x800 screen shows 576x960 world units; at xOffset 0.5 of 4 pages the pan is 352.
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(480);
		when(Gdx.graphics.getHeight()).thenReturn(800);
		game.resize(480, 800);
		Character front = new Character("front"), middle = new Character("middle");
		front.centerY = 150;
		middle.centerY = 450;
		for (Character c : new Character[] { front, middle }) {
			c.setXRange(256, 1024);
			c.setXY(900, c.centerY);
		}
		// The array is changed in place, so the game sees the two friends without any setter.
		Character[] slots = (Character[]) field(game, "characters");
		slots[0] = front;
		slots[1] = middle;

		// Outside preview, the ACTION_DOWN leaves every trigger null.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
		assertEquals(null, middle.currentTrigger);
		game.isPreview = true;
		// In preview an ACTION_UP still triggers nothing; only ACTION_DOWN does.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 240, 400, 0));
		assertEquals(null, middle.currentTrigger);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
		assertEquals(Character.TRIGGER_BY.TOUCH, middle.currentTrigger);
		// Screen x 240 times 1.2 gives 288, and adding the 352 pan gives 640. Screen y 400 of 800
		// is world y 480 of 960 from either edge. That is 30 from middle's 450 and 330 from
		// front's 150, so middle is picked.
		assertEquals(640f, middle.targetX, 0.01f);
		// 640 lies left of middle's x of 900.
		assertEquals(Character.DIRECTION.LEFT, middle.currentDirection);
		assertEquals(null, front.currentTrigger);
	}

	@Test
	public void resolverReadsTheChosenFriendsWithTheCallersDefault() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(service).edit().putString("char1", "kiki")
				.putString("char2", "none").commit();
		AndroidActionResolver resolver = (AndroidActionResolver) field(engine, "resolver");
		assertEquals("kiki", resolver.getPreferenceString("char1", "mimi"));
		// A stored "none" comes back as is, not as the default.
		assertEquals("none", resolver.getPreferenceString("char2", "mimi"));
		// With no stored value, the caller's default is returned.
		assertEquals("lala", resolver.getPreferenceString("char3", "lala"));
	}

	@Test
	public void resolverServices() throws Exception {
		AndroidActionResolver resolver = (AndroidActionResolver) field(engine, "resolver");
		resolver.showPopup();
		Intent popup = shadowOf(service).getNextStartedActivity();
		assertEquals(BeginningPopup.class.getName(), popup.getComponent().getClassName());
		// Equality shows NEW_TASK is the only flag. Android needs it to start an activity from a
		// service context.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, popup.getFlags());
		resolver.showDialog();
		Intent dialog = shadowOf(service).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, dialog.getFlags());

		// The external storage state starts unmounted here, so the card reads as missing until the
		// state is set.
		assertFalse(resolver.isSDCardPresent());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(resolver.isSDCardPresent());

		assertFalse(resolver.isCreating());
		when(holder.isCreating()).thenReturn(true);
		assertTrue(resolver.isCreating());

		assertFalse(resolver.isPreview());
		// isPreview follows Engine.isPreview, which the shadow supplies here.
		ShadowEngine.preview = true;
		assertTrue(resolver.isPreview());
		assertEquals(0, resolver.detectOrientation());

		resolver.logEvent("Plain");
		// The two-argument form logs the map's toString after a space, giving {k=v}.
		resolver.logEvent("With", Collections.singletonMap("k", "v"));
		assertTrue(flurryLogged("logEvent Plain"));
		assertTrue(flurryLogged("logEvent With {k=v}"));
	}
}
