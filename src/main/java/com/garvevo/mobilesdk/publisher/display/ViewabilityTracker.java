package com.garvevo.mobilesdk.publisher.display;

/**
 * Viewability tracker that may be attached to an ad request. Requests compare it by reference.
 */
public class ViewabilityTracker {
}
