/*
 * Presents a rectangular window of a row-major byte buffer as a ZXing luminance source, reading
 * byte (top + y) * dataWidth + left + x for window pixel (x, y). The buffer is kept as given at
 * construction. getRow and getMatrix hand the window to a decoder, and toBitmap renders the same
 * window as a grayscale image.
 */
package com.bellavio.shopkeeper.Zxing.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class CroppedLuminanceSource extends LuminanceSource {

	private final byte[] data;
	private final int dataWidth;
	private final int dataHeight;
	private final int left;
	private final int top;

	public CroppedLuminanceSource(final byte[] data, final int dataWidth, final int dataHeight, final int left, final int top,
			final int width, final int height) {
		super(width, height);

		// Only the right and bottom edges are checked; e.g. dataWidth 640 with left 100 and width
		// 540 passes, while width 541 throws.
		if (left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		}

		this.data = data;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
	}

	@Override
	public byte[] getRow(final int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}
		final int width = getWidth();
		// A caller row shorter than the crop is replaced, so callers must use the returned array.
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		// e.g. top 10, left 20, dataWidth 640 and y 2 give (2 + 10) * 640 + 20 = 7700.
		final int offset = (y + top) * dataWidth + left;
		System.arraycopy(data, offset, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		final int width = getWidth();
		final int height = getHeight();

		byte[] matrix;
		// If the caller asks for the entire underlying image, save the copy and
		// give them the original data.
		if (width == dataWidth && height == dataHeight) {
			// Hands back the source buffer itself, so writes into the matrix change the data this
			// source reads.
			matrix = data;
		} else {
			final int area = width * height;
			matrix = new byte[area];
			int inputOffset = top * dataWidth + left;
			// A full-width crop has contiguous rows, so one copy of width * height bytes replaces
			// the per-row loop.
			if (width == dataWidth) {
				System.arraycopy(data, inputOffset, matrix, 0, area);
			} else {
				final byte[] yuv = data;
				for (int y = 0; y < height; y++) {
					final int outputOffset = y * width;
					System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
					inputOffset += dataWidth;
				}
			}
		}
		return matrix;
	}

	@Override
	public boolean isCropSupported() {
		return true;
	}

	public Bitmap toBitmap() {
		final int width = getWidth();
		final int height = getHeight();
		final int[] pixels = new int[width * height];
		byte b;
		final byte[] yuv = data;
		for (int y = 0, inputOffset = top * dataWidth + left; y < height; y++, inputOffset += dataWidth) {
			final int outputOffset = y * width;
			for (int x = 0; x < width; x++) {
				b = yuv[inputOffset + x];
				// Multiplying the unsigned byte by 0x010101 repeats it into red, green and blue,
				// with alpha forced opaque; byte 0x80 becomes 0xFF808080.
				pixels[outputOffset + x] = 0xFF000000 | ((b & 0xff) * 0x00010101);
			}
		}
		final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

}
