/*
 * Emits one graphic-box field: ^FO sets the top-left origin, ^GB draws the box from width, height
 * and border thickness, and ^FS closes the field.
 */
package com.dalvitro.sdk.zpl.element;

/**
 * Graphic box at (x, y); a thickness of 1 draws a one-dot frame.
 */
public class ZplRectangle extends ZplElement {
	public final int x;
	public final int y;
	public final int width;
	public final int height;
	public final int thickness;

	public ZplRectangle(int x, int y, int width, int height, int thickness) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.thickness = thickness;
	}

	@Override
	public String getZplCode() {
		StringBuilder zpl = new StringBuilder();
		zpl.append("^FO").append(x).append(",").append(y);
		// Values go out unchecked, so a 100x50 box with thickness 3 at (10,20) gives
		// ^FO10,20^GB100,50,3^FS.
		zpl.append("^GB").append(width).append(",").append(height).append(",").append(thickness);
		zpl.append("^FS");
		return zpl.toString();
	}
}
