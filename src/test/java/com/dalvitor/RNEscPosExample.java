/*
 * Runnable demo rather than an assertion test: it gets the RNEscPos module the way
 * MainApplicationTest does, feeds it a receipt as key/value element maps and then an XML file, and
 * prints each settled promise. Last it prints a ZPL label built straight from the SDK element
 * classes, with no module involved.
 */
package com.dalvitor;

import com.dalvitor.modules.RNEscPosModule;
import com.dalvitro.sdk.zpl.ZplLabel;
import com.dalvitro.sdk.zpl.element.ZplBarcode128;
import com.dalvitro.sdk.zpl.element.ZplQrCode;
import com.dalvitro.sdk.zpl.element.ZplText;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The example: plays React Native's part for the app's RNEscPos module and prints what it gives.
 * Run with {@code mvn -B test -Dtest=RNEscPosExample [-Dxml=FILE]}.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RNEscPosExample {

  /**
   * Builds the shape the module reads, {key: name, value: {prop: value, ...}}, with props given as
   * alternating names and values.
   */
  private static JavaOnlyMap element(String key, Object... props) {
    return JavaOnlyMap.of("key", key, "value", JavaOnlyMap.of(props));
  }

  /**
   * A null code means the promise was resolved, so the value is printed; otherwise the rejection
   * code and message.
   */
  private static void print(String call, TestPromise promise) {
    System.out.println(call + (promise.code == null
        ? " resolved:\n" + promise.value
        : " rejected: " + promise.code + " " + promise.message));
  }

  @Test
  public void run() throws Exception {
    RNEscPosModule module = (RNEscPosModule) MainApplicationTest.nativeModule("RNEscPos");

    TestPromise receipt = new TestPromise();
    module.toEscPosBase64(JavaOnlyArray.of(
        element("init"),
        element("text", "text", "Dalvitor", "justification", "center", "underline", "none",
            "bold", true, "newLine", true),
        element("barcode", "data", "12345678", "system", "code128", "justification", "center",
            "hriPosition", "below-bar-code", "hriFont", "A"),
        element("qrcode", "data", "https://example.com/1", "justification", "center",
            "errorCorrection", "M", "model", "2"),
        element("feed", "feed", 2),
        element("cut", "feed", 1)), receipt);
    print("toEscPosBase64", receipt);

    // The XML path comes from the xml system property, defaulting to the receipt in test
    // resources, and the file is read as UTF-8.
    String xml = System.getProperty("xml", "src/test/resources/receipt.xml");
    TestPromise document = new TestPromise();
    module.convertXmlToEscPosCommands(
        new String(Files.readAllBytes(Paths.get(xml)), StandardCharsets.UTF_8), document);
    print("convertXmlToEscPosCommands(" + xml + ")", document);

    // ZplLabel(4, 2, 203) takes width and height in inches plus dots per inch, as ZplLabelTest's 2
    // by 1 label at 203 gives ^PW406 and ^LL203.
    System.out.println("ZPL label:\n" + new ZplLabel(4, 2, 203)
        .add(new ZplText(20, 20, "Dalvitor"))
        .add(new ZplBarcode128(20, 80, "12345678"))
        .add(new ZplQrCode(20, 160, "https://example.com/1"))
        .getZplCode());
  }
}
