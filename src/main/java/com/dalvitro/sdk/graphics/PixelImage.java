/*
 * Defines an image whose subclasses supply size, encoding, scaling and bulk pixel copy, on which
 * this class builds row access, filter passes, fit-inside resizing and 1-bit raster packing.
 * getPixels and setPixels take a row-major array with an offset and a scan size (the stride
 * between rows) plus a rectangle, and each row helper here passes a one-row rectangle spanning the
 * full width. apply, createPixelMatrixFromImage and getRasterBytes read through getRow one row at
 * a time.
 */
package com.dalvitro.sdk.graphics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class PixelImage {

  public abstract int getWidth();

  public abstract int getHeight();

  public abstract void saveImage(OutputStream os) throws IOException;

  public abstract void getPixels(int[] pixels, int pixelOffset, int scanSize, int x, int y, int w, int h);

  public abstract void setPixels(int[] pixels, int pixelOffset, int scanSize, int x, int y, int w, int h);

  public abstract PixelImage createScaled(int w, int h);

  public int[] getRow(int y) {
    if (y < 0 || y >= getHeight()) {
      throw new IllegalArgumentException("Row index out of bounds");
    }
    int width = getWidth();
    int[] pixels = new int[width];
    getPixels(pixels, 0, width, 0, y, width, 1);
    return pixels;
  }

  /**
   * Returns null past the last row instead of throwing; only the upper bound is checked.
   */
  public int[] getRowOrNull(int y) {
    if (y >= getHeight()) {
      return null;
    }
    int width = getWidth();
    int[] pixels = new int[width];
    getPixels(pixels, 0, width, 0, y, width, 1);
    return pixels;
  }

  public void setRow(int y, int[] pixels) {
    if (y < 0 || y >= getHeight()) {
      throw new IllegalArgumentException("Row index out of bounds");
    }
    if (pixels == null || pixels.length != getWidth()) {
      throw new IllegalArgumentException("Pixel array is not the correct width");
    }
    setPixels(pixels, 0, getWidth(), 0, y, getWidth(), 1);
  }

  public PixelImage createResized(int maxWidth, int maxHeight) {
    int actualWidth = getWidth();
    int actualHeight = getHeight();
    int desiredWidth = getResizedDimension(maxWidth, maxHeight, actualWidth, actualHeight);
    // The same helper is used with its arguments swapped. For a 400x200 image fitted into 100x100,
    // the width call gives 100, and the height call, with ratio 400/200 = 2, gives 100 / 2 = 50,
    // so the result is 100x50.
    int desiredHeight = getResizedDimension(maxHeight, maxWidth, actualHeight, actualWidth);
    return createScaled(desiredWidth, desiredHeight);
  }

  public void transform(Transform transform) {
    transform.apply(this);
  }

  public void apply(Filter filter) {
    int width = getWidth();
    int height = getHeight();
    for (int y = 0; y < height; y++) {
      int[] row = getRow(y);
      for (int x = 0; x < width; x++) {
        row[x] = filter.pixel(row[x]);
      }
      setRow(y, row);
    }
  }

  public static int[][] createPixelMatrixFromImage(PixelImage image) {
    int width = image.getWidth();
    int height = image.getHeight();
    // Indexed [y][x], rows first.
    int[][] pixelMatrix = new int[height][width];
    for (int y = 0; y < height; y++) {
      int[] row = image.getRow(y);
      System.arraycopy(row, 0, pixelMatrix[y], 0, width);
    }
    return pixelMatrix;
  }
  
  public int getHorizontalBytesOfRaster() {
	  // Bytes per packed row, which is the width divided by 8 and rounded up: a width of 10 gives
	  // 2.
	  return (this.getWidth() % 8 > 0) ? (this.getWidth() / 8) + 1 : this.getWidth() / 8;
  }
  
  public byte[] getRasterBytes(int threshold) {
    ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
    for (int y = 0; y < this.getHeight(); y++) {
      int[] row = this.getRow(y);
      // Bits are packed most significant first. Each pixel's value is ORed in at position 7 -
      // bits, and a byte is emitted after every eight pixels.
      int currentByte = 0;
      int bits = 0;
      for (int x = 0; x < this.getWidth(); x++) {
        int pixel = row[x];
        Binarization b = Pixel.blackOrWhite(pixel, threshold);
        int zeroOrOne = b.rawValue;
        currentByte |= (zeroOrOne) << (7 -bits);
        bits++;
        if (bits == 8) {
          byteArray.write(currentByte);
          currentByte = 0;
          bits = 0;
        }
      }
      if (bits > 0) {
        // A partial byte ends the row with its unused low bits zero, so each row starts on a byte
        // boundary. A width of 10 gives one full byte plus one byte holding two pixels in its top
        // bits.
        byteArray.write(currentByte);
      }
    }
    return byteArray.toByteArray();
  }

  /**
   * A maximum of zero means that side is unspecified.
   */
  public static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
      // If no dimensions are specified, the dimension is the size of the original bitmap
      if (maxPrimary == 0 && maxSecondary == 0) {
          return actualPrimary;
      }

      // If only the primary is not specified
      if (maxPrimary == 0) { 
          // Calculate the dimension based on the secondary side ratio
          double ratio = (double) maxSecondary / (double) actualSecondary;
          // Scales by the factor applied to the secondary side: a 400x200 image with only a height
          // limit of 300 gets width 400 * 1.5 = 600, and the matching height call returns 300.
          return (int) (actualPrimary * ratio);
      }

      // If only the secondary is not specified
      if (maxSecondary == 0) {
          // The primary limit is used as is, without regard to aspect ratio.
          return maxPrimary;
      }

      // If both dimensions are specified, the dimension should be the largest possible that maintains the aspect ratio
      double ratio = (double) actualSecondary / (double) actualPrimary;
      // Starts at the primary limit and shrinks it only if the secondary side would then exceed
      // its own limit.
      int resized = maxPrimary;
      if (resized * ratio > maxSecondary) {
          resized = (int) (maxSecondary / ratio);
      }
      return resized;
  }  

}
