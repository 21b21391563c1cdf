/*
 * Builds a TSPL BARCODE command for one barcode at x,y. Position and content are fixed at
 * construction. Symbology, height, readable-text placement, rotation and bar widths have defaults
 * and fluent setters that return this. getTsplCommand reads the current fields each time it is
 * called, so setter changes show up in the next command built.
 */
package com.dalvitro.sdk.tspl.elements;

import com.dalvitro.sdk.tspl.Tspl;

import java.io.IOException;

public class TsplBarCode extends TsplCommand {

    protected Type type = Type._128M;
    protected int height = 36; //px
    protected HumanReadable humanReadable = HumanReadable.CENTER;
    protected Rotation rotation = Rotation._0;
    protected int narrow = 2;
    protected int wide = 4;
    protected final int x;
    protected final int y;
    protected final String content;

    /**
     * x, y and content cannot change after construction; content is escaped only when the command
     * is built.
     */
    public TsplBarCode(int x, int y, String content) {
        this.x = x;
        this.y = y;
        this.content = content;
    }

    public Type getType() {
        return type;
    }

    public TsplBarCode setType(Type type) {
        this.type = type;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public TsplBarCode setHeight(int height) {
        this.height = height;
        return this;
    }

    public HumanReadable getHumanReadable() {
        return humanReadable;
    }

    public TsplBarCode setHumanReadable(HumanReadable humanReadable) {
        this.humanReadable = humanReadable;
        return this;
    }

    public Rotation getRotation() {
        return rotation;
    }

    public TsplBarCode setRotation(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    public int getNarrow() {
        return narrow;
    }

    public TsplBarCode setNarrow(int narrow) {
        this.narrow = narrow;
        return this;
    }

    public int getWide() {
        return wide;
    }

    public TsplBarCode setWide(int wide) {
        this.wide = wide;
        return this;
    }

    /**
     * With defaults, new TsplBarCode(10, 20, "AB") yields BARCODE 10,20 ,"128M" ,36 ,2 ,r ,2 ,4
     * ,"AB", where r is Rotation._0's value; the readable setting prints as its number.
     */
    @Override
    public String getTsplCommand() throws IOException {
        // The content is escaped with Tspl.escape, like text and QR content.
        return "BARCODE " + x + "," + y + " ,\"" + type.value + "\" ," + height + " ," + humanReadable.value + " ,"
                + rotation.value + " ," + narrow + " ," + wide + " ,\"" + Tspl.escape(content) + "\"";
    }

    /**
     * Constant names start with an underscore because Java identifiers cannot begin with a digit
     * or contain "+"; value holds the exact symbology text, so _EAN13_2 is "EAN13+2".
     */
    public enum Type {
        _128("128"), _128M("128M"), _EAN128("EAN128"), _EAN128M("EAN128M"),
        _25("25"), _25C("25C"), _25S("25S"), _25I("25I"),
        _39("39"), _39C("39C"), _39S("39S"),
        _EAN13("EAN13"), _EAN13_2("EAN13+2"), _EAN13_5("EAN13+5"),
        _EAN8("EAN8"), _EAN8_2("EAN8+2"), _EAN8_5("EAN8+5"),
        _CODA("CODA"), _POST("POST"),
        _UPCA("UPCA"), _UPCA_2("UPCA+2"), _UPCA_5("UPCA+5"),
        _UPCE("UPCE"), _UPCE_2("UPCE+2"), _UPCE_5("UPCE+5"), _CPOST("CPOST"),
        _MSI("MSI"), _MSIC("MSIC"),
        _PLESSEY("PLESSEY"), _ITF14("ITF14"), _EAN14("EAN14"),
        _11("11"),
        _TELEPEN("TELEPEN"), _TELEPENN("TELEPENN"),
        _PLANET("PLANET"),
        _CODE49("CODE49"),
        _DPI("DPI"), _DPL("DPL");

        public String value;

        Type(String value) {
            this.value = value;
        }
    }

    /**
     * Readable Options
     */
    public enum HumanReadable {
        OFF(0), LEFT(1), CENTER(2), RIGHT(3);

        /**
         * Stored as a byte, so string concatenation writes it as a number; RIGHT, for example,
         * becomes 3.
         */
        public byte value;

        HumanReadable(int value) {
            this.value = (byte) value;
        }
    }
}
