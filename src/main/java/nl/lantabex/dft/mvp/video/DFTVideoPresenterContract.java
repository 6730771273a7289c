/*
 * Presenter contract for the video screen, adding nothing to MvpPresenter.
 */
package nl.lantabex.dft.mvp.video;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

interface DFTVideoPresenterContract extends MvpPresenter<DFTVideoView> {
}
