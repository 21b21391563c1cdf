/*
 * Runs external commands and reads their output as text. executeRaw returns a command's output
 * joined into one string, or "" on an I/O failure. execute only reports whether the command exited
 * with status 0.
 */
package com.dalvitro.sdk.printer.desktop.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringJoiner;

public final class ShellUtils {
    private ShellUtils() {
    }

    /**
     * Lines are rejoined with the platform line separator, so the last line has no trailing
     * separator. When closeInput is set, the stream is closed in the finally block even if reading
     * fails.
     */
    public static String readLines(InputStream inputStream, boolean closeInput) throws IOException {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            StringJoiner result = new StringJoiner(System.getProperty("line.separator"));
            String resultLine = null;
            while ((resultLine = reader.readLine()) != null){
                result.add(resultLine);
            }
            return result.toString();
        } finally {
            if (closeInput)
                inputStream.close();
        }
    }

    public static String readLines(Process process,  boolean closeInput) throws IOException {
        String out;
        out = readLines(process.getInputStream(), closeInput);
        if(out!=null) return out;
        out = readLines(process.getErrorStream(), closeInput);
        if(out!=null) return out;
        return "";
    }

    public static String executeRaw(String... args) {
        Runtime r = Runtime.getRuntime();
        Process proc = null;
        try {
            proc = r.exec(args);
            return readLines(proc, true);
        } catch (IOException e) {
            e.printStackTrace(System.out);
        }
        return "";
    }

    public static boolean execute(String... args) {
        Runtime r = Runtime.getRuntime();
        Process proc = null;
        try {
            proc = r.exec(args);
            // drain the output so the process does not block
            while (proc.getInputStream().read() != -1 ) {
            }
            // Waiting comes after draining; exit status 0 gives true, and any exception or other
            // status gives false.
            proc.waitFor();
            if (proc.exitValue() == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        return false;
    }
}
