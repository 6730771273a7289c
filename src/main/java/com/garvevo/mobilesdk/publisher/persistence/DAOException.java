package com.garvevo.mobilesdk.publisher.persistence;

import com.garvevo.mobilesdk.publisher.BaseException;
import com.garvevo.mobilesdk.publisher.ErrorCode;

/**
 * Thrown when a database operation of the ad cache fails.
 */
public class DAOException extends BaseException {

    public DAOException(ErrorCode errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
