/*
 * Marks a JsBridge as the web-facing bridge type; it adds no members.
 */
package com.garvevo.mobilesdk.publisher.bridge.ormma;

import com.garvevo.mobilesdk.publisher.bridge.JsBridge;

public interface WebBridge extends JsBridge {

}
