/*
 * Base for every label element: subclasses return a ZPL fragment from getZplCode, and
 * getZplCodeLabel wraps it between ^XA and ^XZ as a standalone label, each line ending in CRLF.
 */
package com.dalvitro.sdk.zpl.element;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public abstract class ZplElement {

	public abstract String getZplCode() throws Exception;

	public String getZplCodeLabel() throws Exception {
		StringBuilder zpl = new StringBuilder();
		zpl.append("^XA").append("\r\n");
		zpl.append(getZplCode()).append("\r\n");
		zpl.append("^XZ").append("\r\n");
		return zpl.toString();
	}

	/**
	 * Writes the fragment only, not the ^XA/^XZ wrapper, in UTF-8.
	 */
	public void writeTo(OutputStream out) throws Exception {
		String zpl = getZplCode();
		out.write(zpl.getBytes(StandardCharsets.UTF_8));
	}

}
