package com.ixdenor.analytics.mobile.spotx.base.exception;

/**
 * Exceptions thrown by this library
 */
public class MoatException extends Exception {
}
