/*
 * Turns print jobs from JavaScript into ESC/POS command bytes and returns them as Base64 strings
 * through React Native promises. One path takes an array of key/value elements and writes each one
 * in order through an EscPos writer backed by an in-memory buffer. The other path hands an XML
 * string to EscPosXmlDocument and encodes the bytes it generates. The static extract helpers map
 * string options in the element props to library enums, and most unrecognised values fall back to
 * a fixed choice. Any exception raised while generating becomes a promise rejection with code "0".
 */
package com.dalvitor.modules;

import android.util.Base64;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.dalvitro.sdk.escpos.EscPos;
import com.dalvitro.sdk.escpos.Style;
import com.dalvitro.sdk.escpos.barcode.BarCode;
import com.dalvitro.sdk.escpos.barcode.QRCode;
import com.dalvitro.sdk.escpos.image.BitImageConfig;
import com.dalvitro.sdk.escpos.nodes.EscPosXmlDocument;
import com.dalvitro.sdk.graphics.FloydSteinbergDithering;
import com.dalvitro.sdk.graphics.GrayScale;
import com.dalvitro.sdk.graphics.PixelImage;
import com.dalvitro.sdk.graphics.PixelImageFactory;

import java.io.ByteArrayOutputStream;

/**
 * Holds no state of its own: each call builds a fresh buffer and writer, so concurrent calls share
 * nothing here.
 */
public class RNEscPosModule extends ReactContextBaseJavaModule
{
    public RNEscPosModule(ReactApplicationContext reactContext)
    {
        super(reactContext);
    }

    /**
     * JavaScript finds this module under the returned name, so callers depend on this exact
     * string.
     */
    @Override
    public String getName()
    {
        return "RNEscPos";
    }

    /**
     * Elements are written strictly in array order, so the JavaScript order is the print order.
     * Encoding happens only after the whole array is written, so a failure at any element rejects
     * the promise and no partial output is returned.
     */
    @ReactMethod
    public void toEscPosBase64(ReadableArray elements, Promise promise)
    {
        try(ByteArrayOutputStream bytes = new ByteArrayOutputStream()){
            // The writer appends into bytes, and toByteArray is read only after writeElements
            // returns, so the encoded result holds the complete job.
            EscPos esc = new EscPos(bytes);

            writeElements(esc, elements);

            // Convert data to a Base64 string
            String base64 = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);

            // Pass the Base64 string back to React Native
            promise.resolve(base64);
        }
        catch (Exception e){
            // Catches every exception, including a NullPointerException from a null option label
            // reaching a switch and an ArithmeticException from scaling an image whose source
            // width is zero.
            promise.reject("0", e.getMessage(), e); // Reject the promise in case of an error
        }
    }

    /**
     * Produces the same kind of result as toEscPosBase64, Base64 with Base64.DEFAULT line breaks,
     * but the layout comes from XML markup instead of an element array.
     */
    @ReactMethod
    public void convertXmlToEscPosCommands(String content, Promise promise)
    {
        Log.d("RNEscPos", "convertXmlToEscPosCommands -> content:" + content.length());

        try
        {
            // Process XML and transform into ESCPOS commands
            EscPosXmlDocument document = new EscPosXmlDocument(content);
            byte[] escPosBytes = document.generateEscPosCommandBytes();

            // ISO-8859-1 maps every byte to exactly one char, so the logged text mirrors the
            // command bytes one for one. This string feeds only the log and not the result.
            String escPosString = new String(escPosBytes, "ISO-8859-1"); // or "UTF-8" if you're sure the data is UTF-8
            Log.d("RNEscPos", "EscPos String: " + escPosString);
            final String escPosBase64 = Base64.encodeToString(escPosBytes, Base64.DEFAULT);

            promise.resolve(escPosBase64);
        }
        catch (Exception e)
        {
            // Error occurred, reject the promise with the error message
            promise.reject("0", e.getMessage(), e);
        }
    }

    /**
     * Dispatches on each element's "key" with case-sensitive comparison. Keys other than init,
     * text, barcode, qrcode, image, feed and cut are skipped without error. The "value" map is
     * read for every element, even for init, which ignores it.
     */
    private void writeElements(EscPos esc, ReadableArray elements) throws Exception
    {
        for (int i = 0; i < elements.size(); i++)
        {
            final ReadableMap element = elements.getMap(i);
            final String key = element.getString("key");
            final ReadableMap props = element.getMap("value");

            if("init".equals(key))
            {
                Log.d("RNEscPos", "writeInit");
                esc.init();
            }
            else if("text".equals(key))
            {
                writeText(esc, props);
            }
            else if("barcode".equals(key))
            {
                writeBarcode(esc, props);
            }
            else if("qrcode".equals(key))
            {
                writeQrCode(esc, props);
            }
            else if("image".equals(key))
            {
                writeImage(esc, props);
            }
            else if("feed".equals(key))
            {
                Log.d("RNEscPos", "writeFeed -> props:" + props);
                // A missing "feed" falls back to 0, which is passed to EscPos.feed unchanged.
                esc.feed(props.hasKey("feed") ? props.getInt("feed") : 0);
            }
            else if("cut".equals(key))
            {
                Log.d("RNEscPos", "writeCut -> props:" + props);
                // Cut feeds first, with the same default of 0, so any paper advance is emitted
                // before the cut command.
                esc.feed(props.hasKey("feed") ? props.getInt("feed") : 0);
                esc.cut();
            }
        }
    }

    /**
     * Unlike most props here, "bold" and "newLine" are read without a hasKey fallback. newLine
     * chooses between writeLF and write for the same styled text.
     */
    private void writeText(EscPos esc, ReadableMap props) throws Exception
    {
        Log.d("RNEscPos", "writeText -> props:" + props);

        final Style style = new Style()
                .setJustification(extractJustification(props))
                .setUnderline(extractUnderline(props))
                .setBold(props.getBoolean("bold"));

        final String text = props.getString("text");
        final boolean newLine = props.getBoolean("newLine");

        if (newLine)
        {
            esc.writeLF(text, style);
        }
        else
        {
            esc.write(text, style);
        }
    }

    private void writeBarcode(EscPos esc, ReadableMap props) throws Exception
    {
        Log.d("RNEscPos", "writeBarcode -> props:" + props);

        // Module width defaults to 2 and height to 40 when "w" or "h" is absent. System, HRI
        // position and HRI font each come from their extract helper.
        final BarCode config = new BarCode()
                .setJustification(extractJustification(props))
                .setSystem(extractBarCodeSystem(props))
                .setBarCodeSize(props.hasKey("w") ? props.getInt("w") : 2,
                        props.hasKey("h") ? props.getInt("h") : 40)
                .setHRIPosition(extractHRIPosition(props))
                .setHRIFont(extractHRIFont(props));

        esc.write(props.getString("data"), config);
    }

    private void writeQrCode(EscPos esc, ReadableMap props) throws Exception
    {
        Log.d("RNEscPos", "writeQrCode -> props:" + props);

        // Module size defaults to 4 when "size" is missing. Error correction and model come from
        // the helpers below.
        final QRCode config = new QRCode()
                .setJustification(extractJustification(props))
                .setErrorCorrectionLevel(extractQrErrorCorrectionLevel(props))
                .setSize(props.hasKey("size") ? props.getInt("size") : 4)
                .setModel(extractQrModel(props));

        esc.write(props.getString("data"), config);
    }

    private void writeImage(EscPos esc, ReadableMap props) throws Exception
    {
        // The source image is loaded before any sizing, because the default height needs its real
        // dimensions.
        final PixelImage image = extractImage(props);

        Log.d("RNEscPos", "writeImage -> w:" + image.getWidth()
                + " h:" + image.getHeight());

        final int width = props.hasKey("width")
                ? props.getInt("width")
                : 575; // Max sono 575 pixel

        // With only a width given, height keeps the source aspect ratio using integer division.
        // For example, a 1150 x 800 image at the default width 575 gives 575 * 800 / 1150 = 400.
        final int height = props.hasKey("height")
                ? props.getInt("height")
                : ((width * image.getHeight()) / image.getWidth());

        final PixelImage newImage = image.createScaled(width, height);

        // Dithering is on unless "dither" is explicitly false. When it is on, grayscale is applied
        // before Floyd-Steinberg dithering, and both steps act on the scaled image.
        final boolean isDither = props.hasKey("dither")
                ? props.getBoolean("dither")
                : true;

        if (isDither)
        {
            newImage.apply(GrayScale.DEFAULT);
            newImage.transform(new FloydSteinbergDithering());
        }

        final BitImageConfig config = new BitImageConfig(127)
                .setJustification(extractJustification(props));

        esc.write(newImage, config);
    }

    /**
     * When both keys are present, "uri" wins over "base64". If neither is present, the thrown
     * exception ends up as a promise rejection.
     */
    public static PixelImage extractImage(ReadableMap properties) throws Exception
    {
        if (properties.hasKey("uri"))
        {
            final String uri = properties.getString("uri");
            return PixelImageFactory.fromURI(uri);
        }
        else if (properties.hasKey("base64"))
        {
            final String base64 = properties.getString("base64");
            return PixelImageFactory.fromBase64(base64);
        }

        throw new Exception("Image path not specified");
    }

    /**
     * Only "center" and "right" are recognised; any other string gives left. The label goes
     * straight into a String switch, so a null label throws instead of taking the default.
     */
    public static EscPos.Justification extractJustification(ReadableMap properties)
    {
        final String label = properties.getString("justification");

        switch (label)
        {
            case "center":
                return EscPos.Justification.Center;
            case "right":
                return EscPos.Justification.Right;
            default:
                return EscPos.Justification.Left_Default;
        }
    }

    /**
     * Only the two thickness names select an underline; any other string turns underline off.
     */
    public static Style.Underline extractUnderline(ReadableMap properties)
    {
        final String label = properties.getString("underline");

        switch (label)
        {
            case "oneDotThick":
                return Style.Underline.OneDotThick;
            case "twoDotThick":
                return Style.Underline.TwoDotThick;
            default:
                return Style.Underline.None_Default;
        }
    }

    /**
     * Names ending in _a or _b select the matching library variants. "code93" maps to the enum
     * named Default, whereas unknown strings fall through to CODE128.
     */
    public static BarCode.BarCodeSystem extractBarCodeSystem(ReadableMap properties)
    {
        final String label = properties.getString("system");

        switch (label)
        {
            case "upca":
                return BarCode.BarCodeSystem.UPCA;
            case "upca_b":
                return BarCode.BarCodeSystem.UPCA_B;
            case "upce_a":
                return BarCode.BarCodeSystem.UPCE_A;
            case "upce_b":
                return BarCode.BarCodeSystem.UPCE_B;
            case "jan13_a":
                return BarCode.BarCodeSystem.JAN13_A;
            case "jan13_b":
                return BarCode.BarCodeSystem.JAN13_B;
            case "jan8_a":
                return BarCode.BarCodeSystem.JAN8_A;
            case "jan8_b":
                return BarCode.BarCodeSystem.JAN8_B;
            case "code39_a":
                return BarCode.BarCodeSystem.CODE39_A;
            case "code39_b":
                return BarCode.BarCodeSystem.CODE39_B;
            case "itf_a":
                return BarCode.BarCodeSystem.ITF_A;
            case "itf_b":
                return BarCode.BarCodeSystem.ITF_B;
            case "codabar_a":
                return BarCode.BarCodeSystem.CODABAR_A;
            case "codabar_b":
                return BarCode.BarCodeSystem.CODABAR_B;
            case "code93":
                return BarCode.BarCodeSystem.CODE93_Default;
            case "code128":
            default:
                return BarCode.BarCodeSystem.CODE128;
        }
    }

    /**
     * Unknown positions print the text below the bars. The enum marked Default, NotPrinted, is
     * chosen only by the exact string "not-printed".
     */
    public static BarCode.BarCodeHRIPosition extractHRIPosition(ReadableMap properties)
    {
        final String position = properties.getString("hriPosition");

        switch (position)
        {
            case "not-printed":
                return BarCode.BarCodeHRIPosition.NotPrinted_Default;
            case "above-bar-code":
                return BarCode.BarCodeHRIPosition.AboveBarCode;
            case "above-and-below-bar-code":
                return BarCode.BarCodeHRIPosition.AboveAndBelowBarCode;
            case "below-bar-code":
            default:
                return BarCode.BarCodeHRIPosition.BelowBarCode;
        }
    }

    /**
     * Only "B" and "C" change the font; "A" and any other string give font A.
     */
    public static BarCode.BarCodeHRIFont extractHRIFont(ReadableMap properties)
    {
        final String font = properties.getString("hriFont");

        switch (font)
        {
            case "B":
                return BarCode.BarCodeHRIFont.Font_B;
            case "C":
                return BarCode.BarCodeHRIFont.Font_C;
            case "A":
            default:
                return BarCode.BarCodeHRIFont.Font_A_Default;
        }
    }

    /**
     * "M" and any unrecognised level give the default medium correction level.
     */
    public static QRCode.QRErrorCorrectionLevel extractQrErrorCorrectionLevel(ReadableMap properties)
    {
        final String level = properties.getString("errorCorrection");

        switch (level)
        {
            case "L":
                return QRCode.QRErrorCorrectionLevel.QR_ECLEVEL_L;
            case "Q":
                return QRCode.QRErrorCorrectionLevel.QR_ECLEVEL_Q;
            case "H":
                return QRCode.QRErrorCorrectionLevel.QR_ECLEVEL_H;
            case "M":
            default:
                return QRCode.QRErrorCorrectionLevel.QR_ECLEVEL_M_Default;
        }
    }

    /**
     * Only the exact string "2" selects model 2; everything else, including "1", gives model 1.
     */
    public static QRCode.QRModel extractQrModel(ReadableMap properties)
    {
        final String model = properties.getString("model");

        switch (model)
        {
            case "2":
                return QRCode.QRModel._2;
            case "1":
            default:
                return QRCode.QRModel._1_Default;
        }
    }
}
