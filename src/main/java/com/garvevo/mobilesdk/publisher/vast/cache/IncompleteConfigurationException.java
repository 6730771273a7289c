/*
 * Exception with no message, passing null to BaseException and constructible only from its package
 * or subclasses.
 */
package com.garvevo.mobilesdk.publisher.vast.cache;

import com.garvevo.mobilesdk.publisher.BaseException;

public class IncompleteConfigurationException extends BaseException {

    protected IncompleteConfigurationException() {
        super(null);
    }
}
