/*
 * Wraps a byte array as PrinterContent; getBytes returns that same array, not a copy.
 */
package com.dalvitro.sdk.printer.internal;

import java.io.IOException;

public class BytesContent implements PrinterContent {

    public final byte[] data;

    public BytesContent(byte[] data) {
        this.data=data;
    }

    @Override
    public byte[] getBytes() throws IOException {
        return data;
    }
}
