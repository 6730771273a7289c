/*
 * Holds the factory that creates the close button, starting with a default CloseButtonFactory.
 */
package com.garvevo.mobilesdk.publisher.config;

import com.garvevo.mobilesdk.publisher.view.button.ButtonFactory;
import com.garvevo.mobilesdk.publisher.view.button.CloseButtonFactory;
import com.garvevo.mobilesdk.publisher.view.button.SizedCloseButtonFactory;

public class ButtonFactoryProvider {

	private ButtonFactory closeButtonFactory = new CloseButtonFactory();

	public ButtonFactory getCloseButtonFactory() {
		return closeButtonFactory;
	}

	/**
	 * Replaces the current factory with a SizedCloseButtonFactory. Later calls replace it again, so only
	 * the last drawable and size are kept.
	 */
	public void setDrawableAndSize(int drawableResId, int width,
			int height) {
		this.closeButtonFactory = new SizedCloseButtonFactory(drawableResId, width, height);
	}
}
