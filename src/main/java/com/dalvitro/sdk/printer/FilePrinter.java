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
            FileOutputStream out = new FileOutputStream(file, this.append);
            try {
                this.writer = new OutputStreamWriter(out, this.charset);
            } catch (IOException | RuntimeException e) {
                // An unsupported charset name must not leave the file open.
                IOUtils.closeQuietly(out);
                throw e;
            }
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
        // Closing is quiet; write already flushed the writer, so its errors were reported there.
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
    public void write(byte[] b, int off, int len) throws IOException {
        super.write(b, off, len);
        // Flushed here, so an error such as a full disk fails the print instead of the quiet close.
        this.writer.flush();
    }

    @Override
    public void writeByte(int b) throws IOException {
        // Each byte goes through the writer as a char from U+0000 to U+00FF and is then encoded by
        // the charset, so values above 127 may become more than one byte in the file.
        this.writer.write(b & 0xFF);
    }

}
