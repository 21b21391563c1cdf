package com.dalvitro.sdk.graphics;

/**
 * Maps one ARGB pixel to another, pixel by pixel.
 */
public interface Filter {

  /**
   * Returns the pixel unchanged.
   */
  Filter NONE = argb -> argb;

  /**
   * With a single abstract method, filters can be lambdas, as NONE is.
   */
  int pixel(int argb);
}
