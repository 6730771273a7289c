/*
 * Names eight account-related links as bare constants with no attached data.
 */
package nl.lantabex.dft.models.enums;

public enum AccountLink {
    PRIVACY,
    COOKIES,
    TERMS,
    EDITORIAL,
    FEEDBACK,
    FOLLOW_ON_TWITTER,
    NOTIFICATIONS,
    MY_ACCOUNT
}
