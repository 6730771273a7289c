/*
 * Five share targets as bare constants: email, WhatsApp, LinkedIn, Twitter and Facebook.
 */
package nl.lantabex.dft.models.enums;

public enum ShareChannel {
    EMAIL,
    WHATSAPP,
    LINKEDIN,
    TWITTER,
    FACEBOOK
}
