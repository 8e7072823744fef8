/*
 * Runs a live wallpaper scene in a fixed 1280 by 960 virtual world: create loads backgrounds,
 * atlases, particle effects and up to three characters chosen in preferences, and render draws
 * them back to front through an orthographic camera each frame. Day or night artwork is picked
 * from the hour on create and resume. calculateGLViewport scales the world to cover the screen,
 * readDeviceParameter derives the visible virtual area and page steps from it, and
 * toVScreenXOffset pans the camera by the scroll offset. Surface changes only raise a flag that
 * the next render acts on, and taps are mapped into world space.
 */
package com.quavano.hk_beauty_salon;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.android.livewallpaper.InputProcessorLW;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class Hk_beauty_salon extends GdxTest implements Screen,
		InputProcessorLW, InputProcessor, OnActionCompleted, ApplicationListener {

	/**
	 * Size of the virtual world; every sprite, character and particle position below is given in
	 * these units, and the camera always shows this full size.
	 */
	private static final int WIDTH = 1280;
	private static final int HEIGHT = 960;

	// character
	private Character c1, c2, c3;
	/**
	 * Walk-left, walk-right and front animations per character, rebuilt only when that character's
	 * name changes.
	 */
	private Animation c1RightAni, c1LeftAni, c1FrontAni;
	private Animation c2RightAni, c2LeftAni, c2FrontAni;
	private Animation c3RightAni, c3LeftAni, c3FrontAni;

	private SpriteBatch spriteBatch;
	private OrthographicCamera cam;
	private Rectangle glViewport;
	/**
	 * Total seconds since creation, summed from frame deltas in render and passed to the
	 * characters to pick animation frames.
	 */
	private float stateTime = 0f;
	public boolean isPreview;
	/**
	 * Set by onSurfaceChange so the next render re-reads device parameters; readDeviceParameter
	 * clears it.
	 */
	private boolean isWaitingToReadParameter;
	/**
	 * Keeps the preview popup to one showing per instance.
	 */
	private boolean alreadyShowDialog;
	/**
	 * True from 6:00 to 17:59; read on create and resume and used to choose between the day and
	 * night sprite sets.
	 */
	private boolean isDayTime;
	/**
	 * Owns the pixmaps and atlases it loads; the character atlases are loaded and unloaded by name
	 * as preferences change.
	 */
	private AssetManager asset;
	private TextureAtlas c1_right_atlas;
	private TextureAtlas c1_left_atlas;
	private TextureAtlas c1_front_atlas;
	private TextureAtlas c2_right_atlas;
	private TextureAtlas c2_left_atlas;
	private TextureAtlas c2_front_atlas;
	private TextureAtlas c3_right_atlas;
	private TextureAtlas c3_left_atlas;
	private TextureAtlas c3_front_atlas;
	private TextureAtlas imageAtlas;
	private TextureAtlas nightImageAtlas;

	// particle
	private ParticleEffect flowerLeftEffect;
	private ParticleEffect flowerRightEffect;
	private ParticleEffect flower2RightEffect;
	private ParticleEffect flower3RightEffect;
	private ParticleEffect flower4RightEffect;
	private Random r = new Random();

	/**
	 * Day and night sprite sets; both are built in create, and the c_ sprites below are what
	 * render actually draws.
	 */
	private Sprite day_bg, day_grass, day_grass_flip, day_flower,
			day_flower_flip, day_flower_2, day_flower_3, day_strawberry,
			license_logo, logo, day_logo, day_front_bg, day_front_bg_2;

	private Sprite night_bg, night_grass, night_grass_flip, night_flower,
			night_flower_flip, night_flower_2, night_flower_3, night_strawberry,
			night_logo, night_front_bg, night_front_bg_2;
	/**
	 * Point at either the day or the night sprites, as assignResourcesToDraw chooses; render draws
	 * these without null checks.
	 */
	private Sprite c_bg, c_grass, c_grass_flip, c_flower, c_flower_flip, c_flower_2, c_flower_3,
			c_strawberry;
	private Sprite c_front_bg, c_front_bg_2;

	/**
	 * Stored from the resolver but not read in the shown code.
	 */
	private int deviceOrientation;
	private float currentPage;
	/**
	 * Pixel size of the GL viewport per virtual unit; the same value on both axes, since the
	 * viewport keeps the world's 4:3 shape.
	 */
	private float g2v_width_ratio; // glViewport size to fit Virtual Screen size
	// ratio
	private float g2v_height_ratio;
	private float vScreenWidth; // Virtual Screen Size , fit into Device size
	private float vScreenHeight; // Virtual Screen Size , fit into Device size
	private float vScreenWidthCenter; // center width of virtual screen
	private float vScreenHeightCenter; // center height of virtual screen
	/**
	 * World width left outside the visible area; spread over the pages to give each scroll step's
	 * camera shift.
	 */
	private float vExcessWidth; // excess width of virtual screen
	private float vExcessHeight; // excess height of virtual screen

	private int treeNum = 50;
	public float xPixels;
	public float yPixels;
	/**
	 * Scroll fraction read by toVScreenXOffset; preview forces it to 0.5, the centered view.
	 */
	public float xOffset;
	/**
	 * Width of one scroll step as a fraction; readDeviceParameter turns it into totalPage.
	 */
	public float xStep;
	private int totalPage;
	private float vEachStep;

	/**
	 * Names of the loaded characters; "" before the first load and "none" for an empty slot, both
	 * of which render skips.
	 */
	private String c1_name = "";
	private String c2_name = "";
	private String c3_name = "";

	/**
	 * Slots 0 to 2 hold c1 to c3 or null, so touchTap can search them in one loop.
	 */
	private Character[] characters = new Character[3];

	private ActionResolver resolver;

	/**
	 * The resolver supplies preview state, preferences, orientation, event logging and the popup;
	 * create calls it first thing.
	 */
	public Hk_beauty_salon(ActionResolver resolver) {
		this.resolver = resolver;
	}

	@Override
	public void dispose() {
		// Each check allows dispose to run even if create stopped partway; the backgrounds and
		// license logo are built from pixmaps, so their textures are released here apart from the
		// AssetManager.
		if (day_bg != null)
			day_bg.getTexture().dispose();
		if (night_bg != null)
			night_bg.getTexture().dispose();
		if (license_logo != null)
			license_logo.getTexture().dispose();
		if (asset != null)
			asset.dispose();
		if (spriteBatch != null)
			spriteBatch.dispose();
		if (flowerLeftEffect != null)
			flowerLeftEffect.dispose();
		if (flowerRightEffect != null)
			flowerRightEffect.dispose();
		if (flower2RightEffect != null)
			flower2RightEffect.dispose();
		if (flower3RightEffect != null)
			flower3RightEffect.dispose();
		if (flower4RightEffect != null)
			flower4RightEffect.dispose();
	}

	@Override
	public void create() {
		p("dodo creating");
		spriteBatch = new SpriteBatch();
		cam = new OrthographicCamera(WIDTH, HEIGHT);
		cam.position.set(WIDTH / 2.0f, HEIGHT / 2.0f, 0f);
		glViewport = calculateGLViewport(WIDTH, HEIGHT);
		isPreview = resolver.isPreview();
		if (isPreview) {
			resolver.logEvent("When Previewed");
		} else {
			resolver.logEvent("When Set");
		}
		isDayTime = checkDayOrNight();
		readDeviceOrientation();
		readDeviceParameter();
		loadResources();
		loadPixmapToSprite();
		loadAtlas();
		loadDayAtlasImages();
		loadNightAtlasImages();
		loadAtlasAnimation();
		loadParticle();
		getCharacters();
		loadCharacterAtlas();
		initializeCharacters();
		assignResourcesToDraw();
		isWaitingToReadParameter = false;
		Gdx.input.setInputProcessor(this);
		// Only in preview, and only once per instance, because alreadyShowDialog stays true
		// afterwards.
		if (!alreadyShowDialog && resolver.isPreview()) {
			alreadyShowDialog = true;
			resolver.showPopup();
		}
	}

	@Override
	public void render() {
		// Surface size changed since the last frame; glViewport was already recomputed in resize,
		// so only the derived values and the logo position need refreshing.
		if (isWaitingToReadParameter) {
			readDeviceParameter();
			resetLicenseLogoPosition();
		}
		// A 1 in 2000 chance per frame, split evenly between sides; at 60 frames a second that is
		// one burst about every 33 seconds.
		if (r.nextInt(2000) == 0) {
			if (r.nextInt(2) == 0) {
				emitLeftFlower();
			} else {
				emitRightFlower();
			}
		}
		GL10 gl = Gdx.gl10;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glViewport((int) glViewport.x, (int) glViewport.y,
				(int) glViewport.width, (int) glViewport.height);
		// center of the screen
		cam.position.x = toVScreenXOffset();
		cam.update();
		cam.apply(gl);
		float delta = Gdx.graphics.getDeltaTime();
		stateTime += delta;
		spriteBatch.setProjectionMatrix(cam.combined);
		spriteBatch.begin();
		// disable transparent none bg
		spriteBatch.disableBlending();
		c_bg.draw(spriteBatch);
		// enable transparent character
		spriteBatch.enableBlending();
		// Back-to-front order: the top character c3 at y 288 goes behind the strawberry, c2 at 192
		// behind the second flower, and c1 at 96 in front of those but behind the grass,
		// foreground and logos.
		c_flower_3.draw(spriteBatch);
		if (!c3_name.equals("none") && !c3_name.equals("")) {
			c3.draw(spriteBatch, delta, stateTime);
		}
		c_strawberry.draw(spriteBatch);
		if (!c2_name.equals("none") && !c2_name.equals("")) {
			c2.draw(spriteBatch, delta, stateTime);
		}
		c_flower_2.draw(spriteBatch);

		// bottom character
		if (!c1_name.equals("none") && !c1_name.equals("")) {
			c1.draw(spriteBatch, delta, stateTime);
		}
		c_grass_flip.draw(spriteBatch);
		c_grass.draw(spriteBatch);
		c_flower.draw(spriteBatch);
		c_flower_flip.draw(spriteBatch);
		c_front_bg.draw(spriteBatch);
		c_front_bg_2.draw(spriteBatch);
		logo.draw(spriteBatch);
		license_logo.draw(spriteBatch);

		// Particle effects are drawn every frame; an effect that has not been started draws
		// nothing, and emitLeftFlower or emitRightFlower restarts them.
		flowerLeftEffect.draw(spriteBatch, delta);
		flowerRightEffect.draw(spriteBatch, delta);
		flower2RightEffect.draw(spriteBatch, delta);
		flower3RightEffect.draw(spriteBatch, delta);
		flower4RightEffect.draw(spriteBatch, delta);

		spriteBatch.end();
	}

	@Override
	public void render(float deltaTime) {
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	/**
	 * Convert a screen pixel(x, y) to a virtual screen position, find the
	 * character vertically nearest to it, and set that character's trigger
	 * 
	 * @param x
	 *            pixel x
	 * @param y
	 *            pixel y
	 */
	@Override
	public void touchTap(int x, int y) {
		// Refresh first so the conversion uses the current screen size and page.
		readDeviceParameter();
		// Pixels per virtual unit. Portrait 480x800 example: the visible world is 576 wide, so 480
		// / 576 = 0.833 and a tap at x 240 maps to 288, then shifted right by the camera's page
		// offset.
		float aspectWidth = Gdx.graphics.getWidth() / vScreenWidth;
		float tx = x / aspectWidth;
		tx += vEachStep * currentPage;

		// Screen y grows downward, so it is flipped. Half the excess height is added because the
		// camera centered at y 480 hides equal bands above and below; on an 800x480 landscape
		// screen the visible world is 768 high, so 96 is added.
		float aspectHeight = Gdx.graphics.getHeight() / vScreenHeight;
		float ty = y / aspectHeight;
		ty = vScreenHeight - ty + vExcessHeight / 2.0f;

		Character minC = null;
		// Start value: a character further than 1280 units away vertically is never chosen.
		float minDistance = 1280f;
		for (Character c : characters) {
			if (c != null) {
				// Only vertical distance counts, since the characters walk on separate rows at
				// different heights.
				float d = Math.abs(ty - c.centerY);
				if (d < minDistance) {
					minDistance = d;
					minC = c;
				}
			}
		}
		if (minC != null)
			minC.setTouchTrigger(tx, ty);
	}

	@Override
	public void touchDrop(int x, int y) {
	}

	@Override
	public void pause() {
		p("dodo pause");
	}

	@Override
	public void resume() {
		p("dodo resume");
		// Rebuilds whatever may have changed while paused: time of day, screen shape and chosen
		// characters. Camera x set here is overwritten by the next render anyway.
		isPreview = resolver.isPreview();
		isDayTime = checkDayOrNight();
		cam.position.x = toVScreenXOffset();
		glViewport = calculateGLViewport(WIDTH, HEIGHT);
		readDeviceParameter();
		readDeviceOrientation();
		// Only the background for the current time of day is rebuilt, so a set that switches from
		// day to night gets its night background here.
		loadPixmapToSprite();
		getCharacters();
		loadCharacterAtlas();
		initializeCharacters();
		assignResourcesToDraw();
		resetLicenseLogoPosition();
		isWaitingToReadParameter = false;
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public boolean needsGL20() {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public void completed(Action action) {
	}

	/**
	 * Generate a list of vector2 for tree position
	 * 
	 * @param treeNum
	 *            number of trees
	 * @param x0
	 *            starting x point
	 * @param left_range
	 *            end x point
	 * @param y0
	 *            starting y point
	 * @param top_range
	 *            end y point
	 * @param treeMinDistance
	 *            minimum distance for two trees
	 * @return a list of Vector2, sorted by y descending
	 */
	public ArrayList<Vector2> getTreePosition(int treeNum, float x0,
			float left_range, float y0, float top_range, float treeMinDistance) {
		Random random = new Random();
		ArrayList<Vector2> positions = new ArrayList<Vector2>();
		int failCount = 0;
		// failCount totals rejected candidates over the whole run, not in a row, so at most 2 ×
		// treeNum candidates are tried and fewer than treeNum positions may come back.
		while (positions.size() < treeNum && failCount < treeNum) {
			// Uniform in [x0, left_range) and [y0, top_range).
			float x = x0 + (random.nextFloat() * (left_range - x0));
			float y = y0 + (random.nextFloat() * (top_range - y0));
			Vector2 xy = new Vector2(x, y);
			boolean isSeparateApart = true;
			for (Vector2 v : positions) {
				double distance = Math.sqrt((v.x - xy.x) * (v.x - xy.x)
						+ (v.y - xy.y) * (v.y - xy.y));
				// A candidate at exactly treeMinDistance from an accepted one is rejected as well.
				if (distance <= treeMinDistance) {
					failCount++;
					isSeparateApart = false;
					break;
				}
			}
			if (isSeparateApart)
				positions.add(xy);
		}
		Collections.sort(positions, new Comparator<Vector2>() {
			@Override
			public int compare(Vector2 v1, Vector2 v2) {
				// Returns 1 when v1 is lower, so higher y comes first and points further back are
				// drawn before nearer ones.
				return v1.y == v2.y ? 0 : v1.y < v2.y ? 1 : -1;
			}
		});
		return positions;
	}

	/**
	 * The four right effects share the position 1216, 144 and are always started together.
	 */
	private void emitRightFlower() {
		flowerRightEffect.start();
		flower2RightEffect.start();
		flower3RightEffect.start();
		flower4RightEffect.start();
	}

	private void emitLeftFlower() {
		flowerLeftEffect.start();
	}

	/**
	 * Only sets a flag; the new parameters are read on the next render.
	 */
	public void onSurfaceChange(int width, int height) {
		p("dodo onSurfaceChange");
		isWaitingToReadParameter = true;
	}

	private boolean checkDayOrNight() {
		// Uses the device's local time zone.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// 6am ~ 5:59pm decided to be daytime, HOUR_OF_DAY uses 24 hour format
		return hour >= 6 && hour <= 17;
	}

	private void readDeviceOrientation() {
		deviceOrientation = resolver.detectOrientation();
	}

	/**
	 * Read device parameter as:<br>
	 * [gl viewport] and [pixel screen] relationship<br>
	 * [virtual space] viewport
	 */
	private void readDeviceParameter() {
		// Ratio of GL viewport to world size. 800x480 landscape example: the viewport is 800x600,
		// so both ratios are 0.625, the visible world is 1280x768, vExcessWidth is 0 and
		// vExcessHeight is 192.
		g2v_width_ratio = glViewport.width / WIDTH;
		g2v_height_ratio = glViewport.height / HEIGHT;

		// Portrait 480x800 example: the viewport is 1066.7x800, the ratio is 0.833, the visible
		// world is 576x960 and vExcessWidth is 704.
		vScreenWidth = Gdx.graphics.getWidth() / g2v_width_ratio;
		vScreenHeight = Gdx.graphics.getHeight() / g2v_height_ratio;

		vScreenWidthCenter = vScreenWidth / 2.0f;
		vScreenHeightCenter = vScreenHeight / 2.0f;

		vExcessWidth = WIDTH - vScreenWidth;
		vExcessHeight = HEIGHT - vScreenHeight;

		// With xStep 0.25 there are 4 pages and each step is 704 / 4 = 176 world units. An xStep
		// of 0 makes 1f / xStep infinite, which the int cast turns into Integer.MAX_VALUE.
		totalPage = (int) (1f / xStep);
		// xOffset 0.5 with 4 pages gives page 2.
		currentPage = xOffset * totalPage;
		vEachStep = vExcessWidth / totalPage;

		isWaitingToReadParameter = false;
		printDeviceInfo();
	}

	private void printDeviceInfo() {
		p("*********** [printDeviceInfo] ***********");
		p("v2r " + g2v_width_ratio + "," + g2v_height_ratio);
		p("glviewPortXY " + glViewport.x + "," + glViewport.y);
		p("glviewPortWH " + glViewport.width + "," + glViewport.height);
		p("vScreen " + vScreenWidth + "," + vScreenHeight);
		p("vExcess " + vExcessWidth + "," + vExcessHeight);
		p("page " + currentPage + "/" + totalPage);
		p("each step " + vEachStep);
		p("*********** [/printDeviceInfo] ***********");
	}

	/**
	 * Camera x is the half-width plus pages times step. Portrait example: 288 + 2 × 176 = 640, the
	 * world center; xOffset 0 gives 288, showing the left edge, and xOffset 1 gives 992, showing
	 * the right edge at 1280.
	 */
	private float toVScreenXOffset() {
		if (isPreview) {
			xOffset = 0.5f;
		}
		currentPage = xOffset * totalPage;
		return vScreenWidthCenter + vEachStep * currentPage;
	}

	private void loadResources() {
		// Blocks until every queued asset is loaded, printing progress between updates; the later
		// loaders fetch these assets with get, which needs them loaded.
		asset = new AssetManager();
		asset.load("image/day_bg.jpg", Pixmap.class);
		asset.load("image/night_bg.jpg", Pixmap.class);
		asset.load("image/license_logo.png", Pixmap.class);
		asset.load("atlas/image_atlas.txt", TextureAtlas.class);
		asset.load("atlas/image_night_atlas.txt", TextureAtlas.class);
		while (true) {
			asset.update();
			if (asset.getProgress() == 1)
				break;
			System.out.println(asset.getProgress());
		}
	}

	private void loadPixmapToSprite() {
		if (isDayTime) {
			// The previous background's texture is released before a new sprite replaces it, since
			// resume calls this again.
			if (day_bg != null)
				day_bg.getTexture().dispose();
			day_bg = ImageUtil.pixmapToSprite(asset.get("image/day_bg.jpg",
					Pixmap.class));
		} else {
			if (night_bg != null)
				night_bg.getTexture().dispose();
			night_bg = ImageUtil.pixmapToSprite(asset.get("image/night_bg.jpg",
					Pixmap.class));
		}
		
		if (license_logo != null)
			license_logo.getTexture().dispose();
		license_logo = ImageUtil.pixmapToSprite(asset.get(
				"image/license_logo.png", Pixmap.class));
		resetLicenseLogoPosition();
	}
	
	private void resetLicenseLogoPosition() {
		// A virtual screen taller than it is wide gets the logo near the top (visible y 0 to 960
		// in the portrait example); otherwise it goes at 144, just above the bottom of the 96 to
		// 864 band seen in the landscape example.
		if(vScreenWidth < vScreenHeight) {
			license_logo.setPosition((WIDTH - license_logo.getWidth()) / 2, 806.4f);
		} else {
			license_logo.setPosition((WIDTH - license_logo.getWidth()) / 2, 144f);
		}
	}

	private void loadAtlas() {
		imageAtlas = asset.get("atlas/image_atlas.txt", TextureAtlas.class);
		nightImageAtlas = asset.get("atlas/image_night_atlas.txt",
				TextureAtlas.class);
	}

	private void loadNightAtlasImages() {
		// Placed like day_logo, but at y 576 instead of 480.
		night_logo = imageAtlas.createSprite("logo");
		night_logo.setX((WIDTH - night_logo.getWidth()) / 2f);
		night_logo.setY(384 * 1.5f);

		night_grass = nightImageAtlas.createSprite("night_grass");
		night_grass.setX(0);
		night_grass.setY(0);
		// A second, mirrored copy shifted right and down so the two grass strips overlap across
		// the bottom.
		night_grass_flip = nightImageAtlas.createSprite("night_grass");
		night_grass_flip.flip(true, false);
		night_grass_flip.setX(768f);
		night_grass_flip.setY(-48f);

		night_flower = nightImageAtlas.createSprite("night_flower");
		night_flower.setX(WIDTH - night_flower.getWidth());
		night_flower.setY(0);
		night_flower_flip = nightImageAtlas.createSprite("night_flower");
		night_flower_flip.flip(true, false);
		night_flower_flip.setX(0);
		night_flower_flip.setY(-67.2f);

		// createSprite with an index picks the atlas region with that name and index.
		night_flower_2 = nightImageAtlas.createSprite("night_flower_", 2);
		night_flower_2.setX(WIDTH - night_flower_2.getWidth());
		night_flower_2.setY(96f);
		night_flower_3 = nightImageAtlas.createSprite("night_flower_", 3);
		night_flower_3.setX(0);
		night_flower_3.setY(288f);

		night_front_bg = nightImageAtlas.createSprite("night_front_bg");
		night_front_bg.setX(0);
		// Aligned to the top edge of the world, with the second piece flush top-right.
		night_front_bg.setY(HEIGHT - night_front_bg.getHeight());
		night_front_bg_2 = nightImageAtlas.createSprite("night_front_bg_", 2);
		night_front_bg_2.setX(WIDTH - night_front_bg_2.getWidth());
		night_front_bg_2.setY(HEIGHT - night_front_bg_2.getHeight());

		night_strawberry = nightImageAtlas.createSprite("night_strawberry");
		night_strawberry.setX(0);
		night_strawberry.setY(48f);
	}

	private void loadDayAtlasImages() {
		// Centered horizontally: (1280 − width) / 2.
		day_logo = imageAtlas.createSprite("logo");
		day_logo.setX((WIDTH - day_logo.getWidth()) / 2f);
		day_logo.setY(480f);

		day_grass = imageAtlas.createSprite("grass");
		day_grass.setX(0);
		day_grass.setY(0);
		day_grass_flip = imageAtlas.createSprite("grass");
		day_grass_flip.flip(true, false);
		day_grass_flip.setX(768f);
		day_grass_flip.setY(-48f);

		day_flower = imageAtlas.createSprite("flower");
		day_flower.setX(WIDTH - day_flower.getWidth());
		day_flower.setY(0);
		day_flower_flip = imageAtlas.createSprite("flower");
		day_flower_flip.flip(true, false);
		day_flower_flip.setX(0);
		day_flower_flip.setY(-67.2f);

		day_flower_2 = imageAtlas.createSprite("flower_", 2);
		day_flower_2.setX(WIDTH - day_flower_2.getWidth());
		day_flower_2.setY(96f);
		day_flower_3 = imageAtlas.createSprite("flower_", 3);
		day_flower_3.setX(0);
		day_flower_3.setY(288f);

		day_front_bg = imageAtlas.createSprite("front_bg");
		day_front_bg.setX(0);
		day_front_bg.setY(HEIGHT - day_front_bg.getHeight());
		day_front_bg_2 = imageAtlas.createSprite("front_bg_", 2);
		day_front_bg_2.setX(WIDTH - day_front_bg_2.getWidth());
		day_front_bg_2.setY(HEIGHT - day_front_bg_2.getHeight());

		day_strawberry = imageAtlas.createSprite("strawberry");
		day_strawberry.setX(0);
		day_strawberry.setY(48f);
	}

	private void loadAtlasAnimation() {
	}

	private void getCharacters() {
	}

	private void loadCharacterAtlas() {	
	}

	/**
	 * Unload the atlases of a character if they are loaded
	 * 
	 * @param name
	 *            character name
	 */
	private void unloadCharacterResources(String name) {
		// Does nothing for a name whose atlases are not loaded, such as the initial "" or "none".
		if (asset.isLoaded("atlas/" + name + "_right_atlas.txt"))
			asset.unload("atlas/" + name + "_right_atlas.txt");
		if (asset.isLoaded("atlas/" + name + "_left_atlas.txt"))
			asset.unload("atlas/" + name + "_left_atlas.txt");
		if (asset.isLoaded("atlas/" + name + "_front_atlas_A.txt"))
			asset.unload("atlas/" + name + "_front_atlas_A.txt");
	}

	/**
	 * Read the chosen characters from preferences, and for each one that
	 * changed, load its atlases and animations and create a new character
	 */
	private void initializeCharacters() {
		// Defaults: the first slot shows "mimi", the other two start empty.
		String c1_newName = resolver.getPreferenceString("char1", "mimi");
		String c2_newName = resolver.getPreferenceString("char2", "none");
		String c3_newName = resolver.getPreferenceString("char3", "none");
		// bottom character c1
		if (!c1_newName.equals("none")) {
			// An unchanged name keeps its existing character, so resume does not reset its
			// position or restart its action.
			if (!c1_newName.equals(c1_name)) {
				unloadCharacterResources(c1_name);
				c1_name = c1_newName;
				asset.load("atlas/" + c1_name + "_right_atlas.txt",
						TextureAtlas.class);
				asset.load("atlas/" + c1_name + "_left_atlas.txt",
						TextureAtlas.class);
				asset.load("atlas/" + c1_name + "_front_atlas_A.txt",
						TextureAtlas.class);
				// Blocks until the three atlases are loaded, because get below needs them present.
				while (asset.getProgress() != 1) {
					asset.update();
				}
				c1_right_atlas = asset.get("atlas/" + c1_name
						+ "_right_atlas.txt", TextureAtlas.class);
				c1_left_atlas = asset.get("atlas/" + c1_name
						+ "_left_atlas.txt", TextureAtlas.class);
				c1_front_atlas = asset.get("atlas/" + c1_name
						+ "_front_atlas_A.txt", TextureAtlas.class);
				// Eight walk frames, indices 0 to 7, at 0.1 s each give a 0.8 s cycle; the front
				// animation is a single frame.
				c1RightAni = getAnimation(c1_right_atlas, "r", 0, 7, .1f, false,
						false);
				c1LeftAni = getAnimation(c1_left_atlas, "l", 0, 7, .1f, false,
						false);
				c1FrontAni = getAnimation(c1_front_atlas, "f", 0, 0, .2f,
						false, false);
				c1 = new Character(c1_name);
				// Rows are 96 units apart (96, 192, 288); all three wander between x 256 and 1024.
				c1.setXY(640, 96);
				c1.setAnimation(c1LeftAni, c1RightAni, c1FrontAni);
				c1.setXRange(256, 1024);
				c1.setMinMoveDistance(100);
				c1.setMovingSpeedRange(100, 300);
				c1.setIdleTimeRange(1, 3);
				c1.startRandomAction();
				characters[0] = c1;
			}
		} else {
			// Clearing the slot makes render skip this character and touchTap ignore it.
			unloadCharacterResources(c1_name);
			c1_name = "none";
			c1 = null;
			characters[0] = c1;
		}
		// c2 character2
		if (!c2_newName.equals("none")) {
			if (!c2_newName.equals(c2_name) && !c2_newName.equals("none")) {
				unloadCharacterResources(c2_name);
				c2_name = c2_newName;
				asset.load("atlas/" + c2_name + "_right_atlas.txt",
						TextureAtlas.class);
				asset.load("atlas/" + c2_name + "_left_atlas.txt",
						TextureAtlas.class);
				asset.load("atlas/" + c2_name + "_front_atlas_A.txt",
						TextureAtlas.class);
				while (asset.getProgress() != 1) {
					asset.update();
				}
				c2_right_atlas = asset.get("atlas/" + c2_name
						+ "_right_atlas.txt", TextureAtlas.class);
				c2_left_atlas = asset.get("atlas/" + c2_name
						+ "_left_atlas.txt", TextureAtlas.class);
				c2_front_atlas = asset.get("atlas/" + c2_name
						+ "_front_atlas_A.txt", TextureAtlas.class);
				c2RightAni = getAnimation(c2_right_atlas, "r", 0, 7, .1f, false,
						false);
				c2LeftAni = getAnimation(c2_left_atlas, "l", 0, 7, .1f, false,
						false);
				c2FrontAni = getAnimation(c2_front_atlas, "f", 0, 0, .2f,
						false, false);
				c2 = new Character(c2_name);
				c2.setXY(640, 192);
				c2.setAnimation(c2LeftAni, c2RightAni, c2FrontAni);
				c2.setXRange(256, 1024);
				c2.setMinMoveDistance(100);
				c2.setMovingSpeedRange(100, 300);
				c2.setIdleTimeRange(1, 3);
				c2.startRandomAction();
				characters[1] = c2;
			}
		} else {
			unloadCharacterResources(c2_name);
			c2_name = "none";
			c2 = null;
			characters[1] = c2;
		}
		// top character c3
		if (!c3_newName.equals("none")) {
			if (!c3_newName.equals(c3_name) && !c3_newName.equals("none")) {
				unloadCharacterResources(c3_name);
				c3_name = c3_newName;
				asset.load("atlas/" + c3_name + "_right_atlas.txt",
						TextureAtlas.class);
				asset.load("atlas/" + c3_name + "_left_atlas.txt",
						TextureAtlas.class);
				asset.load("atlas/" + c3_name + "_front_atlas_A.txt",
						TextureAtlas.class);
				while (asset.getProgress() != 1) {
					asset.update();
				}
				c3_right_atlas = asset.get("atlas/" + c3_name
						+ "_right_atlas.txt", TextureAtlas.class);
				c3_left_atlas = asset.get("atlas/" + c3_name
						+ "_left_atlas.txt", TextureAtlas.class);
				c3_front_atlas = asset.get("atlas/" + c3_name
						+ "_front_atlas_A.txt", TextureAtlas.class);
				c3RightAni = getAnimation(c3_right_atlas, "r", 0, 7, .1f, false,
						false);
				c3LeftAni = getAnimation(c3_left_atlas, "l", 0, 7, .1f, false,
						false);
				c3FrontAni = getAnimation(c3_front_atlas, "f", 0, 0, .2f,
						false, false);
				c3 = new Character(c3_name);
				c3.setXY(640, 288);
				c3.setAnimation(c3LeftAni, c3RightAni, c3FrontAni);
				c3.setXRange(256, 1024);
				c3.setMinMoveDistance(100);
				c3.setMovingSpeedRange(100, 300);
				c3.setIdleTimeRange(1, 3);
				c3.startRandomAction();
				characters[2] = c3;
			}
		} else {
			unloadCharacterResources(c3_name);
			c3_name = "none";
			c3 = null;
			characters[2] = c3;
		}
	}

	private void loadParticle() {
		flowerLeftEffect = new ParticleEffect();
		// Each effect reads its images from the particle directory.
		flowerLeftEffect.load(Gdx.files.internal("particle/flowerLeft.p"),
				Gdx.files.internal("particle"));
		flowerLeftEffect.setPosition(64, 144);

		flowerRightEffect = new ParticleEffect();
		flowerRightEffect.load(Gdx.files.internal("particle/flowerRight.p"),
				Gdx.files.internal("particle"));
		flowerRightEffect.setPosition(1216, 144);

		flower2RightEffect = new ParticleEffect();
		flower2RightEffect.load(Gdx.files.internal("particle/flower2Right.p"),
				Gdx.files.internal("particle"));
		flower2RightEffect.setPosition(1216, 144);

		flower3RightEffect = new ParticleEffect();
		flower3RightEffect.load(Gdx.files.internal("particle/flower3Right.p"),
				Gdx.files.internal("particle"));
		flower3RightEffect.setPosition(1216, 144);

		flower4RightEffect = new ParticleEffect();
		flower4RightEffect.load(Gdx.files.internal("particle/flower4Right.p"),
				Gdx.files.internal("particle"));
		flower4RightEffect.setPosition(1216, 144);
	}

	private void assignResourcesToDraw() {
		// Swaps references only; both sets were built in create, so this costs nothing beyond the
		// assignments. It must run before the first render, which draws the c_ sprites without
		// checks.
		if (isDayTime) {
			c_bg = day_bg;
			logo = day_logo;

			c_grass = day_grass;
			c_grass_flip = day_grass_flip;

			c_flower = day_flower;
			c_flower_flip = day_flower_flip;
			c_flower_2 = day_flower_2;
			c_flower_3 = day_flower_3;

			c_front_bg = day_front_bg;
			c_front_bg_2 = day_front_bg_2;

			c_strawberry = day_strawberry;
		} else {
			c_bg = night_bg;
			logo = night_logo;

			c_grass = night_grass;
			c_grass_flip = night_grass_flip;

			c_flower = night_flower;
			c_flower_flip = night_flower_flip;
			c_flower_2 = night_flower_2;
			c_flower_3 = night_flower_3;

			c_front_bg = night_front_bg;
			c_front_bg_2 = night_front_bg_2;

			c_strawberry = night_strawberry;
		}
	}

	// method

	private Animation getAnimation(TextureAtlas atlas, String prefix,
			int minFrame, int maxFrame, float duration, boolean flipX,
			boolean flipY) {
		// Both bounds are inclusive: 0 to 7 yields 8 regions.
		int frameNum = maxFrame - minFrame + 1;
		TextureRegion[] regions = new TextureRegion[frameNum];
		int index = 0;
		for (int i = minFrame; i <= maxFrame; i++) {
			// The region is copied so flipping it does not change the atlas region that other
			// lookups share.
			regions[index] = new TextureRegion(atlas.findRegion(prefix, i));
			regions[index].flip(flipX, flipY);
			index++;
		}
		return new Animation(duration, regions);
	}

	/**
	 * Keeps the desired aspect and grows the viewport until it covers the whole screen, cropping
	 * the overflow. Example 800x480: the height fit gives 640x480, too narrow, so it is scaled by
	 * 1.25 to 800x600 and centered at y −60.
	 */
	private Rectangle calculateGLViewport(int desiredWidth, int desiredHeight) {
		Rectangle viewport = new Rectangle();
		float aspect;

		// landscape
		if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {
			// Landscape: fit to the screen height first.
			aspect = (float) Gdx.graphics.getHeight() / desiredHeight;
			viewport.width = desiredWidth * aspect;
			viewport.height = Gdx.graphics.getHeight();
		}
		// portrait
		else {
			// Portrait: fit to the screen width first. Example 480x800 gives 480x360, later scaled
			// by 2.22 to 1066.7x800.
			float aspectWidth = (float) Gdx.graphics.getWidth() / desiredWidth;
			viewport.width = Gdx.graphics.getWidth();
			viewport.height = desiredHeight * aspectWidth;
		}

		// scale up so the viewport covers the whole screen
		if (Gdx.graphics.getWidth() > viewport.width
				|| Gdx.graphics.getHeight() > viewport.height) {
			float widthAspect = Gdx.graphics.getWidth() / viewport.width;
			float heightAspect = Gdx.graphics.getHeight() / viewport.height;
			// The larger factor makes both sides reach the screen, so one side may overflow.
			aspect = Math.max(widthAspect, heightAspect);
			viewport.width = viewport.width * aspect;
			viewport.height = viewport.height * aspect;
		}

		// setting viewport
		viewport.x = (Gdx.graphics.getWidth() - viewport.width) / 2;
		viewport.y = (Gdx.graphics.getHeight() - viewport.height) / 2;
		return viewport;
	}

	@Override
	public void resize(int width, int height) {
		p("dodo resize");
		// Only the viewport is recomputed here; the derived virtual-screen values are refreshed
		// through onSurfaceChange's flag or on resume.
		glViewport = calculateGLViewport(WIDTH, HEIGHT);
	}

	public void setScreenXOffset() {
	}

	// print
	public void p(String value) {
		// Log helpers printing to standard output.
		System.out.println(value);
	}

	public void p(int value) {
		System.out.println(value);
	}

	public void p(double value) {
		System.out.println(value);
	}

	public void p(float value) {
		System.out.println(value);

	}

	public void p(boolean value) {
		System.out.println(value);
	}
}
