package com.dalvitro.sdk.zpl.image;

import com.dalvitro.sdk.graphics.PixelImage;

/**
 * Image as an uncompressed ASCII-hex ^GFA command, without ^FO and ^FS.
 */
public class ZplHexImage extends ZplImage {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	protected final PixelImage image;

	public ZplHexImage(PixelImage image) {
		this.image = image;
	}

	@Override
	public String getZplCode() {
		int widthBytes = image.getHorizontalBytesOfRaster();
		// Rows times bytes per row, e.g. 2 bytes by 3 rows gives 6.
		int total = widthBytes * image.getHeight();
		byte[] raster = image.getRasterBytes(128);
		// Room for the header plus two hex digits per raster byte.
		StringBuilder zpl = new StringBuilder(24 + raster.length * 2);
		// Binary and graphic byte counts are the same, since the data is not compressed.
		zpl.append("^GFA,").append(total).append(",").append(total).append(",").append(widthBytes).append(",");
		for (byte b : raster) {
			// High nibble first; the masks drop the sign of negative bytes, so 0xC0 gives "C0",
			// not a negative digit.
			zpl.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
		}
		return zpl.toString();
	}

	/**
	 * Each hex digit becomes four '0'/'1' characters, most significant bit first; '\n' is kept.
	 */
	public static CharSequence rasterBytesHexToBinary(CharSequence hex) {
		StringBuilder binary = new StringBuilder(hex.length() * 4);
		for (int i = 0; i < hex.length(); i++) {
			char c = hex.charAt(i);
			if (c == '\n') {
				binary.append(c);
			} else {
				// 'A' gives "1010". A character that is not a hex digit yields -1 and so "1111".
				int value = Character.digit(c, 16);
				for (int bit = 3; bit >= 0; bit--) {
					binary.append((value >> bit) & 1);
				}
			}
		}
		return binary;
	}
}
