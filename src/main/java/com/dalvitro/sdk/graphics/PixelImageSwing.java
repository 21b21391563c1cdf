/*
 * Delegates the same PixelImage operations on the desktop to one BufferedImage of TYPE_INT_ARGB.
 * Decoding goes through ImageIO, and toArgb redraws any other image type into a new ARGB image, so
 * pixel reads and writes see packed ARGB ints. Scaling draws into a new image with bilinear
 * interpolation.
 */
package com.dalvitro.sdk.graphics;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import javax.imageio.ImageIO;

/**
 * A PixelImage backed by a desktop ARGB BufferedImage.
 */
public class PixelImageSwing extends PixelImage {

  private final BufferedImage image;

  public PixelImageSwing(BufferedImage image) {
    this.image = image;
  }

  public PixelImageSwing(int[][] pixelMatrix) {
    int height = pixelMatrix.length;
    // The first row sets the width; an empty matrix asks for a 0 by 0 image, which BufferedImage
    // rejects.
    int width = height > 0 ? pixelMatrix[0].length : 0;
    image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    for (int y = 0; y < height; y++) {
      image.setRGB(0, y, width, 1, pixelMatrix[y], 0, width);
    }
  }

  public PixelImageSwing(InputStream inputStream) throws IOException {
    this(toArgb(ImageIO.read(inputStream)));
  }

  public PixelImageSwing(File file) throws IOException {
    this(toArgb(ImageIO.read(file)));
  }

  public PixelImageSwing(byte[] data) throws IOException {
    // The bytes go through the stream constructor, so decoding and conversion are the same as for
    // a stream.
    this(new ByteArrayInputStream(data));
  }

  /**
   * ImageIO gives null for data it cannot decode.
   */
  private static BufferedImage toArgb(BufferedImage source) throws IOException {
    if (source == null) {
      throw new IOException("unsupported image format");
    }
    if (source.getType() == BufferedImage.TYPE_INT_ARGB) {
      return source;
    }
    BufferedImage argb =
        new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = argb.createGraphics();
    // Drawing onto the ARGB image converts the pixels; dispose then frees the Graphics2D.
    g.drawImage(source, 0, 0, null);
    g.dispose();
    return argb;
  }

  @Override
  public int getWidth() {
    return image.getWidth();
  }

  @Override
  public int getHeight() {
    return image.getHeight();
  }

  @Override
  public void saveImage(OutputStream os) throws IOException {
    ImageIO.write(image, "png", os);
  }

  @Override
  public void getPixels(int[] pixels, int pixelOffset, int scanSize, int x, int y, int w, int h) {
    // BufferedImage.getRGB takes the rectangle first and the array, offset and stride last, the
    // reverse of PixelImage's order.
    image.getRGB(x, y, w, h, pixels, pixelOffset, scanSize);
  }

  @Override
  public void setPixels(int[] pixels, int pixelOffset, int scanSize, int x, int y, int w, int h) {
    image.setRGB(x, y, w, h, pixels, pixelOffset, scanSize);
  }

  @Override
  public PixelImage createScaled(int w, int h) {
    // A new image is made every time, even at the source's size, so the result never shares pixels
    // with the source.
    BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = scaled.createGraphics();
    g.setRenderingHint(
        RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g.drawImage(image, 0, 0, w, h, null);
    g.dispose();
    return new PixelImageSwing(scaled);
  }
}
