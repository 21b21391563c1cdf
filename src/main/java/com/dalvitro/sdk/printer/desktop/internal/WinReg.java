package com.dalvitro.sdk.printer.desktop.internal;

/**
 * Reads the Windows registry through Windows' own "reg query" command.
 */
public final class WinReg {
    static final int HKEY_CURRENT_USER = -2147483647;
    static final int HKEY_LOCAL_MACHINE = -2147483646;

    private WinReg() {
    }

    /**
     * Returns the REG_SZ value, or null where the key or value does not exist. "reg query" prints
     * the value as a line "    valueName    REG_SZ    value".
     */
    public static String readString(int hkey, String key, String valueName) {
        // Any hkey other than HKEY_LOCAL_MACHINE queries HKCU.
        String root = hkey == HKEY_LOCAL_MACHINE ? "HKLM" : "HKCU";
        String output = ShellUtils.executeRaw("reg", "query", root + "\\" + key, "/v", valueName);
        // The first line containing REG_SZ wins, and the value is trimmed. Other value types, such
        // as REG_DWORD, never match.
        for (String line : output.split("\\r?\\n")) {
            int index = line.indexOf("REG_SZ");
            if (index != -1) {
                return line.substring(index + "REG_SZ".length()).trim();
            }
        }
        return null;
    }
}
