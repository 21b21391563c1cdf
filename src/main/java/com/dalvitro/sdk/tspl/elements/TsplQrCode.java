/*
 * Builds a TSPL QRCODE command for one code at x,y. Position and content are fixed at
 * construction. Error correction, cell width, mode, rotation, model and mask start with defaults
 * and have fluent setters that return this. getTsplCommand joins the current settings with ", "
 * and puts the escaped content in quotes.
 */
package com.dalvitro.sdk.tspl.elements;

import com.dalvitro.sdk.tspl.Tspl;

import java.io.IOException;

public class TsplQrCode extends TsplCommand {

    protected QRErrorCorrectionLevel errorCorrectionLevel = QRErrorCorrectionLevel.M;
    protected int cellWidth = 4; //px
    protected QRMode mode = QRMode.AUTO;
    protected Rotation rotation = Rotation._0;
    protected QRCodeModel model = QRCodeModel._2;
    protected QRCodeMask mask = QRCodeMask.S7;
    protected final int x;
    protected final int y;
    protected final String content;

    public TsplQrCode(int x, int y, String content) {
        this.x = x;
        this.y = y;
        this.content = content;
    }

    public QRErrorCorrectionLevel getErrorCorrectionLevel() {
        return errorCorrectionLevel;
    }

    public TsplQrCode setErrorCorrectionLevel(QRErrorCorrectionLevel errorCorrectionLevel) {
        this.errorCorrectionLevel = errorCorrectionLevel;
        return this;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public TsplQrCode setCellWidth(int cellWidth) {
        this.cellWidth = cellWidth;
        return this;
    }

    public QRMode getMode() {
        return mode;
    }

    public TsplQrCode setMode(QRMode mode) {
        this.mode = mode;
        return this;
    }

    public Rotation getRotation() {
        return rotation;
    }

    public TsplQrCode setRotation(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    public QRCodeModel getModel() {
        return model;
    }

    public TsplQrCode setModel(QRCodeModel model) {
        this.model = model;
        return this;
    }

    public QRCodeMask getMask() {
        return mask;
    }

    public TsplQrCode setMask(QRCodeMask mask) {
        this.mask = mask;
        return this;
    }

    @Override
    public String getTsplCommand() throws IOException {
        // With defaults, new TsplQrCode(10, 20, "hi") yields QRCODE 10, 20, M, 4, A, r, M2, S7,
        // "hi", where r is Rotation._0's value.
        return "QRCODE " + x + ", " + y + ", " + errorCorrectionLevel.value + ", " + cellWidth + ", " + mode.value + ", "
                + rotation.value + ", " + model.value + ", " + mask.value + ", \"" + Tspl.escape(content) + "\"";
    }

    /**
     * value is the letter written into the command, and each constant's name matches it.
     */
    public enum QRErrorCorrectionLevel {
        H("H"), Q("Q"), M("M"), L("L");

        public final String value;

        QRErrorCorrectionLevel(String value) {
            this.value = value;
        }
    }

    public enum QRMode {
        /**
         * MANUAL writes "M", the same letter as error level M, but it sits in a different position
         * in the command.
         */
        AUTO("A"), MANUAL("M");

        public final String value;

        QRMode(String value) {
            this.value = value;
        }
    }

    public enum QRCodeModel {
        /**
         * The names carry an underscore because identifiers cannot start with a digit; the command
         * gets "M1" or "M2".
         */
        _1("M1"), _2("M2");

        public String value;

        QRCodeModel(String value) {
            this.value = value;
        }
    }

    public enum QRCodeMask {
        /**
         * Each mask constant writes its own name, from S0 to S8.
         */
        S0("S0"), S1("S1"), S2("S2"), S3("S3"), S4("S4"), S5("S5"), S6("S6"), S7("S7"), S8("S8");

        public String value;

        QRCodeMask(String value) {
            this.value = value;
        }
    }
}
