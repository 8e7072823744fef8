/*
 * Checks that each asset file the scene asks for exists under src/main/assets and parses with the
 * regions it needs. These are the background images, the day and night atlases, the particle
 * effects with their emitter images, and each friend's walking and front atlases. The helper
 * assertAtlasHolds parses an atlas with libGDX's TextureAtlasData and looks up regions by name and
 * frame index, so the test method only supplies the lists.
 */
package com.quavano.hk_beauty_salon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData.Page;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData.Region;

import org.junit.Test;

import java.io.File;

public class AssetsTest {
	/**
	 * A relative path is resolved against the working directory, so these tests must run from the
	 * project root.
	 */
	private static final File ASSETS = new File("src/main/assets");

	/** Reads an atlas as the game's asset manager does and checks it names name[index] with an image. */
	private void assertAtlasHolds(String atlas, String name, int... indexes) {
		FileHandle file = new FileHandle(new File(ASSETS, "atlas/" + atlas));
		TextureAtlasData data = new TextureAtlasData(file, file.parent(), false);
		// Each page names its texture file relative to the atlas's own folder, which is why
		// file.parent() is passed as the image directory.
		for (Page page : data.getPages())
			assertTrue(page.textureFile.exists());
		for (int index : indexes) {
			boolean found = false;
			// The |= scans every region and keeps any match. An index of -1 is how libGDX marks a
			// region with no frame number.
			for (Region r : data.getRegions())
				found |= r.name.equals(name) && r.index == index;
			assertTrue(atlas + " lacks " + name + " " + index, found);
		}
	}

	@Test
	public void everyFileTheSceneNamesParsesWithWhatItAsks() {
		// The desktop resolver answers each preference with the scene's default.
		assertEquals("mimi", new DesktopActionResolver().getPreferenceString("char1", "mimi"));
		for (String image : new String[] { "day_bg.jpg", "night_bg.jpg", "license_logo.png" })
			assertTrue(new File(ASSETS, "image/" + image).exists());
		for (String prefix : new String[] { "", "night_" }) {
			// The empty prefix picks the day atlas. "night_" picks the night atlas, whose regions
			// carry the same prefix, e.g. "night_grass".
			String atlas = prefix.isEmpty() ? "image_atlas.txt" : "image_night_atlas.txt";
			for (String name : new String[] { "grass", "flower", "front_bg", "strawberry" })
				assertAtlasHolds(atlas, prefix + name, -1);
			assertAtlasHolds(atlas, prefix + "flower_", 2, 3);
			assertAtlasHolds(atlas, prefix + "front_bg_", 2);
		}
		assertAtlasHolds("image_atlas.txt", "logo", -1);

		for (String effect : new String[] { "flowerLeft", "flowerRight", "flower2Right",
				"flower3Right", "flower4Right" }) {
			ParticleEffect particle = new ParticleEffect();
			particle.loadEmitters(new FileHandle(new File(ASSETS, "particle/" + effect + ".p")));
			for (ParticleEmitter emitter : particle.getEmitters())
				assertTrue(new File(ASSETS, "particle/" + emitter.getImagePath()).exists());
		}

		for (String friend : new String[] { "helloKitty", "daniel", "pc", "mymelody", "xo", "mimi",
				"tippy", "thomas", "keroppi", "kiki", "lala" }) {
			// The walking sides need frames 0 to 7 under the region names r and l; the front needs
			// only frame 0 of f.
			assertAtlasHolds(friend + "_right_atlas.txt", "r", 0, 1, 2, 3, 4, 5, 6, 7);
			assertAtlasHolds(friend + "_left_atlas.txt", "l", 0, 1, 2, 3, 4, 5, 6, 7);
			assertAtlasHolds(friend + "_front_atlas_A.txt", "f", 0);
		}
	}
}
