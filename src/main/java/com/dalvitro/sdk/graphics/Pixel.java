package com.dalvitro.sdk.graphics;

/**
 * Channels of an ARGB int (alpha in the top byte, then red, green and blue).
 */
public final class Pixel {

  private Pixel() {
  }

  public static int alpha(int argb) {
    // >>> avoids sign extension of the top byte.
    return (argb >>> 24) & 0xFF;
  }

  public static int red(int argb) {
    return (argb >> 16) & 0xFF;
  }

  public static int green(int argb) {
    return (argb >> 8) & 0xFF;
  }

  public static int blue(int argb) {
    return argb & 0xFF;
  }

  /**
   * The arguments go r, g, b, a, although the int is laid out ARGB.
   */
  public static int toRGB(int r, int g, int b, int a) {
    return ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
  }

  /**
   * Transparent parts (alpha below 128) print nothing; otherwise a luminance grey level below the
   * threshold is black.
   */
  public static Binarization blackOrWhite(int argb, int threshold) {
    if (alpha(argb) < 128) {
      return Binarization.WHITE;
    }
    // All channels of the grey are equal, so red alone gives the level. With a threshold of 127, a
    // grey of 127 is white.
    return red(GrayScale.DEFAULT.pixel(argb)) < threshold ? Binarization.BLACK : Binarization.WHITE;
  }
}
