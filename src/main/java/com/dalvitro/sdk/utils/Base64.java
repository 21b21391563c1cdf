package com.dalvitro.sdk.utils;

/**
 * Standard Base64; the decoder also takes line-wrapped text, as Android's encoder writes it.
 */
public final class Base64 {
	private Base64() {
	}

	public static java.util.Base64.Decoder getDecoder() {
		// The MIME decoder skips line breaks and other characters outside the Base64 alphabet
		// instead of failing on them.
		return java.util.Base64.getMimeDecoder();
	}
}
