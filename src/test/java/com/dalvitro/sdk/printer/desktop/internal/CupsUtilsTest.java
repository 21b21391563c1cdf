/*
 * Checks CupsUtils text parsing and its fallback for a printer CUPS does not know.
 */
package com.dalvitro.sdk.printer.desktop.internal;

import com.dalvitro.sdk.printer.desktop.DriverPrinter;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CupsUtilsTest {

    @Test
    public void findAttributeReadsLpoptionsAndLpstatText() {
        String lpoptions = "copies=1 device-uri=socket://10.0.0.9:9100 printer-info=Zebra_ZD220"
                + " printer-make-and-model='Zebra ZPL Label Printer' printer-state=3";
        // Values may be bare up to the next space or wrapped in single quotes, which are stripped;
        // an absent key gives null.
        assertEquals("socket://10.0.0.9:9100", CupsUtils.findAttribute(lpoptions, "device-uri"));
        assertEquals("Zebra_ZD220", CupsUtils.findAttribute(lpoptions, "printer-info"));
        assertEquals("Zebra ZPL Label Printer", CupsUtils.findAttribute(lpoptions, "printer-make-and-model"));
        assertNull(CupsUtils.findAttribute(lpoptions, "printer-location"));
        String lpstat = "Description: Zebra;Connection: direct;Interface: /etc/cups/ppd/Zebra.ppd;On fault: no alert;";
        // The four-argument form sets the separator after the key and the terminator, here ': '
        // and ';' as in lpstat output.
        assertEquals("/etc/cups/ppd/Zebra.ppd", CupsUtils.findAttribute(lpstat, "Interface", ": ", ";"));
    }

    @Test
    public void fillAttributesOfUnknownPrinterGivesTextOnly() {
        // nanoTime makes the name unlikely to match any installed printer, so the TEXTONLY.ppd
        // driver and a null connection are the expected fallback.
        DriverPrinter p = new DriverPrinter("no_such_printer_" + System.nanoTime());
        CupsUtils.fillAttributes(p);
        assertEquals("TEXTONLY.ppd", p.getPrinterDriver());
        assertNull(p.getPrinterConnection());
    }
}
