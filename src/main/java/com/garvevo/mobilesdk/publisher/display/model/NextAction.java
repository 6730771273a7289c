/*
 * Declares three named next-step values with no data or behavior attached.
 */
package com.garvevo.mobilesdk.publisher.display.model;

public enum NextAction {
	CALL_AGAIN,
	DEFAULT_CONDITIONAL,
	DEFAULT
}
