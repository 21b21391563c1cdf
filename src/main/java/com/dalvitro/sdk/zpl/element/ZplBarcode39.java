package com.dalvitro.sdk.zpl.element;

/**
 * Emits one Code 39 field at (x, y); width, wideBarRatio and height go to ^BY, rotation, height and
 * barcodeTxt to ^B3.
 */
public class ZplBarcode39 extends ZplField {
	protected int width = 2;
	protected int height = 40;
	/**
	 * Sent as the second ^BY parameter, between module width and height; for example width 2,
	 * ratio 1, height 40 gives ^BY2,1,40.
	 */
	protected int wideBarRatio = 1; // ratio barras largas/cortas
	protected Rotation rotation = Rotation.NORMAL;
	protected BarcodeTxt barcodeTxt = BarcodeTxt.YES;

	protected final int x;
	protected final int y;
	protected final String text;

	public ZplBarcode39(int x, int y, String text) {
		this.x = x;
		this.y = y;
		this.text = text;
	}

	public BarcodeTxt getBarcodeTxt() {
		return barcodeTxt;
	}

	/**
	 * Enable or disable text on the barcode
	 * 
	 * @param barcodeTxt
	 */
	public ZplBarcode39 setBarcodeTxt(BarcodeTxt barcodeTxt) {
		this.barcodeTxt = barcodeTxt;
		return this;
	}

	public Rotation getRotation() {
		return rotation;
	}

	public ZplBarcode39 setRotation(Rotation rotation) {
		this.rotation = rotation;
		return this;
	}

	public ZplBarcode39 setBarCodeSize(int width, int height) {
		this.width = width;
		this.height = height;
		return this;
	}

	public int getWideBarRatio() {
		return wideBarRatio;
	}

	public ZplBarcode39 setWideBarRatio(int wideBarRatio) {
		this.wideBarRatio = wideBarRatio;
		return this;
	}

	@Override
	public String getZplCode() {
		StringBuilder zpl = new StringBuilder();

		zpl.append("^FO").append(x).append(",").append(y);
		// ^BY sets defaults for the barcode that follows, so it has to precede the barcode
		// command.
		zpl.append("^BY").append(width).append(",").append(wideBarRatio).append(",").append(height);
		// ^B3 parameters: orientation, no mod-43 check digit, height, interpretation line, not above.
		zpl.append("^B3").append(rotation.value).append(",N,").append(height).append(",").append(barcodeTxt.value).append(",N");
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
