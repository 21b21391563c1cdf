/*
 * Produces a ^FB field block that wraps text to a width in dots over a number of lines. The
 * shorter constructors default to one line and left alignment.
 */
package com.dalvitro.sdk.zpl.element;

public class ZplBlock extends ZplElement {
	public final int width;
	public final int numLines;
	public final Alignment alignment;

	public ZplBlock(int width, int numLines, Alignment alignment) {
		this.width = width;
		this.numLines = numLines;
		this.alignment = alignment;
	}

	public ZplBlock(int width, int numLines) {
		this(width, numLines, Alignment.LEFT);
	}

	public ZplBlock(int width) {
		this(width, 1);
	}

	@Override
	public String getZplCode() {
		StringBuilder zpl = new StringBuilder();
		// Line spacing is fixed at 1 and hanging indent at 0, so new ZplBlock(300) gives
		// ^FB300,1,1,L,0.
		zpl.append("^FB").append(width).append(",").append(numLines).append(",1,").append(alignment.value).append(",0");
		return zpl.toString();
	}

	public enum Alignment {
		LEFT("L"), CENTER("C"), RIGHT("R"), JUSTIFIED("J");

		public final String value;

		private Alignment(String val) {
			this.value = val;
		}
	}

}
