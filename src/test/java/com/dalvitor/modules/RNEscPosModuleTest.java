/*
 * Drives the RNEscPos module through TestPromise and checks its output byte for byte. One receipt
 * is given as element maps and as XML, where tags are element keys, attributes their props and
 * text content the text or data; both must encode alike. Failures come back as rejections with
 * code "0".
 */
package com.dalvitor.modules;

import static org.junit.Assert.assertEquals;

import com.dalvitor.MainApplicationTest;
import com.dalvitor.TestPromise;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RNEscPosModuleTest {

  // One receipt as elements (with an unknown key, and a cut without feed) and as XML.
  private static final JavaOnlyArray ELEMENTS = JavaOnlyArray.of(
      el("init"),
      el("text", "text", "Café", "justification", "center", "underline", "oneDotThick", "bold", true, "newLine", true),
      el("beep"),
      el("barcode", "data", "12345", "system", "code128", "h", 60, "justification", "left", "hriPosition", "below-bar-code", "hriFont", "A"),
      el("qrcode", "data", "https://x.io/1", "justification", "right", "errorCorrection", "H", "size", 6, "model", "2"),
      el("feed", "feed", 2),
      el("cut"));
  /**
   * The XML leaves out props the element list sets, such as newLine, left justification and the
   * barcode's HRI options, so those must be the defaults for the bytes to match.
   */
  private static final String XML = "<r><init/><text justification='center' underline='oneDotThick' bold='true'>Café</text><beep/>"
      + "<barcode system='code128' h='60'>12345</barcode>"
      + "<qrcode justification='right' errorCorrection='H' size='6' model='2'>https://x.io/1</qrcode><feed feed='2'/><cut/></r>";

  private static JavaOnlyMap el(String key, Object... props) {
    return JavaOnlyMap.of("key", key, "value", JavaOnlyMap.of(props));
  }

  private static RNEscPosModule module() throws Exception {
    return (RNEscPosModule) MainApplicationTest.nativeModule("RNEscPos");
  }

  private static TestPromise toEscPos(JavaOnlyArray elements) throws Exception {
    TestPromise p = new TestPromise();
    module().toEscPosBase64(elements, p);
    return p;
  }

  private static TestPromise fromXml(String xml) throws Exception {
    TestPromise p = new TestPromise();
    module().convertXmlToEscPosCommands(xml, p);
    return p;
  }

  @Test
  public void toEscPosBase64EncodesTheReceipt() throws Exception {
    // The MIME decoder skips line separators the module's base64 may contain.
    byte[] bytes = Base64.getMimeDecoder().decode((String) toEscPos(ELEMENTS).value);
    // The unknown beep key adds no bytes; é goes out as 0x82; GS h '<' is height 60; the Code 128
    // length 7 counts the {B prefix plus five digits; the QR store length 17 is the 14-character
    // URL plus 3; a cut without feed still sends ESC d 0.
    assertEquals("\033@"
        + "\033a\001\033-\001\033E\001Caf\202\n"
        + "\033a\000\035H\002\035f\000\035h<\035w\002\035kI\007{B12345"
        + "\033a\002\035(k\004\0001A2\000\035(k\003\0001C\006\035(k\003\0001E3"
        + "\035(k\021\0001P0https://x.io/1\035(k\003\0001Q0"
        + "\033d\002\033d\000\035V\000", new String(bytes, StandardCharsets.ISO_8859_1));
  }

  @Test
  public void xmlDocumentGivesTheSameBytesAsElements() throws Exception {
    assertEquals(toEscPos(ELEMENTS).value, fromXml(XML).value);
  }

  @Test
  public void imageWithoutSourceAndMalformedXmlReject() throws Exception {
    TestPromise image = toEscPos(JavaOnlyArray.of(el("image", "justification", "left")));
    assertEquals("0", image.code);
    assertEquals("Image path not specified", image.message);
    // An unclosed init tag is enough for the XML parse to reject with code "0".
    assertEquals("0", fromXml("<r><init></r>").code);
  }
}
