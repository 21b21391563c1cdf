/*
 * Builds a QR code field. The constructor fixes the position and the data, and setters pick the
 * model, magnification size and error correction level. getZplCode writes ^FO and ^BQ, then the
 * data with the level and input mode in front. It writes ^FH and ^FD itself instead of calling fd,
 * so internationalCharacter is never written here.
 */
package com.dalvitro.sdk.zpl.element;

public class ZplQrCode extends ZplField {
	protected int size = 4;
	protected Model model = Model._2;
	protected ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.M;
	/**
	 * Input mode placed after the level at the start of the data; A selects automatic mode.
	 */
	protected String characterMode = "A";

	protected final int x;
	protected final int y;
	protected final String text;

	public ZplQrCode(int x, int y, String text) {
		this.x = x;
		this.y = y;
		this.text = text;
	}

	public Model getModel() {
		return model;
	}

	public ZplQrCode setModel(Model model) {
		this.model = model;
		return this;
	}

	public ErrorCorrectionLevel getErrorCorrectionLevel() {
		return errorCorrectionLevel;
	}

	public ZplQrCode setErrorCorrectionLevel(ErrorCorrectionLevel errorCorrectionLevel) {
		this.errorCorrectionLevel = errorCorrectionLevel;
		return this;
	}

	public int getSize() {
		return size;
	}

	public ZplQrCode setSize(int size) {
		this.size = size;
		return this;
	}

	@Override
	public String getZplCode() {
		StringBuilder zpl = new StringBuilder();
		zpl.append("^FO").append(x).append(",").append(y);
		// Orientation is always N; model holds a character code, so it is cast back to the character.
		zpl.append("^BQN,").append((char) model.value).append(",").append(size); // N = upright
		if (autoFormatHex) {
			// The level and mode stay outside formatField, so with the defaults the text A-1 gives
			// ^FH\^FDMA,A\2D1^FS.
			zpl.append("^FH\\^FD").append(errorCorrectionLevel.value).append(characterMode).append(",").append(formatField(text)).append("^FS");
		} else {
			zpl.append("^FD").append(errorCorrectionLevel.value).append(characterMode).append(",").append(text).append("^FS");
		}
		return zpl.toString();
	}

	public enum Model {
		_1('1'), _2('2');
		/**
		 * Holds the character code of the model digit, so _2 stores 50 and getZplCode prints it
		 * back as 2.
		 */
		public byte value;

		private Model(int value) {
			this.value = (byte) value;
		}
	}

	public enum ErrorCorrectionLevel {
		H("H"), Q("Q"), M("M"), L("L");
		public final String value;

		private ErrorCorrectionLevel(String value) {
			this.value = value;
		}
	}

}
