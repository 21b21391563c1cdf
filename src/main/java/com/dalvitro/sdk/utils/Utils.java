/*
 * Static helpers: null-or-empty check, in-place reversal of an array range, joining values with a
 * separator, and decimal rounding.
 */
package com.dalvitro.sdk.utils;

public final class Utils {
	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	public static <V> void reverse(V[] array, int startIndexInclusive, int endIndexExclusive) {
		if (array == null) {
			return;
		}
		// Range is clamped to the array; e.g. length 5, range 1 to 10 swaps indexes 1 and 4, then
		// 2 and 3.
		int i = startIndexInclusive < 0 ? 0 : startIndexInclusive;
		for (int j = Math.min(array.length, endIndexExclusive) - 1; j > i; j--, i++) {
			V tmp = array[j];
			array[j] = array[i];
			array[i] = tmp;
		}
	}

	public static <V> void reverse(V[] array) {
		Utils.reverse(array, 0, array.length);
	}

	public static <V> String join(Iterable<V> args, String separator) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (V arg : args) {
			if (i > 0) {
				sb.append(separator);
			}
			// null elements become the text null.
			sb.append(String.valueOf(arg));
			i++;
		}
		return sb.toString();
	}

	public static String join(Object[] args, String separator) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (Object arg : args) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(String.valueOf(arg));
			i++;
		}
		return sb.toString();
	}

	public static double roundAvoid(double value, int places) {
		double scale = Math.pow(10, places);
		// E.g. 2.346 at 2 places: round(234.6) is 235, giving 2.35.
		return Math.round(value * scale) / scale;
	}

}
