/*
 * Checks the printer back ends against real endpoints: a NetPrinter writes to a loopback
 * ServerSocket, a FilePrinter appends to a temporary file in a given charset, and
 * PrinterSocket.printDataIn sends one payload to a list of printers. Each printer here gets a
 * disconnection timeout of 0.
 */
package com.dalvitro.sdk.printer;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;

public class PrinterSocketTest {

    static final InetAddress LO = InetAddress.getLoopbackAddress();

    static NetPrinter net(ServerSocket server) {
        NetPrinter p = new NetPrinter("127.0.0.1", server.getLocalPort());
        p.disconnectionTimeout = 0;
        return p;
    }

    static FilePrinter file(String init) throws IOException {
        File f = File.createTempFile("printer", ".txt");
        f.deleteOnExit();
        Files.write(f.toPath(), init.getBytes("UTF-16BE"));
        FilePrinter p = new FilePrinter(f, "UTF-16BE");
        p.disconnectionTimeout = 0;
        return p;
    }

    static String read(FilePrinter p) throws IOException {
        return new String(Files.readAllBytes(p.getFile().toPath()), "UTF-16BE");
    }

    @Test
    public void netPrinterSendsExactBytes() throws Exception {
        byte[] data = {0x1B, 0x40, 'h', 'i', (byte) 0x80, 0};
        // With backlog 1 printData can connect and write before accept is called; readAllBytes
        // returns once the printer closes its side, so equal arrays show every byte, 0x80 and 0
        // included, went out unchanged.
        try (ServerSocket server = new ServerSocket(0, 1, LO)) {
            net(server).printData(data);
            try (InputStream in = server.accept().getInputStream()) {
                assertArrayEquals(data, in.readAllBytes());
            }
        }
    }

    @Test
    public void filePrinterAppendsInCharset() throws Exception {
        FilePrinter p = file("old ");
        // A byte of 128 or more is a char from U+0080 to U+00FF, not a negative value.
        p.printData("new\u00e9".getBytes("ISO-8859-1"));
        assertEquals("old new\u00e9", read(p));
    }

    @Test
    public void printDataInGoesOnPastAFailedPrinter() throws Exception {
        // Binding then closing the socket leaves a port with nothing listening, so connecting to
        // it fails.
        ServerSocket closed = new ServerSocket(0, 1, LO);
        closed.close();
        FilePrinter ok = file("");
        try {
            PrinterSocket.printDataIn("x".getBytes(), Arrays.asList(net(closed), ok));
            fail();
        } catch (IOException e) {
            // With several printers the failure is wrapped, so its message starts with the inner
            // exception's class name, yet the file printer after the failing one still gets the
            // data.
            assertEquals("java.io.IOException: Could not connect to the printer '127.0.0.1'", e.getMessage());
        }
        assertEquals("x", read(ok));
        try {
            PrinterSocket.printDataIn("x".getBytes(), Collections.singletonList(net(closed)));
            fail();
        } catch (IOException e) {
            // With one printer the original message comes through without the class-name prefix.
            assertEquals("Could not connect to the printer '127.0.0.1'", e.getMessage());
        }
    }
}
