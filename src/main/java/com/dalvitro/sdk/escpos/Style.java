package com.dalvitro.sdk.escpos;

import static com.dalvitro.sdk.escpos.EscPos.ESC;

/**
 * Text style; a new Style is left justified, not underlined and not bold.
 */
public class Style {

    public enum Underline {
        /**
         * value is the n of ESC - n.
         */
        None_Default(0), OneDotThick(1), TwoDotThick(2);

        public final int value;

        Underline(int value) {
            this.value = value;
        }
    }

    private EscPos.Justification justification = EscPos.Justification.Left_Default;
    private Underline underline = Underline.None_Default;
    private boolean bold = false;

    public Style setJustification(EscPos.Justification justification) {
        this.justification = justification;
        return this;
    }

    public Style setUnderline(Underline underline) {
        this.underline = underline;
        return this;
    }

    public Style setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    /**
     * ESC a n (justification), ESC - n (underline), ESC E n (bold).
     */
    public byte[] getConfigBytes() {
        // Always nine bytes carrying all three settings, so a Style sets the whole text state
        // rather than changing part of it.
        return new byte[]{
                ESC, 'a', (byte) justification.value,
                ESC, '-', (byte) underline.value,
                ESC, 'E', (byte) (bold ? 1 : 0)};
    }
}
