package com.dalvitro.sdk;

/**
 * Length units of label sizes, converted to printer dots.
 */
public enum Unit {
	INCH(1f), MM(25.4f);

	private final float perInch;

	private Unit(float perInch) {
		this.perInch = perInch;
	}

	/**
	 * For example 4 inches at 203 dpi are 812 dots, and 50 mm at 203 dpi are 400 dots.
	 */
	public int toDots(float value, int dpi) {
		// perInch is how many units make one inch. Rounding gives the nearest whole dot.
		return Math.round(value / perInch * dpi);
	}
}
