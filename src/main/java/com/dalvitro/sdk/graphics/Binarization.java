package com.dalvitro.sdk.graphics;

/**
 * The raster bit of a pixel: 1 prints a dot, 0 leaves the paper blank.
 */
public enum Binarization {
  /**
   * rawValue is the bit written into the raster, so BLACK must stay 1.
   */
  BLACK(1), WHITE(0);

  public final int rawValue;

  private Binarization(int rawValue) {
    this.rawValue = rawValue;
  }
}
