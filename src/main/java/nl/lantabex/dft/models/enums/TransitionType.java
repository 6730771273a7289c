/*
 * Four transition kinds as bare constants, with DEFAULT first and no data attached.
 */
package nl.lantabex.dft.models.enums;

public enum TransitionType {
    DEFAULT,
    PRESENT_FROM_BOTTOM,
    ENTER_RIGHT,
    SCALE_OUT_FADE_OUT
}
