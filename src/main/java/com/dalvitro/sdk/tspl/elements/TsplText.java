/*
 * Builds a TSPL TEXT command that draws one string at x,y with a font, a rotation and x and y
 * scale factors. Both the font and the content are escaped and quoted.
 */
package com.dalvitro.sdk.tspl.elements;

import com.dalvitro.sdk.tspl.Tspl;

import java.io.IOException;

public class TsplText extends TsplCommand {

    protected Rotation rotation = Rotation._0;
    protected String font = "D.FNT";
    protected int xMultiplication = 1;
    protected int yMultiplication = 1;
    protected final int x;
    protected final int y;
    protected final String content;

    public TsplText(int x, int y, String content) {
        this.x = x;
        this.y = y;
        this.content = content;
    }

    public TsplText(int x, int y, String font, Rotation rotation, int xMultiplication, int yMultiplication, String content) {
        // Delegates position and content to the three-argument constructor, then replaces each
        // default.
        this(x, y, content);
        this.font = font;
        this.rotation = rotation;
        this.xMultiplication = xMultiplication;
        this.yMultiplication = yMultiplication;
    }

    public String getFont() {
        return font;
    }

    /**
     * The font and both multipliers are set together; no setter changes a multiplier on its own.
     */
    public TsplText setFont(String font,int xMultiplication, int yMultiplication) {
        this.font = font;
        this.xMultiplication = xMultiplication;
        this.yMultiplication = yMultiplication;
        return this;
    }

    public int getxMultiplication() {
        return xMultiplication;
    }

    public int getyMultiplication() {
        return yMultiplication;
    }

    public Rotation getRotation() {
        return rotation;
    }

    public TsplText setRotation(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    @Override
    public String getTsplCommand() throws IOException {
        // For example, new TsplText(5, 5, "Hi") yields TEXT 5, 5, "D.FNT", r, 1, 1, "Hi", where r
        // is Rotation._0's value.
        return "TEXT " + x + ", " + y + ", \"" + Tspl.escape(font) + "\", " + rotation.value + ", "
                + xMultiplication + ", " + yMultiplication + ", \"" + Tspl.escape(content) + "\"";
    }

}
