package com.quavano.hk_beauty_salon;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Encodes RGBA8888 pixels, 4 bytes a pixel with rows top-down, as an 8-bit RGBA PNG file.
 */
public class RGBA8888ToPngEncoder {
	private static final byte[] SIGNATURE = { (byte) 137, 80, 78, 71, 13, 10, 26, 10 };

	public static byte[] toPNG(byte[] rgba, int width, int height) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream png = new DataOutputStream(bytes);
		png.write(SIGNATURE);

		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		h.writeInt(width);
		h.writeInt(height);
		h.writeByte(8); // bit depth
		h.writeByte(6); // colour type RGBA
		h.writeByte(0); // deflate
		h.writeByte(0); // adaptive filtering
		h.writeByte(0); // no interlace
		writeChunk(png, "IHDR", header.toByteArray());

		// Each row starts with its filter type, 0 (none), followed by the row's pixels.
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(data);
		int rowLength = width * 4;
		for (int y = 0; y < height; y++) {
			deflater.write(0);
			deflater.write(rgba, y * rowLength, rowLength);
		}
		deflater.finish();
		writeChunk(png, "IDAT", data.toByteArray());
		writeChunk(png, "IEND", new byte[0]);
		return bytes.toByteArray();
	}

	private static void writeChunk(DataOutputStream out, String type, byte[] content)
			throws IOException {
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(content);
		out.writeInt(content.length);
		out.write(typeBytes);
		out.write(content);
		out.writeInt((int) crc.getValue());
	}
}
