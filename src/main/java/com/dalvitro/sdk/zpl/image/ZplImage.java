package com.dalvitro.sdk.zpl.image;

import com.dalvitro.sdk.zpl.element.ZplElement;

/**
 * Base of the ZPL image encodings.
 */
public abstract class ZplImage extends ZplElement {
}
