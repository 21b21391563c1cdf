package com.dalvitro.sdk.zpl.element;

/**
 * A resident printer font with its character width and height in dots.
 */
public class ZplFont {
	public final Type type;
	public final int width;
	public final int height;

	public ZplFont(Type type, int width, int height) {
		this.type = type;
		this.width = width;
		this.height = height;
	}

	/**
	 * Square font: the one size is used as both width and height.
	 */
	public ZplFont(Type type, int size) {
		this(type, size, size);
	}

	public enum Type {
		/**
		 * _0 stands for font "0", since an enum constant cannot start with a digit.
		 */
		_0("0"), A("A"), B("B"), C("C"), D("D"), E("E"), F("F"), G("G"), H("H");

		public final String value;

		private Type(String value) {
			this.value = value;
		}
	}
}
