/*
 * Pairs an ErrorCode with a message and, when there is one, the underlying cause; HttpResponse.get
 * uses it to wrap IOExceptions as NETWORK_CONNECTION.
 */
package com.garvevo.mobilesdk.publisher.adprovider.net.request.http;

import com.garvevo.mobilesdk.publisher.BaseException;
import com.garvevo.mobilesdk.publisher.ErrorCode;

/**
 * Thrown when an HTTP request of the SDK fails.
 */
public class HttpRequesterException extends BaseException {

    public HttpRequesterException(ErrorCode errorCode, String message) {
        super(errorCode, message);
    }

    public HttpRequesterException(ErrorCode errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
