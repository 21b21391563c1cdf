package com.dalvitro.sdk.printer;

import com.dalvitro.sdk.printer.internal.PrinterContent;
import com.dalvitro.sdk.utils.Utils;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class PrinterSocket implements Closeable {

	public long connectionTimeout = 8000;
	public long disconnectionTimeout = 750;

    public abstract void open(long timeout) throws IOException;

    public abstract boolean isConnected() throws IOException;

    public abstract String name();

    public void open() throws IOException {
        this.open(this.connectionTimeout);
    }

    @Override
    public abstract void close();

    /**
     * Waits before closing so the device can take the last bytes already sent.
     */
    public void close(long disconnectionTimeout) {
        delay(disconnectionTimeout);
        close();
    }

    public abstract int read(byte[] b, int off, int len) throws IOException;

    public int read(byte[] b) throws IOException {
        return this.read(b, 0, b.length);
    }

    public abstract void writeByte(int b) throws IOException;

    public void write(byte[] b, int off, int len) throws IOException {
		if (b == null) {
			throw new NullPointerException();
		} else if (off < 0 || off > b.length || len < 0 ||
				off + len > b.length || off + len < 0) {
			throw new IndexOutOfBoundsException();
		} else if (len == 0) {
			return;
		}
		for (int i = 0; i < len; i++) {
			// Sends one byte per call; only the low 8 bits of each value are meaningful.
			writeByte(b[off + i]);
		}
	}

  public void write(byte[] b) throws IOException {
    this.write(b, 0, b.length);
  }

  public void write(PrinterContent content) throws IOException {
    this.write(content.getBytes());
  }

  /**
   * Prints the given byte array on this printer.
   *
   * @param bytes
   *            Byte array with the information to print
   * @throws IOException
   *             Trying to prepare printer to receive information to print or trying to send the bytes to print
   */
  public void printData(byte[] bytes) throws IOException {

    // Every connect failure becomes an IOException naming the printer; the cause is not kept.
    try {
      this.open(this.connectionTimeout);
    } catch (Exception ex) {
      throw new IOException("Could not connect to the printer '" + this.name() + "'");
    }

    try {
      this.write(bytes);
    } catch (final Exception ex) {
      throw new IOException("Error sending information to the printer '" + this.name() + "': " + ex.getMessage());
    } finally {
      // Runs after any write outcome, so the connection is always closed with the delay.
      this.close(this.disconnectionTimeout);
    }

  }

  /**
	 * Prints the given content on this printer.
	 *
	 * @param data Content with the information to print
	 * @throws IOException Trying to prepare printer to receive information to print or trying to send the bytes to print
	 */
	public void printData(PrinterContent data) throws IOException {
		this.printData(data.getBytes());
	}

  public static void printDataIn(byte[] content, List<PrinterSocket> destinies) throws IOException {
    // A single destination fails with its own exception; with several, every one is tried and the
    // errors are joined into one IOException.
    if (destinies.size() == 1) {
      destinies.get(0).printData(content);
    } else {
      List<Throwable> errors = new ArrayList<>();
      for (int i = 0; i < destinies.size(); i++) {
        PrinterSocket destiny = destinies.get(i);
        try {
          destiny.printData(content);
        } catch (Exception e) {
          errors.add(e);
        }
      }
      if (errors.size() > 0) {
        throw new IOException(Utils.join(errors, "; "));
      }
    }
  }

  public static void printDataIn(PrinterContent content, List<PrinterSocket> destinies) throws IOException {
    printDataIn(content.getBytes(), destinies);
  }

  public static void delay(long time) {
    try {
        // Interruption ends the wait early; the interrupt flag is set again for the callers.
        Thread.sleep(time);
    } catch (InterruptedException ex) {
        Thread.currentThread().interrupt();
    }
}

}
