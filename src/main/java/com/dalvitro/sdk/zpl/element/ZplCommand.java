package com.dalvitro.sdk.zpl.element;

/**
 * A raw ZPL command, written as given.
 */
public class ZplCommand extends ZplElement {
	public final String command;

	/**
	 * Returned verbatim: nothing is escaped and no ^FS is added.
	 */
	public ZplCommand(String command) {
		this.command = command;
	}

	@Override
	public String getZplCode() {
		return command;
	}
}
