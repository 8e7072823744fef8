/*
 * Turns bundled PNG files into Pixmaps and uploads them as textures. Each side is padded up to a
 * power of two between 256 and 4096, while regions and sprites cover only the original image. It
 * also captures the framebuffer as PNG bytes, either returned directly or saved to external
 * storage under a timestamp name.
 */
package com.quavano.hk_beauty_salon;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ScreenUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ImageUtil {
	/**
	 * Reads from internal files. The caller owns the returned Pixmap and must dispose it.
	 */
	public static Pixmap pngToPixmap(String itemPathName) {
		return new Pixmap(Gdx.files.getFileHandle(itemPathName,Files.FileType.Internal));
	}
	
	public static Sprite pixmapToSprite(Pixmap pixmap){
		int textureWidth;
		// Each side is rounded up to the next power of two, with 256 as the minimum; for example,
		// a 300 by 700 image gets a 512 by 1024 canvas.
		if (pixmap.getWidth()>2048){
			textureWidth = 4096;
		}else if (pixmap.getWidth()>1024){
			textureWidth = 2048;
		}else if (pixmap.getWidth()>512){
			textureWidth = 1024;
		}else if (pixmap.getWidth()>256){
			textureWidth = 512;
		}else{
			textureWidth = 256;
		}
		
		int textureHeight;
		if (pixmap.getHeight()>2048){
			textureHeight = 4096;
		}else if (pixmap.getHeight()>1024){
			textureHeight = 2048;
		}else if (pixmap.getHeight()>512){
			textureHeight = 1024;
		}else if (pixmap.getHeight()>256){
			textureHeight = 512;
		}else{
			textureHeight = 256;
		}
		
		Pixmap regularSizePixmap = new Pixmap(textureWidth,textureHeight,Pixmap.Format.RGBA8888);
		// Copies the source into the top-left corner of the padded canvas, unscaled.
		regularSizePixmap.drawPixmap(pixmap, 0, 0, pixmap.getWidth(), pixmap.getHeight(), 0, 0, pixmap.getWidth(), pixmap.getHeight());
		Texture t = new Texture(regularSizePixmap);
		// Linear filtering is set only in this method; the region and texture variants keep the
		// texture's default filter.
		t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The region spans only the original width and height, so the padding is never drawn.
		TextureRegion tr = new TextureRegion(t, 0, 0, pixmap.getWidth(), pixmap.getHeight());
		Sprite s = new Sprite(tr);
		
		// The padded copy can be freed once the texture is built. The caller's pixmap is left
		// alone and stays the caller's to dispose.
		regularSizePixmap.dispose();
		
		return s;
	}
	
	public static TextureRegion pixmapToTextureRegion(Pixmap pixmap){
		int textureWidth;
		if (pixmap.getWidth()>2048){
			textureWidth = 4096;
		}else if (pixmap.getWidth()>1024){
			textureWidth = 2048;
		}else if (pixmap.getWidth()>512){
			textureWidth = 1024;
		}else if (pixmap.getWidth()>256){
			textureWidth = 512;
		}else{
			textureWidth = 256;
		}
		
		int textureHeight;
		if (pixmap.getHeight()>2048){
			textureHeight = 4096;
		}else if (pixmap.getHeight()>1024){
			textureHeight = 2048;
		}else if (pixmap.getHeight()>512){
			textureHeight = 1024;
		}else if (pixmap.getHeight()>256){
			textureHeight = 512;
		}else{
			textureHeight = 256;
		}
		
		Pixmap regularSizePixmap = new Pixmap(textureWidth,textureHeight,Pixmap.Format.RGBA8888);
		regularSizePixmap.drawPixmap(pixmap, 0, 0, pixmap.getWidth(), pixmap.getHeight(), 0, 0, pixmap.getWidth(), pixmap.getHeight());
		Texture t = new Texture(regularSizePixmap);
		TextureRegion tr = new TextureRegion(t, 0, 0, pixmap.getWidth(), pixmap.getHeight());
		
		regularSizePixmap.dispose();
		
		return tr;
	}
	
	/**
	 * Returns the whole padded texture, so callers need the original pixmap size to know where the
	 * image ends.
	 */
	public static Texture pixmapToTexture(Pixmap pixmap){
		int textureWidth;
		if (pixmap.getWidth()>2048){
			textureWidth = 4096;
		}else if (pixmap.getWidth()>1024){
			textureWidth = 2048;
		}else if (pixmap.getWidth()>512){
			textureWidth = 1024;
		}else if (pixmap.getWidth()>256){
			textureWidth = 512;
		}else{
			textureWidth = 256;
		}
		
		int textureHeight;
		if (pixmap.getHeight()>2048){
			textureHeight = 4096;
		}else if (pixmap.getHeight()>1024){
			textureHeight = 2048;
		}else if (pixmap.getHeight()>512){
			textureHeight = 1024;
		}else if (pixmap.getHeight()>256){
			textureHeight = 512;
		}else{
			textureHeight = 256;
		}
		
		Pixmap regularSizePixmap = new Pixmap(textureWidth,textureHeight,Pixmap.Format.RGBA8888);
		regularSizePixmap.drawPixmap(pixmap, 0, 0, pixmap.getWidth(), pixmap.getHeight(), 0, 0, pixmap.getWidth(), pixmap.getHeight());
		Texture t = new Texture(regularSizePixmap);
		
		regularSizePixmap.dispose();
		
		return t;
	}
	
	/**
	 * Names the file by the current second, so two shots taken within the same second share a
	 * name, and the later one overwrites the earlier.
	 */
	public static void saveScreenShot(Vector2 resolution,String path){	
		
		String time = getTimeString();
		saveScreenShot(path,time+".png",resolution);
	}
	
	public static void saveScreenShot(String path,String name,Vector2 resolution){	
		
		// Without external storage, nothing is written and no error is reported.
		if(Gdx.files.isExternalStorageAvailable()){
			FileHandle image = Gdx.files.external(path+"/"+name);
			// Passing false to write truncates any existing file. The stream is closed before the
			// catch block runs, so delete can then remove a partial file.
			try (OutputStream stream = image.write(false)) {
				// Reads from the bottom-left corner at the given resolution. The last argument
				// flips the rows, because OpenGL returns the bottom row first.
				byte[] raw = ScreenUtils.getFrameBufferPixels(0, 0, (int)resolution.x, (int)resolution.y, true);
				byte[] png = RGBA8888ToPngEncoder.toPNG(raw, (int)resolution.x, (int)resolution.y);
				stream.write(png);
			} catch (IOException e) {
				e.printStackTrace();
				image.delete();
			}
		}
	}
	
	/**
	 * Returns null if PNG encoding throws an IOException.
	 */
	public static byte[] getScreenShotByteArray(Vector2 resolution){	
		byte[] png = null;
		try {
			byte[] raw = ScreenUtils.getFrameBufferPixels(0, 0, (int)resolution.x, (int)resolution.y, true);
			png = RGBA8888ToPngEncoder.toPNG(raw, (int)resolution.x, (int)resolution.y);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return png;
	}
	
	public static String getTimeString(){
		
		// Uses the default time zone and locale.
		Calendar date = Calendar.getInstance();
        // Gives twelve digits: year, month, day, then 24-hour hour, minute and second.
        SimpleDateFormat dateformatter = new SimpleDateFormat("yyMMddHHmmss");
        return dateformatter.format(date.getTime());
	}
}
