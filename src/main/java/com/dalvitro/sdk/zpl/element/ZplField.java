package com.dalvitro.sdk.zpl.element;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ZplField extends ZplElement {
	/**
	 * Shared static map, safe for concurrent calls to asciiHexa.
	 */
	private static final Map<Integer, String> CACHE_ASCII_HEX = new ConcurrentHashMap<Integer, String>();

	protected Integer internationalCharacter;
	protected boolean autoFormatHex = true;

	public boolean isAutoFormatHex() {
		return autoFormatHex;
	}

	/**
	 * If true, advanced text formatting is enabled to allow the use of UTF-8
	 * characters.
	 * 
	 * Use {@link #setInternationalCharacter(Integer)} to apply.
	 * 
	 * @param autoFormatHex
	 */
	public ZplField setAutoFormatHex(boolean autoFormatHex) {
		this.autoFormatHex = autoFormatHex;
		return this;
	}

	public Integer getInternationalCharacter() {
		return internationalCharacter;
	}

	/**
	 * Define which character set to use for international characters sets.
	 * 
	 * Use 28 for UTF-8.
	 * 
	 * @param internationalCharacter
	 */
	public ZplField setInternationalCharacter(Integer internationalCharacter) {
		this.internationalCharacter = internationalCharacter;
		return this;
	}

	public ZplField utf8() {
		return setInternationalCharacter(28);
	}

	/**
	 * Two uppercase hex digits for values up to 255; larger values yield more digits, e.g. 0x20AC
	 * gives 20AC.
	 */
	public static String asciiHexa(int ascii) {
		String hex = CACHE_ASCII_HEX.get(ascii);
		if (hex == null) {
			hex = String.format("%02X", ascii);
			CACHE_ASCII_HEX.put(ascii, hex);
		}
		return hex;
	}

	/**
	 * Keeps letters, digits and space; every other char becomes a backslash plus its hex code,
	 * e.g. "A-1" becomes "A\2D1", or above U+00FF one per UTF-8 byte. Empty input gives an empty
	 * string.
	 */
	public static String formatField(CharSequence input) {
		StringBuilder sb = new StringBuilder(input.length());
		for (int i = 0; i < input.length(); i++) {
			char character = input.charAt(i);
			int ascii = character;
			// if char is not a 'normal' char
			if (Character.isLetter(ascii) == false && Character.isDigit(ascii) == false && ascii != ' ') {
				// convert ascii to hexa; the printer decodes two hex digits per escape
				if (ascii > 0xFF) {
					for (byte b : String.valueOf(character).getBytes(StandardCharsets.UTF_8)) {
						sb.append('\\').append(asciiHexa(b & 0xFF));
					}
				} else {
					sb.append('\\').append(asciiHexa(ascii));
				}
			} else {
				sb.append(character);
			}
		}
		return sb.toString();
	}

	/**
	 * ^FH must precede ^FD so the printer decodes the backslash-hex escapes made by formatField;
	 * when autoFormatHex is false the data goes out raw.
	 */
	protected String fd(String data) {
		StringBuilder sb = new StringBuilder();
		if (autoFormatHex) {
			sb.append("^FH\\");
		}
		// ^CI is emitted inside the field, before ^FD, only when a character set was chosen.
		if (internationalCharacter != null) {
			sb.append("^CI").append(internationalCharacter);
		}
		sb.append("^FD");
		sb.append(autoFormatHex ? formatField(data) : data);
		sb.append("^FS");

		return sb.toString();
	}

}
