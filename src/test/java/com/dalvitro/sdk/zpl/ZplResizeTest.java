/*
 * Checks that ZplResize multiplies size and position parameters by a factor, expands compressed
 * ^GFA data into scaled plain hex, and leaves Z64 image data as it is.
 */
package com.dalvitro.sdk.zpl;

import static org.junit.Assert.assertEquals;

import com.dalvitro.sdk.zpl.compress.ZplHexCompressed;

import org.junit.Test;

public class ZplResizeTest {

	@Test
	public void scalesTextAndImage() throws Exception {
		// Image rows FFF0, FFF0, 0000, 0FFF through count letters, ':', ',' and '!'.
		String zpl = "^XA^CF0,30,20^FO10,20^A0N,30,25^BY2,3,50^BQN,2,4^GB100,50,3^FS^FO5,5^GFA,8,8,2,IF0:H0,0!^FS^XZ";
		// Factor 2 makes each dot 2x2: 2-byte rows become 4 bytes and each row appears twice, so 8
		// bytes become 32; ^BY's ratio 3 and ^BQ's model 2 stay unscaled.
		assertEquals("^XA^CF0,60.0,40.0^FO20.0,40.0^A0N,60.0,50.0^BY4.0,3,100.0^BQN,2,8.0^GB200.0,100.0,6.0^FS"
				+ "^FO10.0,10.0^GFA,32,32,4,FFFFFF00FFFFFF00FFFFFF00FFFFFF00"
				+ "000000000000000000FFFFFF00FFFFFF^FS^XZ", new ZplResize(2).scale(zpl));
	}

	@Test
	public void leavesTextWithoutFactorOrWithZ64() throws Exception {
		String zpl = "^XA^FO10,20^GFA,8,8,2,:Z64:eJxjYGBgAAAABQAB:1a2b^FS^XZ";
		// Without a factor the text comes back unchanged.
		assertEquals(zpl, new ZplResize().scale(zpl));
		assertEquals("^XA^FO20.0,40.0^GFA,8,8,2,:Z64:eJxjYGBgAAAABQAB:1a2b^FS^XZ", new ZplResize(2).scale(zpl));
	}

	@Test
	public void unCompressAddsRepeatCounts() {
		// g (20) + H (2) = 22 digits fill one 11-byte row; ':' repeats it.
		String row = "AAAAAAAAAAAAAAAAAAAAAA\n";
		assertEquals(row + row, ZplHexCompressed.unCompress(11, "gHA:"));
	}
}
