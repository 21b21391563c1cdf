/*
 * Reads a Windows printer's driver, port and manufacturer from the registry through WinReg and
 * stores them on a DriverPrinter. A local printer is looked up under the machine's Printers key.
 * When no driver is found there, the per-user Connections entry supplies a GUID, which locates the
 * printer under the client-side print provider key.
 */
package com.dalvitro.sdk.printer.desktop.internal;

import com.dalvitro.sdk.printer.desktop.DriverPrinter;

import java.util.Locale;

public final class WinUtils {

    private WinUtils() {
    }

    /**
     * Returns null when WinReg throws, after printing the stack trace to standard output.
     */
    public static String readRegString(int hkey, String key, String value) {
        try {
            return WinReg.readString(hkey, key, value);
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return null;
    }

    public static boolean isWindows() {
        // Does a substring test on the lowercased os.name; the English locale keeps the
        // lowercasing independent of the default locale.
        return System.getProperty("os.name").toLowerCase(Locale.ENGLISH).contains("win");
    }

    public static void fillAttributes(DriverPrinter driverPrinter) {
        String sPrinterName = driverPrinter.printerId;

//        Base de dados registro
//        Printer Driver e Port
//        HKEY_LOCAL_MACHINE\SYSTEM\CurrentControlSet\Control\Print\Printers\<printerName>

        String key = "SYSTEM\\CurrentControlSet\\Control\\Print\\Printers\\" + sPrinterName;
        String driver = readRegString(WinReg.HKEY_LOCAL_MACHINE, key, "Printer Driver");
        String port = readRegString(WinReg.HKEY_LOCAL_MACHINE, key, "Port");

        String manufacturer = readRegString(WinReg.HKEY_LOCAL_MACHINE, key + "\\PnPData", "Manufacturer");
        if (driver == null) {
            //remote printer
            key = "Printers\\Connections\\" + sPrinterName;
            String guidPrinter = readRegString(WinReg.HKEY_CURRENT_USER, key, "GuidPrinter");
            if (guidPrinter != null) {
                // Takes the server part of a connection name, so ",,srv01,Label" becomes "srv01";
                // a name that does not match the pattern is used unchanged.
                String machine = sPrinterName.replaceAll(",,(.+),.+", "$1");
                key = "Software\\Microsoft\\Windows NT\\CurrentVersion\\Print\\Providers\\Client Side Rendering Print Provider\\Servers\\"
                        + machine + "\\Printers\\" + guidPrinter;
                driver = readRegString(WinReg.HKEY_LOCAL_MACHINE, key, "Printer Driver");
                port = readRegString(WinReg.HKEY_LOCAL_MACHINE, key+"\\DsSpooler", "portName");
            }
        }

        // Any value still null is stored as null.
        driverPrinter.setPrinterDriver(driver);
        driverPrinter.setPrinterConnection(port);
        driverPrinter.setPrinterManufacturer(manufacturer);
    }


    /**
     * Prints one hard-coded Manufacturer value for a manual check.
     */
    public static void main(String[] args) throws Exception {
        String string = WinReg.readString(WinReg.HKEY_LOCAL_MACHINE, "SYSTEM\\CurrentControlSet\\Control\\Print\\Printers\\4BARCODE 4B-2033PA (Copiar 1)\\PnPData", "Manufacturer");
        System.out.println(string);
    }
}
