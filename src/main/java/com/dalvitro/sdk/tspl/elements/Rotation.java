package com.dalvitro.sdk.tspl.elements;

/**
 * Clockwise rotation; value is the angle written into the command.
 */
public enum Rotation {
    /**
     * Only multiples of 90 exist; value is the angle in degrees.
     */
    _0(0), _90(90), _180(180), _270(270);

    public final int value;

    Rotation(int value) {
        this.value = value;
    }
}
