/*
 * Holds text and a charset name, and encodes the text on each getBytes call.
 */
package com.dalvitro.sdk.printer.internal;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class StringContent implements PrinterContent {

    public final String str;
    public final String charset;

    /**
     * @param str text to be printed
     * @param charset
     */
    public StringContent(String str, String charset) {
        this.str=str;
        this.charset = charset;
    }

    /**
     * Decodes the bytes with the charset; getBytes later encodes them again with the same one.
     */
    public StringContent(byte[]data, String charset) throws UnsupportedEncodingException {
        this(new String(data,charset),charset);
    }

    public StringContent(String str) {
        this(str,null);
    }

    @Override
    public byte[] getBytes() throws IOException {
        // A null or empty charset falls back to the platform default encoding.
        if(charset==null || charset.isEmpty())
            return str.getBytes();
        return str.getBytes(charset);
    }
}
