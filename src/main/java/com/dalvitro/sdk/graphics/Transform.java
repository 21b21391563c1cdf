package com.dalvitro.sdk.graphics;

/**
 * An operation on a whole image, such as dithering; applied through PixelImage.transform.
 */
public interface Transform {

  /**
   * Nothing is returned, so a transform changes the image it is given.
   */
  void apply(PixelImage image);
}
