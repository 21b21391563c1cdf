/*
 * Writes TSPL label commands to a wrapped stream. Each method formats one command as text and
 * sends it through writeLine, which appends CR LF. Element objects supply their own text through
 * write(TsplCommand). A file download sends a header, then the raw bytes, then a line break. The
 * class does not check command order, so callers choose the order of setup, drawing and PRINT
 * commands.
 */
package com.dalvitro.sdk.tspl;

import com.dalvitro.sdk.printer.PrinterSocket;
import com.dalvitro.sdk.tspl.elements.TsplCommand;
import com.dalvitro.sdk.utils.IOUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Classe responsável por implementar alguns Comandos definidos na Especificação TSPL
 */
public class Tspl extends DataOutputStream {

    public Tspl(OutputStream out) {
        super(out);
    }

    /**
     * SIZE Define o tamanho da etiqueta
     */
    public void setSize(String width, String height) throws IOException {
        writeLine("SIZE " + width + ", " + height);
    }

    public enum Units {
        INCH, MM
    }

    /**
     * Floats print with a decimal point, so (50, 30, MM) writes "SIZE 50.0 mm, 30.0 mm" and (2, 1,
     * INCH) writes "SIZE 2.0, 1.0"; a null unit writes nothing.
     */
    public void setSize(float width, float height, Units units) throws IOException {
        if (units == Units.MM)
            setSize(width + " mm", height + " mm");
        else if (units == Units.INCH)
            setSize(width + "", height + "");
    }

    /**
     * SPEED
     */
    public void setSpeed(int value) throws IOException {
        writeLine("SPEED " + value);
    }

    /**
     * DENSITY
     */
    public void setDensity(int value) throws IOException {
        writeLine("DENSITY " + value);
    }

    /**
     * GAP
     */
    public void setGap(float space, float adjust, boolean marklabel, Units units) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append(marklabel ? "BLINE " : "GAP ");
        // (2, 0, MM) writes "GAP 2.0 mm, 0.0 mm"; with INCH the numbers carry no unit, and a null
        // unit leaves just "GAP " on the line.
        if (units == Units.MM) {
            sb.append(space).append(" mm, ").append(adjust).append(" mm");
        } else if (units == Units.INCH) {
            sb.append(space).append(", ").append(adjust).append("");
        }
        writeLine(sb.toString());
    }

    public void setGap(float space, float adjust, Units units) throws IOException {
        setGap(space, adjust, false, units);
    }

    public void setContinuous() throws IOException {
        // Writes "GAP 0.0 mm, 0.0 mm".
        setGap(0, 0, Units.MM);
    }

    public enum Ribbon {
        ON("SET RIBBON ON"), OFF("SET RIBBON OFF"), INSIDE("SET RIBBON INSIDE"), OUTSIDE("SET RIBBON OUTSIDE");

        /**
         * Each constant carries the full command line, not just the option word.
         */
        public String value;

        Ribbon(String value) {
            this.value = value;
        }
    }

    /**
     * RIBBON
     */
    public void setRibbon(Ribbon value) throws IOException {
        writeLine(value.value);
    }

    /**
     * DIRECTION
     */
    public void setDirection(int value, int value2) throws IOException {
        writeLine("DIRECTION " + value + "," + value2);
    }

    /**
     * REFERENCE
     */
    public void setReference(int x, int y) throws IOException {
        writeLine("REFERENCE " + x + "," + y);
    }

    /**
     * OFFSET
     */
    public void setOffset(float value) throws IOException {
        // Always in millimetres; for example, 1.5 writes "OFFSET 1.5 mm".
        writeLine("OFFSET " + value + " mm");
    }

    /**
     * CODEPAGE
     * 
     * @param value
     * @throws IOException
     */
    public void setCodepage(String value) throws IOException {
        writeLine("CODEPAGE " + value);
    }

    /**
     * Adiciona um comando
     */
    public Tspl write(TsplCommand command) throws IOException {
        // Returns this so that several elements can be chained.
        writeLine(command.getTsplCommand());
        return this;
    }

    /**
     * DOWNLOAD, Imagens, etc
     */
    public void downloadfile(String filename, File input) throws IOException {
        // The declared size is the file length, taken before reading, and the raw bytes follow the
        // header's final comma with no line break.
        writeBytes("DOWNLOAD F,\"" + filename + "\"," + input.length() + ",");
        write(IOUtils.readByteArray(input));
        writeBytes("\r\n");
        PrinterSocket.delay(100);
    }

    /**
     * Download a byte array
     */
    public void downloadfile(String filename, byte[] input) throws IOException {
        writeBytes("DOWNLOAD F,\"" + filename + "\"," + input.length + ",");
        write(input);
        writeBytes("\r\n");
        PrinterSocket.delay(100);
    }

    /**
     * Download a Stream
     */
    public void downloadfile(String filename, InputStream input) throws IOException {
        try {
            // The declared size is input.available() at that moment; the stream is closed in
            // finally even when writing fails.
            writeBytes("DOWNLOAD F,\"" + filename + "\"," + input.available() + ",");
            write(IOUtils.readByteArray(input));
            writeBytes("\r\n");
            PrinterSocket.delay(100);
        } finally {
            input.close();
        }
    }

    /**
     * PUTBMP
     */
    public void putbmp(int x, int y, String filename) throws IOException {
        writeLine("PUTBMP " + x + ", " + y + ", \"" + filename + "\"");
    }

    /**
     * Prints Command
     */
    public void copys(int printQuanity, int labelQuantity) throws IOException {
        // For example, (1, 2) writes "PRINT 1, 2".
        writeLine("PRINT " + printQuanity + ", " + labelQuantity);
    }

    /**
     * FORMFEED
     */
    public void formfeed() throws IOException {
        writeLine("FORMFEED");
    }

    /**
     * SET TEAR OFF
     */
    public void nobackfeed() throws IOException {
        writeLine("SET TEAR OFF");
    }

    /**
     * CLS
     */
    public void cls() throws IOException {
        writeLine("CLS");
    }

    /**
     * Returns text properly escaped
     * 
     * @param text
     * @return escaped string
     */
    public static String escape(String text) {
        // Each double quote becomes \["], so a"b becomes a\["]b and the quote can sit inside a
        // quoted argument.
        return text.replace("\"", "\\[\"]");
    }

    /**
     * Writes the CMD plus new line
     * 
     * @param cmd
     * @throws IOException
     */
    public void writeLine(String cmd) throws IOException {
        // writeBytes keeps only the low eight bits of each char, so text outside that range is
        // altered.
        writeBytes(cmd + "\r\n");
    }

    /**
     * Restart TSPL language interpreter
     * 
     * @throws IOException
     */
    public void restart() throws IOException {
        // Sent as raw bytes with no CR LF, unlike the other commands.
        write(new byte[] { 0x1B, 0x21, 0x52 });
    }
}
