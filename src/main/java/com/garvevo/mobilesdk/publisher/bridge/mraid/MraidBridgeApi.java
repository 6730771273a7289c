package com.garvevo.mobilesdk.publisher.bridge.mraid;

import com.garvevo.mobilesdk.publisher.bridge.JsBridge;

/**
 * Interface defining MRAID api setup.<p>
 */
public interface MraidBridgeApi extends JsBridge {

}
