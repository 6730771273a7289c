/*
 * Names the two sources a location fix can come from: GPS or network.
 */
package com.garvevo.mobilesdk.publisher.location;

public enum LocationProvider {
    GPS, NETWORK
}
