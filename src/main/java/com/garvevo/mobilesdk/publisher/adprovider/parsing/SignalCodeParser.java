/*
 * Finds every marker of the form __signal_code__=N; in a text, where N has one to three digits,
 * and returns the numbers in order of appearance, or null when there are none.
 */
package com.garvevo.mobilesdk.publisher.adprovider.parsing;

import com.garvevo.mobilesdk.publisher.log.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignalCodeParser {

    private static final Logger logger = Logger.create(SignalCodeParser.class);
    private static final MessageFormat signalFormat = new MessageFormat("__signal_code__={0};");
    /**
     * Limiting N to 1–3 digits keeps values in 0–999, so parseInt cannot overflow.
     */
    private static final Pattern signalPattern = Pattern.compile("__signal_code__=[0-9]{1,3};");

    public SignalCodeParser() {        }

    public int[] parseSignals(String payload) {
        // The matcher is built outside the try, so a null payload is not caught and propagates as
        // an exception.
        Matcher m = signalPattern.matcher(payload);
        ArrayList<Integer> signalCodes = new ArrayList<Integer>();
        try {
            while (m.find()) {
                String foundString = m.group();
                // Pulls the {0} part back out as a String, e.g. "__signal_code__=42;" gives "42".
                Object[] result = signalFormat.parse(foundString);
                if (result.length > 0)
                    signalCodes.add(Integer.parseInt((String)result[0]));
            }
        } catch (Exception e) {
            logger.error("Failed to parse Signal from pattern.", e);
        }

        // An empty result becomes null rather than an empty array; codes found before an exception
        // are still returned.
        return signalCodes.size() == 0 ? null : toIntArray(signalCodes);
    }

    private int[] toIntArray(ArrayList<Integer> signalCodes) {
        int[] result = new int[signalCodes.size()];
        for(int index = 0; index < signalCodes.size(); index++) {
            result[index] = signalCodes.get(index);
        }
        return result;
    }

}
