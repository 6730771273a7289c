package com.garvevo.mobilesdk.publisher;

/**
 * Base of the SDK's checked exceptions; carries the ErrorCode reported to the listener.
 */
public class BaseException extends Exception {

    private ErrorCode errorCode;

    public BaseException(ErrorCode errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public BaseException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public BaseException(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
