/*
 * Holds the settings of one bar code, with each setter returning this for chaining, and getBytes
 * turns those settings plus the data into a full command sequence. That sequence sets
 * justification, HRI position and font, height and module width before GS k, so every bar code
 * carries its own settings. With no setters called, the result is a CODE93 bar code, 2 wide, 100
 * high, left justified and with no HRI text.
 */
package com.dalvitro.sdk.escpos.barcode;

import com.dalvitro.sdk.escpos.EscPos;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import static com.dalvitro.sdk.escpos.EscPos.ESC;
import static com.dalvitro.sdk.escpos.EscPos.GS;

/**
 * One-dimensional bar code (GS k); systems 0..6 end the data with NUL, systems 65..73 give its
 * length first.
 */
public class BarCode {

    /**
     * value is the m of GS k m.
     */
    public enum BarCodeSystem {
        UPCA(0), UPCE_A(1), JAN13_A(2), JAN8_A(3), CODE39_A(4), ITF_A(5), CODABAR_A(6),
        UPCA_B(65), UPCE_B(66), JAN13_B(67), JAN8_B(68), CODE39_B(69), ITF_B(70), CODABAR_B(71),
        CODE93_Default(72), CODE128(73);

        public final int value;

        BarCodeSystem(int value) {
            this.value = value;
        }
    }

    public enum BarCodeHRIPosition {
        NotPrinted_Default(0), AboveBarCode(1), BelowBarCode(2), AboveAndBelowBarCode(3);

        public final int value;

        BarCodeHRIPosition(int value) {
            this.value = value;
        }
    }

    public enum BarCodeHRIFont {
        Font_A_Default(0), Font_B(1), Font_C(2);

        public final int value;

        BarCodeHRIFont(int value) {
            this.value = value;
        }
    }

    private EscPos.Justification justification = EscPos.Justification.Left_Default;
    private BarCodeSystem system = BarCodeSystem.CODE93_Default;
    /**
     * width is the n of GS w n, and height the n of GS h n.
     */
    private int width = 2;
    private int height = 100;
    private BarCodeHRIPosition hriPosition = BarCodeHRIPosition.NotPrinted_Default;
    private BarCodeHRIFont hriFont = BarCodeHRIFont.Font_A_Default;

    public BarCode setJustification(EscPos.Justification justification) {
        this.justification = justification;
        return this;
    }

    public BarCode setSystem(BarCodeSystem system) {
        this.system = system;
        return this;
    }

    public BarCode setBarCodeSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public BarCode setHRIPosition(BarCodeHRIPosition hriPosition) {
        this.hriPosition = hriPosition;
        return this;
    }

    public BarCode setHRIFont(BarCodeHRIFont hriFont) {
        this.hriFont = hriFont;
        return this;
    }

    /**
     * ESC a n, GS H n, GS f n, GS h n, GS w n, then GS k m with the data.
     */
    public byte[] getBytes(String data) throws IOException {
        // CODE128 needs a code set; without one given, code set B is used.
        if (system == BarCodeSystem.CODE128 && !data.startsWith("{")) {
            // For example, "12345" becomes "{B12345", 7 bytes, while "{A12345" is sent unchanged.
            data = "{B" + data;
        }
        // The data is encoded in IBM437 like EscPos text, so the length below counts bytes, not
        // characters.
        byte[] bytes = data.getBytes("IBM437");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{
                ESC, 'a', (byte) justification.value,
                GS, 'H', (byte) hriPosition.value,
                GS, 'f', (byte) hriFont.value,
                GS, 'h', (byte) height,
                GS, 'w', (byte) width,
                GS, 'k', (byte) system.value});
        // For example, CODE39_A (4) sends the data and then 0, while CODE128 (73) sends 7 and then
        // the 7 bytes of "{B12345".
        if (system.value < 65) {
            out.write(bytes);
            out.write(0);
        } else {
            // out.write(int) writes one byte, the low 8 bits of the length.
            out.write(bytes.length);
            out.write(bytes);
        }
        return out.toByteArray();
    }
}
