package com.garvevo.mobilesdk.publisher.adprovider.net.request;

import com.garvevo.mobilesdk.publisher.BaseException;
import com.garvevo.mobilesdk.publisher.ErrorCode;

/**
 * Thrown when the ad server could not be asked or gave no usable answer.
 */
public class AdRequestException extends BaseException {

    public AdRequestException(ErrorCode errorCode) {
        super(errorCode);
    }

    public AdRequestException(ErrorCode errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
