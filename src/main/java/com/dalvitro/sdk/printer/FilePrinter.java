package com.dalvitro.sdk.printer;

import com.dalvitro.sdk.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes printer output as text to a file; reading is not supported.
 */
public class FilePrinter extends PrinterSocket {

    final File file;
    final String charset;
    final boolean append;

    Writer writer;
    boolean isConnected;

    public FilePrinter(File file, String charset, boolean append) {
        this.file = file;
        this.charset = charset;
        this.append = append;
    }

    public FilePrinter(File file, String charset) {
        this(file, charset, true);
    }

    public FilePrinter(String filename, String charset, boolean append) {
        this(new File(filename), charset, append);
    }

    public FilePrinter(String filename, String charset) {
        this(filename, charset, true);
    }

    @Override
    public void open(long timeout) throws IOException {
        // A null or empty charset uses the platform default encoding through FileWriter.
        if (this.charset != null && !this.charset.isEmpty()) {
            // The timeout is ignored; opening a file does not wait.
            this.writer = new OutputStreamWriter(new FileOutputStream(file, this.append), this.charset);
        } else {
            this.writer = new FileWriter(file, this.append);
        }
        isConnected = true;
    }

    public boolean isConnected() throws IOException {
        return this.isConnected;
    }

    @Override
    public void close() {
        // Closing is quiet, so write errors buffered in the writer are not reported here.
        IOUtils.closeQuietly(writer);
        isConnected = false;
    }

    public File getFile() {
        return this.file;
    }

    public String name() {
        return this.file.toString();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void writeByte(int b) throws IOException {
        // Each byte goes through the writer as a char and is then encoded by the charset, so
        // values above 127 may become more than one byte in the file.
        this.writer.write(b);
    }

}
