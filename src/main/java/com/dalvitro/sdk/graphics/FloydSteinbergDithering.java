/*
 * Dithers an image so each color channel ends up 0 or 255, using Floyd–Steinberg error diffusion.
 * apply copies all pixels into one row-major array and visits them left to right, top to bottom.
 * Each pixel goes through the filter and is thresholded. Its error is added to unvisited
 * neighbours before the array is written back, so every pixel is filtered only after it has
 * received its share from earlier pixels.
 */
package com.dalvitro.sdk.graphics;

public final class FloydSteinbergDithering implements Transform {

  /**
   * Weights for the right, bottom-left, bottom and bottom-right neighbours. They sum to 16/16, so
   * the whole error is passed on except at the edges, where shares for missing neighbours are
   * dropped.
   */
  private static final double FACTOR1 = 7.0 / 16;
  private static final double FACTOR2 = 3.0 / 16;
  private static final double FACTOR3 = 5.0 / 16;
  private static final double FACTOR4 = 1.0 / 16;
  
  public final Filter filter;

  /**
   * Creates a new transform with the given filter.
   *
   * @param filter
   *            The filter used to calculate the pixel values
   */
  public FloydSteinbergDithering(Filter filter) {
    this.filter = filter;
  }

  public FloydSteinbergDithering() {
    this(Filter.NONE);
  }

  @Override
  public void apply(PixelImage image) {
    int width = image.getWidth();
    int height = image.getHeight();
    int[] pixelArray = new int[width * height];
    image.getPixels(pixelArray, 0, width, 0, 0, width, height);

    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        int index = y * width + x;
        int oldColor = filter.pixel(pixelArray[index]);
        int newColor = calculateNewColor(oldColor); // Apply a threshold to get a binary color
        pixelArray[index] = newColor;

        // Old minus new per channel: a red of 100 thresholds to 0 and leaves an error of 100 to
        // spread, while 200 becomes 255 and gives -55.
        int errorRed = Pixel.red(oldColor) - Pixel.red(newColor);
        int errorGreen = Pixel.green(oldColor) - Pixel.green(newColor);
        int errorBlue = Pixel.blue(oldColor) - Pixel.blue(newColor);
        int errorAlpha = Pixel.alpha(oldColor) - Pixel.alpha(newColor);

        distributeError(pixelArray, x, y, width, errorRed, errorGreen, errorBlue, errorAlpha);
      }
    }
    image.setPixels(pixelArray, 0, width, 0, 0, width, height);
  }

  private int calculateNewColor(int oldColor) {
    // Each color channel becomes 0 below 128 and 255 from 128 up, and alpha is passed through
    // unchanged.
    int threshold = 128; // Threshold for binary conversion
    int r = Pixel.red(oldColor) < threshold ? 0 : 255;
    int g = Pixel.green(oldColor) < threshold ? 0 : 255;
    int b = Pixel.blue(oldColor) < threshold ? 0 : 255;
    int a = Pixel.alpha(oldColor);
    return Pixel.toRGB(r, g, b, a);
  }

  /**
   * Only neighbours inside the image receive error, and pixelArray.length / width recovers the
   * height for the next-row checks.
   */
  private void distributeError(
      int[] pixelArray,
      int x,
      int y,
      int width,
      int errorRed,
      int errorGreen,
      int errorBlue,
      int errorAlpha) {
    // Right neighbor
    if (x + 1 < width) {
      int index = (x + 1) + y * width;
      addError(pixelArray, index, errorRed, errorGreen, errorBlue, errorAlpha, FACTOR1);
    }

    // Bottom left neighbor
    if (x - 1 >= 0 && y + 1 < pixelArray.length / width) {
      int index = (x - 1) + (y + 1) * width;
      addError(pixelArray, index, errorRed, errorGreen, errorBlue, errorAlpha, FACTOR2);
    }

    // Bottom neighbor
    if (y + 1 < pixelArray.length / width) {
      int index = x + (y + 1) * width;
      addError(pixelArray, index, errorRed, errorGreen, errorBlue, errorAlpha, FACTOR3);
    }

    // Bottom right neighbor
    if (x + 1 < width && y + 1 < pixelArray.length / width) {
      int index = (x + 1) + (y + 1) * width;
      addError(pixelArray, index, errorRed, errorGreen, errorBlue, errorAlpha, FACTOR4);
    }
  }

  private void addError(
      int[] pixelArray,
      int index,
      int errorRed,
      int errorGreen,
      int errorBlue,
      int errorAlpha,
      double factor) {
    // For example, red 50 receiving 7/16 of an error of 100 gives (int)(50 + 43.75) = 93. The sum
    // is truncated toward zero and then clamped to 0..255, so any error past those bounds is lost.
    int oldColor = pixelArray[index];
    int newRed = Math.min(255, Math.max(0, (int) (Pixel.red(oldColor) + errorRed * factor)));
    int newGreen = Math.min(255, Math.max(0, (int) (Pixel.green(oldColor) + errorGreen * factor)));
    int newBlue = Math.min(255, Math.max(0, (int) (Pixel.blue(oldColor) + errorBlue * factor)));
    int newAlpha = Math.min(255, Math.max(0, (int) (Pixel.alpha(oldColor) + errorAlpha * factor)));
    pixelArray[index] = Pixel.toRGB(newRed, newGreen, newBlue, newAlpha);
  }
}
