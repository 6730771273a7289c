package nl.lantabex.dft.utils;

import java.util.regex.Pattern;

/**
 * Validates if an ISIN-Number is correct
 *
 *     a)  The first two characters indicate where the security is registered.
 *         They must be alphabetic characters (in the range from A to Z).
 *     b)  The following nine characters are the National Securities Identifying Number (NSIN)
 *         or the CUSIP. NSINs are not validated, and leading zeros must not be dropped.
 *     c)  The last digit is a check digit, which is an 0-9 numeric character.
 */
public class IsinValidator {

    // Compiled once and reused
    private static final Pattern isinPattern = Pattern.compile("[A-Z]{2}([A-Z0-9]){9}[0-9]");

    public static boolean isValid(String isin) {
        if (null == isin || 12 != isin.length() || !isinPattern.matcher(isin).matches()) {
            return false;
        }

        // convert check digit to numeric
        int checkDigit = Character.digit(isin.charAt(11), 10);

        StringBuilder sb = new StringBuilder();
        final char[] isinCharArray = isin.substring(0, 11).toCharArray();
        // convert alpha to numeric, is a no-op for numerics
        for (char c : isinCharArray) {
            int val = Character.digit(c, 36);
            sb.append(val);
        }

        // compute digit and compare with check digit
        if (checkDigit == computeChecksum(sb)) {
            return true;
        }

        return false;
    }

    private static int computeChecksum(StringBuilder withoutCheckDigit) {
        int sum = 0;
        int tmp = 0;
        int length = withoutCheckDigit.length();
        for (int i = 1; i <= length; i++) {
            int n = Character.digit(withoutCheckDigit.charAt(i - 1), 10);
            if ((length & 1) == 0 && (i & 1) == 0 ||
                    (length & 1) == 1 && (i & 1) == 1) {
                tmp = (n / 5) + (n * 2 % 10);
            } else {
                tmp = n;
            }
            sum += tmp;
        }
        return (10 - (sum % 10)) % 10;
    }
}
