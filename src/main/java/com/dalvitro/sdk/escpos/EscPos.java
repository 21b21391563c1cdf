/*
 * Turns printing steps into ESC/POS bytes on a stream the caller owns. Each method writes its
 * command at once and returns the same EscPos, so calls can chain. Text is preceded by its Style
 * bytes, while bar codes, QR codes and images get their complete byte sequences from their own
 * config objects. Nothing is buffered, flushed or closed here.
 */
package com.dalvitro.sdk.escpos;

import com.dalvitro.sdk.escpos.barcode.BarCode;
import com.dalvitro.sdk.escpos.barcode.QRCode;
import com.dalvitro.sdk.escpos.image.BitImageConfig;
import com.dalvitro.sdk.graphics.PixelImage;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes ESC/POS commands to an output stream; text goes out in the printer's default code page
 * PC437.
 */
public class EscPos {

    public static final int ESC = 0x1B;
    public static final int GS = 0x1D;
    public static final int LF = 0x0A;

    /**
     * value is the n of ESC a n, and Style, BarCode, QRCode and BitImageConfig all use it.
     */
    public enum Justification {
        Left_Default(0), Center(1), Right(2);

        public final int value;

        Justification(int value) {
            this.value = value;
        }
    }

    private final OutputStream out;

    public EscPos(OutputStream out) {
        this.out = out;
    }

    /**
     * ESC @ resets the printer.
     */
    public EscPos init() throws IOException {
        out.write(new byte[]{ESC, '@'});
        return this;
    }

    /**
     * ESC d n prints the buffer and feeds n lines (0..255).
     */
    public EscPos feed(int nLines) throws IOException {
        out.write(new byte[]{ESC, 'd', (byte) nLines});
        return this;
    }

    /**
     * GS V 0: full cut.
     */
    public EscPos cut() throws IOException {
        out.write(new byte[]{GS, 'V', 0});
        return this;
    }

    public EscPos write(String text, Style style) throws IOException {
        // The style goes out before every piece of text, so each piece carries its own
        // justification, underline and bold settings.
        out.write(style.getConfigBytes());
        out.write(text.getBytes("IBM437"));
        return this;
    }

    public EscPos writeLF(String text, Style style) throws IOException {
        write(text, style);
        // LF prints the line and moves to the next one.
        out.write(LF);
        return this;
    }

    public EscPos write(String data, BarCode barCode) throws IOException {
        out.write(barCode.getBytes(data));
        return this;
    }

    public EscPos write(String data, QRCode qrCode) throws IOException {
        out.write(qrCode.getBytes(data));
        return this;
    }

    public EscPos write(PixelImage image, BitImageConfig config) throws IOException {
        out.write(config.getBytes(image));
        return this;
    }
}
