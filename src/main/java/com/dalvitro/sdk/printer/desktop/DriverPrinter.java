/*
 * Plain holder for one desktop printer. The identifier is fixed at construction and also serves as
 * the printer's name, while connection, manufacturer and driver start as null and are filled in
 * through their setters.
 */
package com.dalvitro.sdk.printer.desktop;

/**
 * A printer installed on the desktop system, with what CupsUtils or WinUtils found of it.
 */
public class DriverPrinter {

    public final String printerId;
    private String printerConnection;
    private String printerManufacturer;
    private String printerDriver;

    public DriverPrinter(String printerId) {
        this.printerId = printerId;
    }

    public String getPrinterName() {
        // The name is the same string as printerId.
        return printerId;
    }

    public String getPrinterConnection() {
        return printerConnection;
    }

    public void setPrinterConnection(String printerConnection) {
        this.printerConnection = printerConnection;
    }

    public String getPrinterManufacturer() {
        return printerManufacturer;
    }

    public void setPrinterManufacturer(String printerManufacturer) {
        this.printerManufacturer = printerManufacturer;
    }

    public String getPrinterDriver() {
        return printerDriver;
    }

    public void setPrinterDriver(String printerDriver) {
        this.printerDriver = printerDriver;
    }
}
