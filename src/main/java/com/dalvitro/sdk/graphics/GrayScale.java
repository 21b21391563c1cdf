package com.dalvitro.sdk.graphics;

/**
 * Turns each pixel into its luminance grey (0.299 R + 0.587 G + 0.114 B), keeping alpha.
 */
public class GrayScale implements Filter {

  public static final GrayScale DEFAULT = new GrayScale();

  @Override
  public int pixel(int argb) {
    // The weights sum to 1, so grey stays within 0..255. For example, pure red 255 gives 76.
    int gray = (int) Math.round(
        0.299 * Pixel.red(argb) + 0.587 * Pixel.green(argb) + 0.114 * Pixel.blue(argb));
    return Pixel.toRGB(gray, gray, gray, Pixel.alpha(argb));
  }
}
