/*
 * Parses an XML string once in the constructor. Each generateEscPosCommandBytes call then walks
 * the root's direct children, turns every known element into EscPos calls on a fresh in-memory
 * stream and returns its bytes. Attributes are read through three helpers, each with a fallback
 * per element: word maps a listed word to an enum constant by its position, number parses an int,
 * and flag parses a boolean. Images are loaded from a URI or a Base64 attribute, scaled,
 * optionally grey-scaled and dithered, then written as a raster.
 */
package com.dalvitro.sdk.escpos.nodes;

import com.dalvitro.sdk.escpos.EscPos;
import com.dalvitro.sdk.escpos.Style;
import com.dalvitro.sdk.escpos.barcode.BarCode;
import com.dalvitro.sdk.escpos.barcode.QRCode;
import com.dalvitro.sdk.escpos.image.BitImageConfig;
import com.dalvitro.sdk.graphics.FloydSteinbergDithering;
import com.dalvitro.sdk.graphics.GrayScale;
import com.dalvitro.sdk.graphics.PixelImage;
import com.dalvitro.sdk.graphics.PixelImageFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * An ESC/POS job given as XML: the root's child elements are written in order, named and
 * attributed like the elements of RNEscPos.toEscPosBase64 (the element's text is its text or
 * data).
 */
public class EscPosXmlDocument {

    private final Document document;

    public EscPosXmlDocument(String content) throws Exception {
        // Parse errors on XML that is not well formed surface here; no parsing happens later.
        document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(content)));
    }

    public byte[] generateEscPosCommandBytes() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        EscPos esc = new EscPos(bytes);
        // Only direct children of the root are visited; text nested deeper still reaches its
        // parent through getTextContent.
        NodeList nodes = document.getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            // Text, comment and whitespace nodes between elements are skipped.
            if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element e = (Element) nodes.item(i);
            switch (e.getTagName()) {
                case "init":
                    esc.init();
                    break;
                case "text":
                    Style style = new Style()
                            .setJustification(justification(e))
                            .setUnderline(word(e, "underline", Style.Underline.None_Default,
                                    "none,oneDotThick,twoDotThick"))
                            .setBold(flag(e, "bold", false));
                    // newLine defaults to true, so the text ends with LF unless newLine is present
                    // and not "true".
                    if (flag(e, "newLine", true)) {
                        esc.writeLF(e.getTextContent(), style);
                    } else {
                        esc.write(e.getTextContent(), style);
                    }
                    break;
                case "barcode":
                    // The XML defaults differ from BarCode's own: CODE128, height 40 and HRI below
                    // the bar code.
                    esc.write(e.getTextContent(), new BarCode()
                            .setJustification(justification(e))
                            .setSystem(word(e, "system", BarCode.BarCodeSystem.CODE128,
                                    "upca,upce_a,jan13_a,jan8_a,code39_a,itf_a,codabar_a,upca_b,upce_b,"
                                            + "jan13_b,jan8_b,code39_b,itf_b,codabar_b,code93"))
                            .setBarCodeSize(number(e, "w", 2), number(e, "h", 40))
                            .setHRIPosition(word(e, "hriPosition", BarCode.BarCodeHRIPosition.BelowBarCode,
                                    "not-printed,above-bar-code,below-bar-code,above-and-below-bar-code"))
                            .setHRIFont(word(e, "hriFont", BarCode.BarCodeHRIFont.Font_A_Default, "A,B,C")));
                    break;
                case "qrcode":
                    // The size defaults to 4 here, not QRCode's 3.
                    esc.write(e.getTextContent(), new QRCode()
                            .setJustification(justification(e))
                            .setErrorCorrectionLevel(word(e, "errorCorrection",
                                    QRCode.QRErrorCorrectionLevel.QR_ECLEVEL_M_Default, "L,M,Q,H"))
                            .setSize(number(e, "size", 4))
                            .setModel(word(e, "model", QRCode.QRModel._1_Default, "1,2")));
                    break;
                case "image":
                    writeImage(esc, e);
                    break;
                case "feed":
                    esc.feed(number(e, "feed", 0));
                    break;
                case "cut":
                    // A cut first feeds the lines of its feed attribute, 0 when absent, then does
                    // a full cut.
                    esc.feed(number(e, "feed", 0));
                    esc.cut();
                    break;
            }
        }
        return bytes.toByteArray();
    }

    private static void writeImage(EscPos esc, Element e) throws Exception {
        PixelImage image;
        // uri wins when both attributes are given.
        if (e.hasAttribute("uri")) {
            image = PixelImageFactory.fromURI(e.getAttribute("uri"));
        } else if (e.hasAttribute("base64")) {
            image = PixelImageFactory.fromBase64(e.getAttribute("base64"));
        } else {
            throw new Exception("Image path not specified");
        }
        int width = number(e, "width", 575);
        // Without a height, the aspect ratio is kept with integer division: a 1000 by 500 image at
        // width 575 gets height 287 (287500 / 1000, truncated); an image of width 0 makes this
        // division throw ArithmeticException.
        int height = e.hasAttribute("height")
                ? number(e, "height", 0)
                : (width * image.getHeight()) / image.getWidth();
        PixelImage newImage = image.createScaled(width, height);
        // dither defaults to true; with dither false, the scaled colours go to BitImageConfig with
        // threshold 127 undithered.
        if (flag(e, "dither", true)) {
            newImage.apply(GrayScale.DEFAULT);
            newImage.transform(new FloydSteinbergDithering());
        }
        esc.write(newImage, new BitImageConfig(127).setJustification(justification(e)));
    }

    private static EscPos.Justification justification(Element e) {
        return word(e, "justification", EscPos.Justification.Left_Default, "left,center,right");
    }

    /**
     * The constant at the attribute's place in words (listed in the enum's declaration order), or
     * the fallback for an unknown or absent word.
     */
    private static <E extends Enum<E>> E word(Element e, String name, E fallback, String words) {
        // For example, hriPosition "above-bar-code" is index 1 of its list and so gives
        // AboveBarCode; matching is case-sensitive, so "Center" falls back to Left_Default.
        int i = Arrays.asList(words.split(",")).indexOf(e.getAttribute(name));
        return i < 0 ? fallback : fallback.getDeclaringClass().getEnumConstants()[i];
    }

    private static int number(Element e, String name, int fallback) {
        // A value that is not a whole number makes Integer.parseInt throw NumberFormatException,
        // which stops the whole job.
        return e.hasAttribute(name) ? Integer.parseInt(e.getAttribute(name)) : fallback;
    }

    private static boolean flag(Element e, String name, boolean fallback) {
        // Boolean.parseBoolean gives true only for "true" in any case; any other present value,
        // such as "yes", gives false.
        return e.hasAttribute(name) ? Boolean.parseBoolean(e.getAttribute(name)) : fallback;
    }
}
