/*
 * Collects CUPS printer details by running lpoptions and lpstat through ShellUtils.executeRaw and
 * cutting values out of their text. fillAttributes takes device-uri and printer-make-and-model
 * from the lpoptions output. It then looks the printer up in a name-to-attributes map built from
 * lpstat and reads its Interface entry as the driver. All of these lookups go through
 * findAttribute.
 */
package com.dalvitro.sdk.printer.desktop.internal;

import com.dalvitro.sdk.printer.desktop.DriverPrinter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CupsUtils {

    public static String findAttribute(String raw, String search, String first, String end) {
        String sQuery = search + first;
        int index;
        if ((index = raw.indexOf(sQuery)) != -1) {
            String result = raw.substring(index);
            int endIndex;
            // The end is looked for after the separator; without one the value runs to the end
            // of raw.
            if((endIndex=result.indexOf(end, result.indexOf(first) + first.length()))>0)
                return result.substring(result.indexOf(first) + first.length(), endIndex);
            else
                return result.substring(result.indexOf(first) + first.length());
        }
        return null;
    }
    /**
     * Parses space-separated key=value pairs, as printed by lpoptions, which puts a value holding
     * spaces between single quotes.
     */
    public static String findAttribute(String raw, String search) {
        String value = findAttribute(raw, search, "=", " ");
        // A quoted value first comes back as its first word with the quote, so "'Model A'" gives
        // "'Model"; the second pass returns "Model A".
        if (value != null && value.startsWith("'"))
            value = findAttribute(raw, search, "='", "'");
        return value;
    }

    /**
     * Linux
     * @return printers by name, each with its attributes separated by ";"
     */
    public static Map<String, StringBuilder> lpstat() {
        HashMap<String, StringBuilder> printers = new HashMap<>();
        // The added line break lets the split match the first "printer " as well; the piece before
        // it is blank and is skipped.
        String[] split = ("\r\n" + ShellUtils.executeRaw("lpstat", "-l", "-p")).split("[\\r\\n]printer ");
        for (int i = 0; i < split.length; i++) {
            String data = split[i];
            if(data.trim().isEmpty())
                continue;
            String key = null;
            StringBuilder value = null;
            String lines[] = data.split("\\r?\\n");
            for (int j = 0;j < lines.length; j++ ) {
                String line = lines[j].trim();
                if (key == null) {
                    key = line.split("\\s+")[0];

                    // A repeated name replaces the earlier entry.
                    printers.put(key, (value = new StringBuilder()));
                } else {
                    // Each further line is trimmed and ended with ";", which fillAttributes uses
                    // as the end marker.
                    value.append(line);
                    value.append(";");
                }
            }
        }
        return printers;
    }
    /**
     * Linux
     * @return attributes of the given printer, or an empty string if it is not listed
     */
    public static String lpstat(String printerName) {
        Map<String, StringBuilder> printers = lpstat();
        Iterator<Map.Entry<String, StringBuilder>> iterator = printers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, StringBuilder> entry = iterator.next();
            String key = entry.getKey();
            StringBuilder value = entry.getValue();
            if (key.equals(printerName))
                return value.toString();

        }
        return "";
    }

    public static void fillAttributes(DriverPrinter printer) {

        String lpoptions = ShellUtils.executeRaw("lpoptions", "-p", printer.getPrinterName());

        String connection = findAttribute(lpoptions, "device-uri");
        printer.setPrinterConnection(connection);

        String manufacturer = findAttribute(lpoptions, "printer-make-and-model");
        printer.setPrinterManufacturer(manufacturer);

        String driver = findAttribute(lpstat(printer.getPrinterName()), "Interface", ": ", ";");
        printer.setPrinterDriver(driver);
        if(driver==null || driver.isEmpty())
            printer.setPrinterDriver("TEXTONLY.ppd");
    }
}
