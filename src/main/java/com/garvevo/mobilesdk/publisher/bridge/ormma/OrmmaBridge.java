/*
 * Exposes native ad actions to JavaScript running in the ad's WebView. Each @JavascriptInterface
 * method passes its arguments unchanged to the AdController or FeatureController held by
 * BaseBridge. The controllers do the actual work, so this class adds no checks of its own. The
 * injection factory it returns is fixed to pixel units, so dimension values built through it for
 * this bridge are in pixels.
 */
package com.garvevo.mobilesdk.publisher.bridge.ormma;

import android.webkit.JavascriptInterface;

import com.garvevo.mobilesdk.publisher.bridge.BaseBridge;
import com.garvevo.mobilesdk.publisher.bridge.InjectionBuilderFactory;
import com.garvevo.mobilesdk.publisher.bridge.controllers.AdController;
import com.garvevo.mobilesdk.publisher.bridge.controllers.FeatureController;
import com.garvevo.mobilesdk.publisher.bridge.dimension.DimensionUnit;
import com.garvevo.mobilesdk.publisher.display.model.AdResponseType;

public class OrmmaBridge extends BaseBridge implements WebBridge {

	/**
	 * Created once per bridge and returned on every call to getJSBridgeInjectionBuilderFactory.
	 */
	private InjectionBuilderFactory injectionBuilderFactory = new InjectionBuilderFactory(DimensionUnit.PIXEL);

	public OrmmaBridge(AdController adController, FeatureController featureController) {
		super(adController, featureController);
	}

	/**
	 * Tags the expand request as ORMMA so the controller can tell it from other response types.
	 */
	@JavascriptInterface
	public void expandORMMA(String dest, String options) {
		getAdController().expand(dest, options, AdResponseType.ORMMA);
	}

	/**
	 * The date string is passed on unparsed; turning it into a date is left to the
	 * FeatureController.
	 */
	@JavascriptInterface
	public void createEvent(String date, String title, String id) {
		getFeatureController().createEvent(date, title, id);
	}

	@JavascriptInterface
	public void resize(int width, int height) {
		getAdController().resize(width, height);
	}

	/**
	 * All seven arguments go to the controller in the same order they arrive from JavaScript.
	 */
	@JavascriptInterface
    public void playAudio(String url, boolean loop, boolean stop, boolean showControls, boolean autoPlay, String stopStyle, String startStyle){
		getAdController().playAudio(url, loop, stop, showControls, autoPlay, stopStyle, startStyle);
	}

	@Override
	public InjectionBuilderFactory getJSBridgeInjectionBuilderFactory() {
		return injectionBuilderFactory;
	}

}
