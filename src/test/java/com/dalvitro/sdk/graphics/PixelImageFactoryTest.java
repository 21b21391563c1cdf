/*
 * Exercises PixelImageFactory on the desktop JVM: images from file and HTTP URIs must decode as
 * PixelImageSwing with exact pixels, other schemes and missing resources fail with set IOException
 * messages, and a grey matrix is resized and dithered into a checked black-and-white pattern.
 */
package com.dalvitro.sdk.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.Test;

/** Desktop side: android-all is on the class path, yet the Swing images must be picked. */
public class PixelImageFactoryTest {

  private static final int B = 0xFF000000;
  private static final int W = 0xFFFFFFFF;

  /** A 3x2 PNG: top row black, white, red; bottom row white. */
  private static byte[] png() throws IOException {
    BufferedImage img = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
    // setRGB fills row by row with scan width 3, so the first three values form the top row.
    img.setRGB(0, 0, 3, 2, new int[] {B, W, 0xFFFF0000, W, W, W}, 0, 3);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    return out.toByteArray();
  }

  private static void assertPicture(PixelImage image) {
    assertEquals(PixelImageSwing.class, image.getClass());
    assertArrayEquals(new int[] {B, W, 0xFFFF0000}, image.getRow(0));
    assertArrayEquals(new int[] {W, W, W}, image.getRow(1));
  }

  @Test
  public void fromUriReadsFilesAndHttpAndRejectsTheRest() throws Exception {
    File file = File.createTempFile("img", ".png");
    file.deleteOnExit();
    Files.write(file.toPath(), png());
    assertPicture(PixelImageFactory.fromURI("file://" + file.getAbsolutePath()));

    // Port 0 lets the system pick a free port, read back from getAddress for the base URL.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      byte[] body = png();
      // Any path but /a.png gets 404 with the same PNG body, so the b.png failure must come from
      // the status, not the content.
      exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/a.png") ? 200 : 404,
          body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    String base = "http://127.0.0.1:" + server.getAddress().getPort();
    try {
      assertPicture(PixelImageFactory.fromURI(base + "/a.png"));
      assertFails(base + "/b.png", "could not get resource '" + base + "/b.png'");
    } finally {
      server.stop(0);
    }
    // The ftp scheme fails with the invalid-format message rather than a fetch error.
    assertFails("ftp://x/a.png", "'ftp://x/a.png' has invalid uri format");
  }

  private static void assertFails(String uri, String message) {
    try {
      PixelImageFactory.fromURI(uri);
      fail();
    } catch (IOException e) {
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void resizesAndDithersGreyToBlackAndWhite() {
    int grey = 0xFF404040;
    int[][] matrix = new int[4][8];
    for (int[] row : matrix) {
      java.util.Arrays.fill(row, grey);
    }
    // Height 0 keeps the aspect ratio: 8x4 resized to width 4 gives 4x2, and resizing alone leaves
    // the grey unchanged.
    PixelImage image = PixelImageFactory.fromMatrix(matrix).createResized(4, 0);
    assertEquals(4, image.getWidth());
    assertEquals(2, image.getHeight());
    assertArrayEquals(new int[] {grey, grey, grey, grey}, image.getRow(1));

    // Grey 0x40 is 64 of 255, about 25% white, so error diffusion leaves 2 of the 8 dots white,
    // both in the bottom row.
    image.apply(GrayScale.DEFAULT);
    image.transform(new FloydSteinbergDithering());
    assertArrayEquals(new int[] {B, B, B, B}, image.getRow(0));
    assertArrayEquals(new int[] {B, W, B, W}, image.getRow(1));
  }
}
