package nl.lantabex.dft.mvp.detail.video;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

/**
 * MVP presenter for a DFT video
 */
interface VideoDetailPresenter extends MvpPresenter<VideoDetailView> {

  void loadVideo(Bundle args, String adTagUrl);

  void unsubscribe();
}
