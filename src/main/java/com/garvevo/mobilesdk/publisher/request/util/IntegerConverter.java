package com.garvevo.mobilesdk.publisher.request.util;

/**
 * Normalises integer values read from the server or the cache: a negative value means "not
 * set" and becomes null.
 */
public class IntegerConverter {

    public Integer convert(Integer value) {
        if (value == null || value < 0) {
            return null;
        }
        return value;
    }
}
