/*
 * Three title modes as bare constants, TITLE, NO_TITLE and FULL, with no data attached.
 */
package nl.lantabex.dft.models.enums;

public enum TitleMode {
    TITLE,
    NO_TITLE,
    FULL
}
