/*
 * Builds a 16x4 PNG in memory, passes it as a base64 data URI in an image element to the RNEscPos
 * module, and checks the exact ESC/POS bytes for the scaled, dithered picture.
 */
package com.dalvitor.modules;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.util.Base64;
import com.dalvitor.MainApplicationTest;
import com.dalvitor.TestPromise;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Under Robolectric the image goes through PixelImageAndroid (Bitmap decode, scale, pixels). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RNEscPosImageTest {

  @Test
  public void imageElementFromDataUriGivesScaledRaster() throws Exception {
    // 16x4: top half black in columns 0-3, bottom half black in columns 8-15.
    int[] pixels = new int[16 * 4];
    for (int i = 0; i < pixels.length; i++) {
      int x = i % 16;
      // The first 32 pixels are the top two rows, black in columns 0-3; in the bottom two rows
      // columns 8-15 are black.
      boolean black = i < 32 ? x < 4 : x >= 8;
      pixels[i] = black ? 0xFF000000 : 0xFFFFFFFF;
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // PNG is lossless, so decoding gives back exactly these black and white pixels.
    Bitmap.createBitmap(pixels, 16, 4, Bitmap.Config.ARGB_8888)
        .compress(Bitmap.CompressFormat.PNG, 100, png);
    String uri = "data:image/png;base64,"
        + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);

    RNEscPosModule module = (RNEscPosModule) MainApplicationTest.nativeModule("RNEscPos");
    TestPromise promise = new TestPromise();
    // Width 8 halves the image to 8x2, one byte per row with a set bit for a black dot: the top
    // row, black in columns 0-1, gives 0xC0, and the bottom row, black in 4-7, gives 0x0F.
    module.toEscPosBase64(JavaOnlyArray.of(JavaOnlyMap.of("key", "image", "value", JavaOnlyMap.of(
        "uri", uri, "width", 8, "dither", true, "justification", "left"))), promise);

    // ESC a 0, GS v 0 with 1 byte by 2 rows, then the 8x2 picture.
    assertArrayEquals(new byte[] {0x1B, 'a', 0, 0x1D, 'v', '0', 0, 1, 0, 2, 0, (byte) 0xC0, 0x0F},
        Base64.decode((String) promise.value, Base64.DEFAULT));
  }
}
