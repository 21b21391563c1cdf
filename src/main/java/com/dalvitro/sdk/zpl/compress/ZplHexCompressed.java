package com.dalvitro.sdk.zpl.compress;

/**
 * ZPL's ASCII-hex compression of ^GF data (repeat counts, ',' '!' and ':').
 */
public class ZplHexCompressed {

	/**
	 * Expands the data into rows of widthBytes * 2 hex digits, each ended by '\n'. G-Y repeat the
	 * next digit 1-19 times and g-z 20-400 times, counts adding up (e.g. "hJ" is 43); ',' fills
	 * the rest of the row with '0', '!' with 'F'; ':' repeats the previous row.
	 */
	public static String unCompress(int widthBytes, String data) {
		int rowLength = widthBytes * 2;
		StringBuilder out = new StringBuilder();
		StringBuilder row = new StringBuilder(rowLength);
		String previousRow = "";
		int count = 0;
		for (int i = 0; i < data.length(); i++) {
			char c = data.charAt(i);
			if (c >= 'G' && c <= 'Y') {
				// Counts add up: 'G' adds 1 and 'J' adds 4.
				count += c - 'G' + 1;
				continue;
			}
			if (c >= 'g' && c <= 'z') {
				// 'g' adds 20 and 'h' adds 40, so "hJ" gives 44.
				count += (c - 'g' + 1) * 20;
				continue;
			}
			if (c == ':') {
				row.setLength(0);
				// Before any full row exists, previousRow is empty, so ':' leaves an empty row.
				row.append(previousRow);
			} else if (c == ',' || c == '!') {
				char fill = c == ',' ? '0' : 'F';
				while (row.length() < rowLength) {
					row.append(fill);
				}
			} else {
				// A run can carry over into the next row. A digit with no count before it is
				// written once.
				for (int n = Math.max(count, 1); n > 0; n--) {
					row.append(c);
					if (row.length() == rowLength) {
						previousRow = row.toString();
						out.append(previousRow).append('\n');
						row.setLength(0);
					}
				}
				count = 0;
				continue;
			}
			// A count placed before ',', '!' or ':' is dropped.
			count = 0;
			if (row.length() >= rowLength) {
				previousRow = row.toString();
				out.append(previousRow).append('\n');
				row.setLength(0);
			}
		}
		// A final partial row is added without '\n'.
		out.append(row);
		return out.toString();
	}
}
