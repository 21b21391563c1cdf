package com.dalvitro.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IOUtils {
	private IOUtils() {
	}

	/**
	 * Closes without reporting errors; null is allowed.
	 */
	public static void closeQuietly(Closeable closeable) {
		// Only IOException is swallowed; runtime exceptions from close still propagate.
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			// ignored
		}
	}

	public static byte[] readByteArray(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			// try-with-resources closes the file even when reading fails.
			return readByteArray(in);
		}
	}

	/**
	 * Reads to the end of the stream; the stream is left open.
	 */
	public static byte[] readByteArray(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
