package com.dalvitro.sdk.escpos.image;

import com.dalvitro.sdk.escpos.EscPos;
import com.dalvitro.sdk.graphics.PixelImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import static com.dalvitro.sdk.escpos.EscPos.ESC;
import static com.dalvitro.sdk.escpos.EscPos.GS;

/**
 * Raster bit image (GS v 0); pixels darker than the threshold print.
 */
public class BitImageConfig {

    /**
     * The threshold is passed to getRasterBytes unchanged.
     */
    private final int threshold;
    private EscPos.Justification justification = EscPos.Justification.Left_Default;

    public BitImageConfig(int threshold) {
        this.threshold = threshold;
    }

    public BitImageConfig setJustification(EscPos.Justification justification) {
        this.justification = justification;
        return this;
    }

    /**
     * ESC a n, then GS v 0 m xL xH yL yH (m = 0, normal density) and the raster.
     */
    public byte[] getBytes(PixelImage image) throws IOException {
        int x = image.getHorizontalBytesOfRaster();
        int y = image.getHeight();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{
                ESC, 'a', (byte) justification.value,
                GS, 'v', '0', 0, (byte) x, (byte) (x >> 8), (byte) y, (byte) (y >> 8)});
        out.write(image.getRasterBytes(threshold));
        return out.toByteArray();
    }
}
