/*
 * Common type for content that yields its bytes on demand.
 */
package com.dalvitro.sdk.printer.internal;

import java.io.IOException;

public interface PrinterContent {
    byte[] getBytes()throws IOException;
}
