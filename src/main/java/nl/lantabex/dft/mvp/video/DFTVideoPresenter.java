/*
 * Presenter with no behaviour beyond MvpBasePresenter's view attachment.
 */
package nl.lantabex.dft.mvp.video;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

class DFTVideoPresenter extends MvpBasePresenter<DFTVideoView> implements DFTVideoPresenterContract {
}
