/*
 * Builds a text field. The constructor fixes the position and text, and font, block and
 * justification are set through chained setters. getZplCode emits ^FO with an optional
 * justification, an ^A font command, the ^FB block, then the data through the inherited fd. Any of
 * the three left null is left out of the output.
 */
package com.dalvitro.sdk.zpl.element;

public class ZplText extends ZplField {
	protected ZplBlock block;
	protected ZplFont font;
	protected Justification justification;

	protected final int x;
	protected final int y;
	protected final String text;

	public ZplText(int x, int y, String text) {
		this.x = x;
		this.y = y;
		this.text = text;
	}

	public ZplFont getFont() {
		return font;
	}

	public ZplText setFont(ZplFont font) {
		this.font = font;
		return this;
	}

	public ZplText setFont(ZplFont.Type type, int fontWidth, int fontHeight) {
		return setFont(new ZplFont(type, fontWidth, fontHeight));
	}

	public ZplText setFont(ZplFont.Type type, int fontSize) {
		return setFont(new ZplFont(type, fontSize));
	}

	public Justification getJustification() {
		return justification;
	}

	/**
	 * LEFT: left justification, RIGHT: right justification, AUTO: auto
	 * justification
	 *
	 * if RIGHT or AUTO is used, ^FB should also be used
	 * 
	 * @param justification
	 */
	public ZplText setJustification(Justification justification) {
		this.justification = justification;
		return this;
	}

	public ZplBlock getBlock() {
		return block;
	}

	public ZplText setBlock(ZplBlock block) {
		this.block = block;
		return this;
	}

	public ZplText setBlock(int width, int numLines, ZplBlock.Alignment alignment) {
		return setBlock(new ZplBlock(width, numLines, alignment));
	}

	public ZplText setBlock(int width, int numLines) {
		return setBlock(new ZplBlock(width, numLines));
	}

	public ZplText setBlock(int width) {
		return setBlock(new ZplBlock(width));
	}

	@Override
	public String getZplCode() {
		StringBuilder zpl = new StringBuilder();
		zpl.append("^FO").append(x).append(",").append(y);
		// Justification becomes the third ^FO parameter, so RIGHT at (10,20) gives ^FO10,20,1.
		if (justification != null) {
			zpl.append(",").append(justification.value);
		}
		if (font != null) {
			// Orientation is fixed at N, and the height is written before the width, following the
			// ^A parameter order.
			zpl.append("^A").append(font.type.value).append("N,")
					.append(font.height).append(",").append(font.width);
		}

		// The block goes before the data so the printer applies it to this field; getZplCode on
		// the block supplies its own ^FB prefix.
		if (block != null) {
			zpl.append(block.getZplCode());
		}

		zpl.append(fd(text));

		return zpl.toString();
	}

	public enum Justification {
		/**
		 * These values are the justification codes written into ^FO.
		 */
		LEFT(0), RIGHT(1), AUTO(2);

		public final int value;

		private Justification(int val) {
			this.value = val;
		}
	}

}
