/*
 * Builds a Code 128 bar code field for a ZPL label. The constructor fixes the position and the
 * data, and chained setters change the module width, height, rotation and printed text line.
 * getZplCode joins ^FO, ^BY and ^BC, then passes the data to the inherited fd, which adds the
 * hex-escape and character-set prefixes.
 */
package com.dalvitro.sdk.zpl.element;

public class ZplBarcode128 extends ZplField {
	protected int width = 2;
	protected int height = 40;
	protected Rotation rotation = Rotation.NORMAL;
	protected BarcodeTxt barcodeTxt = BarcodeTxt.YES;

	protected final int x;
	protected final int y;
	protected final String text;

	public ZplBarcode128(int x, int y, String text) {
		this.x = x;
		this.y = y;
		this.text = text;
	}

	public BarcodeTxt getBarcodeTxt() {
		return barcodeTxt;
	}

	public ZplBarcode128 setBarcodeTxt(BarcodeTxt barcodeTxt) {
		this.barcodeTxt = barcodeTxt;
		return this;
	}

	public Rotation getRotation() {
		return rotation;
	}

	public ZplBarcode128 setRotation(Rotation rotation) {
		this.rotation = rotation;
		return this;
	}

	public ZplBarcode128 setBarCodeSize(int width, int height) {
		this.width = width;
		this.height = height;
		return this;
	}

	@Override
	public String getZplCode() {
		StringBuilder zpl = new StringBuilder();

		zpl.append("^FO").append(x).append(",").append(y);
		// Only the module width goes to ^BY here; the height is given to ^BC instead.
		zpl.append("^BY").append(width);
		// The trailing N,N turn off the text line above the code and the UCC check digit, so the
		// defaults give ^BCN,40,Y,N,N.
		zpl.append("^BC").append(rotation.value).append(",").append(height).append(",").append(barcodeTxt.value)
				.append(",N,N");
		zpl.append(fd(text));

		return zpl.toString();
	}

	public enum BarcodeTxt {
		NOT("N"), YES("Y");

		public String value;

		private BarcodeTxt(String value) {
			this.value = value;
		}

	}

	public enum Rotation {
		NORMAL("N"), ROTATE_90("R"), INVERTED("I"), READ_FROM_BOTTOM("B");
		public final String value;

		private Rotation(String val) {
			this.value = val;
		}
	}

}
