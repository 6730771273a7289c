package nl.lantabex.dft.utils;

/***
 * Trims a CharSequence to an effective length by accounting only for Whitespace characters.
 */
public class StringTrimmer {

    public static CharSequence trim(CharSequence string) {
        if (string == null) {
            return null;
        }

        int start = 0;
        int effectiveLength = string.length();

        while (start < effectiveLength && Character.isWhitespace(string.charAt(start))) {
            ++start;
        }

        while (effectiveLength > start && Character.isWhitespace(string.charAt(effectiveLength - 1))) {
            --effectiveLength;
        }

        return string.subSequence(start, effectiveLength);
    }
}
