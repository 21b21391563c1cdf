/*
 * Checks the exact ZPL that ZplLabel and its elements produce, including text escaping and how
 * writeTo encodes it.
 */
package com.dalvitro.sdk.zpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dalvitro.sdk.Unit;
import com.dalvitro.sdk.zpl.element.ZplBarcode128;
import com.dalvitro.sdk.zpl.element.ZplBarcode39;
import com.dalvitro.sdk.zpl.element.ZplBlock;
import com.dalvitro.sdk.zpl.element.ZplFont;
import com.dalvitro.sdk.zpl.element.ZplQrCode;
import com.dalvitro.sdk.zpl.element.ZplText;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class ZplLabelTest {

	@Test
	public void labelGivesExactZpl() throws Exception {
		// Size is in inches at 203 dpi, so 2 by 1 gives ^PW406 and ^LL203; a 3 mm gap gives
		// ^MNY,24 since 3 / 25.4 * 203 = 23.98, rounded.
		ZplLabel label = new ZplLabel(2, 1, 203)
				.setPaperType(ZplLabel.PaperType.NO_CONTINUOUS, 3, 203, Unit.MM)
				.setLabelHome(10, 20).setMediaDarkness(15).setPrintSpeed(4).setCopys(2)
				.addBorderOnLabel()
				.add(new ZplText(10, 10, "Hi!").setFont(ZplFont.Type._0, 30, 20).setBlock(300, 2, ZplBlock.Alignment.CENTER))
				.add(new ZplBarcode128(10, 50, "123"))
				.add(new ZplBarcode39(10, 100, "AB12").setRotation(ZplBarcode39.Rotation.ROTATE_90)
						.setBarcodeTxt(ZplBarcode39.BarcodeTxt.NOT))
				.add(new ZplQrCode(10, 150, "QR1"))
				.addZplCommand("^XGE:LOGO.GRF");
		// Text passes through ^FH\ hex escaping, so '!' becomes \21; ^A0N takes height then width,
		// so setFont(_0, 30, 20) prints 20,30; the border is a one-dot box over the full 406 by
		// 203 dots.
		assertEquals("^XA\r\n^MNY,24\r\n^LH10,20\r\n^PW406\r\n^LL203\r\n^MD15\r\n^PR4\r\n\r\n"
				+ "^FO0,0^GB406,203,1^FS\r\n"
				+ "^FO10,10^A0N,20,30^FB300,2,1,C,0^FH\\^FDHi\\21^FS\r\n"
				+ "^FO10,50^BY2^BCN,40,Y,N,N^FH\\^FD123^FS\r\n"
				+ "^FO10,100^BY2,1,40^B3R,N,40,N,N^FH\\^FDAB12^FS\r\n"
				+ "^FO10,150^BQN,2,4^FH\\^FDMA,QR1^FS\r\n"
				+ "^XGE:LOGO.GRF\r\n\r\n^PQ2,0,1,Y\r\n^XZ\r\n", label.getZplCode());
	}

	@Test
	public void nonAsciiTextGoesOutAsUtf8() throws Exception {
		// A letter stays as it is; a symbol above U+00FF is escaped as its UTF-8 bytes.
		ZplText text = new ZplText(0, 0, "\u00e9\u20ac");
		assertEquals("^FO0,0^FH\\^FD\u00e9\\E2\\82\\AC^FS", text.getZplCode());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		text.writeTo(out);
		// writeTo gives the UTF-8 bytes of getZplCode, for one element and for a whole label
		// alike.
		assertArrayEquals(text.getZplCode().getBytes(StandardCharsets.UTF_8), out.toByteArray());
		ZplLabel label = new ZplLabel(2, 1, 203).add(text);
		out.reset();
		label.writeTo(out);
		assertArrayEquals(label.getZplCode().getBytes(StandardCharsets.UTF_8), out.toByteArray());
	}
}
