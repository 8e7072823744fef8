/*
 * Checks three things: RGBA8888ToPngEncoder, by decoding its output with ImageIO and comparing
 * pixels; the 12-digit form of ImageUtil.getTimeString; and getTreePosition, for count, range,
 * spacing and order.
 */
package com.quavano.hk_beauty_salon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.List;

import javax.imageio.ImageIO;

public class SharedCodeTest {

	@Test
	public void pngEncoderKeepsEveryPixelAndAlpha() throws Exception {
		int[] argb = { 0xFFFF0000, 0x8000FF00, 0x000000FF, 0xFFFFFFFF, 0x40123456, 0xFF000000 };
		byte[] rgba = new byte[argb.length * 4];
		// Splits each ARGB int into the R, G, B, A byte order the encoder reads.
		for (int i = 0; i < argb.length; i++) {
			rgba[i * 4] = (byte) (argb[i] >> 16);
			rgba[i * 4 + 1] = (byte) (argb[i] >> 8);
			rgba[i * 4 + 2] = (byte) argb[i];
			rgba[i * 4 + 3] = (byte) (argb[i] >>> 24);
		}
		BufferedImage image = ImageIO.read(
				new ByteArrayInputStream(RGBA8888ToPngEncoder.toPNG(rgba, 3, 2)));
		assertEquals(3, image.getWidth());
		assertEquals(2, image.getHeight());
		for (int i = 0; i < argb.length; i++) {
			// Pixel i lies at column i % 3 and row i / 3 of the 3-wide image, e.g. i = 4 at (1,
			// 1). Comparing hex strings makes a mismatch readable.
			assertEquals(Integer.toHexString(argb[i]), Integer.toHexString(image.getRGB(i % 3, i / 3)));
		}
		assertTrue(ImageUtil.getTimeString().matches("\\d{12}"));
	}

	@Test
	public void treePositionsAreApartInRangeAndSortedByYDescending() {
		Hk_beauty_salon scene = new Hk_beauty_salon(new DesktopActionResolver());
		// Asks for 40 trees with x in 0..1000 and y in 100..500, at least 60 apart. The test
		// accepts fewer than 40, but not none.
		List<Vector2> trees = scene.getTreePosition(40, 0, 1000, 100, 500, 60);
		assertTrue(trees.size() > 0 && trees.size() <= 40);
		for (int i = 0; i < trees.size(); i++) {
			Vector2 t = trees.get(i);
			assertTrue(t.x >= 0 && t.x <= 1000 && t.y >= 100 && t.y <= 500);
			if (i > 0)
				assertTrue(trees.get(i - 1).y >= t.y);
			for (int j = 0; j < i; j++)
				assertTrue(t.dst(trees.get(j)) > 60);
		}
		assertEquals(0, scene.getTreePosition(0, 0, 1000, 100, 500, 60).size());
	}
}
