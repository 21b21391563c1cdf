/*
 * Supplies the PixelImage size, pixel, save and scaling operations on Android by delegating to one
 * Bitmap. Each decoding constructor first reads all the bytes. decode then makes sure the Bitmap
 * is ARGB_8888 and mutable, copying it when BitmapFactory returned something else, so setPixels
 * can write into it.
 */
package com.dalvitro.sdk.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.dalvitro.sdk.utils.IOUtils;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A PixelImage backed by a mutable ARGB_8888 Android Bitmap.
 */
public class PixelImageAndroid extends PixelImage {

  private final Bitmap bitmap;

  public PixelImageAndroid(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public PixelImageAndroid(int[][] pixelMatrix) {
    // Each row must be at least as long as the first, which sets the width; an empty matrix gives
    // a width and height of 0, which Bitmap.createBitmap rejects with IllegalArgumentException.
    int height = pixelMatrix.length;
    int width = height > 0 ? pixelMatrix[0].length : 0;
    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    for (int y = 0; y < height; y++) {
      // Writes one row per call, with offset 0 and stride width, into the rectangle (0, y, width,
      // 1).
      bitmap.setPixels(pixelMatrix[y], 0, width, 0, y, width, 1);
    }
  }

  public PixelImageAndroid(InputStream inputStream) throws IOException {
    // The stream is read to its end but not closed here.
    this(IOUtils.readByteArray(inputStream));
  }

  public PixelImageAndroid(File file) throws IOException {
    this(IOUtils.readByteArray(file));
  }

  public PixelImageAndroid(byte[] data) throws IOException {
    this(decode(data));
  }

  /**
   * BitmapFactory gives null for data it cannot decode.
   */
  private static Bitmap decode(byte[] data) throws IOException {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    options.inMutable = true;
    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
    if (bitmap == null) {
      throw new IOException("unsupported image format");
    }
    if (bitmap.getConfig() != Bitmap.Config.ARGB_8888 || !bitmap.isMutable()) {
      bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
    return bitmap;
  }

  @Override
  public int getWidth() {
    return bitmap.getWidth();
  }

  @Override
  public int getHeight() {
    return bitmap.getHeight();
  }

  @Override
  public void saveImage(OutputStream os) throws IOException {
    // PNG is lossless, so the quality of 100 has no effect.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
  }

  @Override
  public void getPixels(int[] pixels, int pixelOffset, int scanSize, int x, int y, int w, int h) {
    // The arguments are in the same order as Bitmap.getPixels; scanSize is the array's row stride
    // and may exceed w.
    bitmap.getPixels(pixels, pixelOffset, scanSize, x, y, w, h);
  }

  @Override
  public void setPixels(int[] pixels, int pixelOffset, int scanSize, int x, int y, int w, int h) {
    bitmap.setPixels(pixels, pixelOffset, scanSize, x, y, w, h);
  }

  @Override
  public PixelImage createScaled(int w, int h) {
    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
    // Same size returns the source itself; copy so the new image is independent.
    if (scaled == bitmap) {
      scaled = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
    return new PixelImageAndroid(scaled);
  }
}
