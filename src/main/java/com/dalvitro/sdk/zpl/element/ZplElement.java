package com.dalvitro.sdk.zpl.element;

import java.io.OutputStream;

/**
 * Base for every label part; subclasses return a ZPL fragment without label start or end.
 */
public abstract class ZplElement {

	public abstract String getZplCode() throws Exception;

	public String getZplCodeLabel() throws Exception {
		StringBuilder zpl = new StringBuilder();
		// ^XA and ^XZ wrap the fragment so it prints as a complete label on its own.
		zpl.append("^XA").append("\r\n");
		zpl.append(getZplCode()).append("\r\n");
		zpl.append("^XZ").append("\r\n");
		return zpl.toString();
	}

	/**
	 * Writes the fragment only, not the ^XA/^XZ wrapper; each char is passed to write(int), which
	 * keeps only its low byte.
	 */
	public void writeTo(OutputStream out) throws Exception {
		String zpl = getZplCode();
		for (int i = 0; i < zpl.length(); i++) {
			out.write(zpl.charAt(i));
		}
	}

}
