/*
 * Holds QR code settings, with each setter returning this, and getBytes builds one sequence from
 * them. The sequence sets justification, then the model, module size and error-correction level,
 * then stores the data in the printer's symbol buffer, then prints what was stored. Storing must
 * come before printing, so the order of the blocks matters. The defaults give model 1, size 3,
 * level M, left justified.
 */
package com.dalvitro.sdk.escpos.barcode;

import com.dalvitro.sdk.escpos.EscPos;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static com.dalvitro.sdk.escpos.EscPos.ESC;
import static com.dalvitro.sdk.escpos.EscPos.GS;

/**
 * QR code through the GS ( k functions 165 (model), 167 (size), 169 (level), 180 (store) and 181
 * (print).
 */
public class QRCode {

    /**
     * value is the n of function 169, from 48 to 51 for L, M, Q and H.
     */
    public enum QRErrorCorrectionLevel {
        QR_ECLEVEL_L(48), QR_ECLEVEL_M_Default(49), QR_ECLEVEL_Q(50), QR_ECLEVEL_H(51);

        public final int value;

        QRErrorCorrectionLevel(int value) {
            this.value = value;
        }
    }

    public enum QRModel {
        _1_Default(49), _2(50);

        public final int value;

        QRModel(int value) {
            this.value = value;
        }
    }

    private EscPos.Justification justification = EscPos.Justification.Left_Default;
    private QRErrorCorrectionLevel errorCorrectionLevel = QRErrorCorrectionLevel.QR_ECLEVEL_M_Default;
    private int size = 3;
    private QRModel model = QRModel._1_Default;

    public QRCode setJustification(EscPos.Justification justification) {
        this.justification = justification;
        return this;
    }

    public QRCode setErrorCorrectionLevel(QRErrorCorrectionLevel errorCorrectionLevel) {
        this.errorCorrectionLevel = errorCorrectionLevel;
        return this;
    }

    public QRCode setSize(int size) {
        this.size = size;
        return this;
    }

    public QRCode setModel(QRModel model) {
        this.model = model;
        return this;
    }

    public byte[] getBytes(String data) throws IOException {
        // The data is UTF-8 here, not IBM437 as for text and bar codes, and the stored length
        // counts these bytes.
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        // pL pH count the data plus the three bytes cn fn m.
        int length = bytes.length + 3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For example, 10 data bytes give a length of 13, so pL is 13 and pH is 0; 300 bytes give
        // 303, so pL is 47 and pH is 1.
        out.write(new byte[]{
                ESC, 'a', (byte) justification.value,
                GS, '(', 'k', 4, 0, 49, 65, (byte) model.value, 0,
                GS, '(', 'k', 3, 0, 49, 67, (byte) size,
                GS, '(', 'k', 3, 0, 49, 69, (byte) errorCorrectionLevel.value,
                GS, '(', 'k', (byte) length, (byte) (length >> 8), 49, 80, 48});
        out.write(bytes);
        out.write(new byte[]{GS, '(', 'k', 3, 0, 49, 81, 48});
        return out.toByteArray();
    }
}
