/*
 * Sends print data over a plain TCP socket to a host and port, 9100 unless another is given. open
 * connects and caches the socket's two streams. read and writeByte use those streams directly, so
 * open must come first. close releases the streams and then the socket.
 */
package com.dalvitro.sdk.printer;

import com.dalvitro.sdk.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class NetPrinter extends PrinterSocket {

  public final InetSocketAddress socketAddress;
  private Socket socket;
  private OutputStream out;
  private InputStream in;

  public NetPrinter(String ip) {
    this(ip, 9100);
  }

  public NetPrinter(String ip, int port) {
    this(new InetSocketAddress(ip, port));
  }

  public NetPrinter(InetSocketAddress socketAddress) {
    this.socketAddress = socketAddress;
  }

  @Override
  public void open(long timeout) throws IOException {
    try {
      // A new socket is created on every call to open.
      this.socket = new Socket();
      // The long timeout is narrowed to int milliseconds, and Socket.connect treats 0 as waiting
      // without limit.
      socket.connect(this.socketAddress, (int) timeout);
      out = socket.getOutputStream();
      in = socket.getInputStream();
    } catch (IOException e) {
      throw e;
    }
  }

  @Override
  public boolean isConnected() {
    // Socket.isConnected reports whether a connection was ever made, so a closed socket is excluded.
    return socket != null && socket.isConnected() && !socket.isClosed();
  }

  @Override
  public void close() {
    // Errors while closing are ignored, so close never throws.
    try {
      if (socket != null) {
        IOUtils.closeQuietly(out);
        IOUtils.closeQuietly(in);
        socket.close();
      }
    } catch (IOException ex) {
    }
  }

  public String name() {
    return this.socketAddress.getHostString();
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    return in.read(b, off, len);
  }

  @Override
  public void writeByte(int b) throws IOException {
    // Writes one byte per call straight to the socket stream, with no buffering in this class.
    out.write(b);
  }

}
