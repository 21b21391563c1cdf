/*
 * Checks the exact TSPL text Tspl writes to a stream: commands end in CRLF, sizes print as
 * decimals with their unit, and downloadfile sends a file's length then its raw bytes.
 */
package com.dalvitro.sdk.tspl;

import com.dalvitro.sdk.tspl.elements.Rotation;
import com.dalvitro.sdk.tspl.elements.TsplBarCode;
import com.dalvitro.sdk.tspl.elements.TsplQrCode;
import com.dalvitro.sdk.tspl.elements.TsplText;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

public class TsplTest {

    @Test
    public void labelGivesExactTspl() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Tspl tspl = new Tspl(out);
        tspl.setSize(50, 30, Tspl.Units.MM);
        tspl.setGap(2, 0, Tspl.Units.MM);
        tspl.cls();
        tspl.write(new TsplText(10, 20, "say \"hi\""))
                .write(new TsplBarCode(10, 60, "123"))
                .write(new TsplQrCode(10, 120, "q\"r").setRotation(Rotation._90));
        tspl.copys(1, 1);
        assertEquals("SIZE 50.0 mm, 30.0 mm\r\nGAP 2.0 mm, 0.0 mm\r\nCLS\r\n"
                + "TEXT 10, 20, \"D.FNT\", 0, 1, 1, \"say \\[\"]hi\\[\"]\"\r\n"
                + "BARCODE 10,60 ,\"128M\" ,36 ,2 ,0 ,2 ,4 ,\"123\"\r\n"
                + "QRCODE 10, 120, M, 4, A, 90, M2, S7, \"q\\[\"]r\"\r\nPRINT 1, 1\r\n",
                out.toString("ISO-8859-1"));
    }

    @Test
    public void downloadfileWritesLengthBytesAndCrlf() throws Exception {
        File f = File.createTempFile("tspl", ".bmp");
        f.deleteOnExit();
        // Bytes 0 and 0xFF check the file is copied byte for byte; reading as ISO-8859-1 maps each
        // byte to one char.
        Files.write(f.toPath(), new byte[]{'B', 'M', 0, (byte) 0xFF});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Tspl(out).downloadfile("A.BMP", f);
        assertEquals("DOWNLOAD F,\"A.BMP\",4,BM\0\u00FF\r\n", out.toString("ISO-8859-1"));
    }
}
