package com.garvevo.mobilesdk.publisher.adprovider;

import com.garvevo.mobilesdk.publisher.BaseException;
import com.garvevo.mobilesdk.publisher.ErrorCode;

/**
 * Reports why the ad provider could not deliver an ad.
 */
public class AdProviderException extends BaseException {

    public AdProviderException(ErrorCode errorCode, Exception cause) {
        super(errorCode, cause == null ? errorCode.name() : cause.getMessage(), cause);
    }
}
