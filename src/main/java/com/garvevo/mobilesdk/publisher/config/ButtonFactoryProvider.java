/*
 * Holds the factory that creates the close button, starting with a default CloseButtonFactory.
 */
package com.garvevo.mobilesdk.publisher.config;

import com.garvevo.mobilesdk.publisher.view.button.ButtonFactory;
import com.garvevo.mobilesdk.publisher.view.button.CloseButtonFactory;
import com.garvevo.mobilesdk.publisher.view.button.SizedCloseButtonFactory;

public class ButtonFactoryProvider {

	private ButtonFactory closeButton = new CloseButtonFactory();

	public ButtonFactory getCloseButton() {
		return closeButton;
	}

	/**
	 * Replaces the current factory with a SizedCloseButtonFactory. Later calls replace it again, so only
	 * the last drawable and size are kept.
	 */
	public void setDrawableAndSize(int drawableResId, int width,
			int height) {
		this.closeButton = new SizedCloseButtonFactory(drawableResId, width, height);
	}
}
