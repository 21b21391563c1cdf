package com.dalvitro.sdk.tspl.elements;

import java.io.IOException;

/**
 * One TSPL command line, without its line break; Tspl.write adds it.
 */
public abstract class TsplCommand {

    public abstract String getTsplCommand() throws IOException;
}
