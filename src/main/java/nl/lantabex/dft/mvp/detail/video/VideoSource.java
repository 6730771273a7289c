package nl.lantabex.dft.mvp.detail.video;

import android.os.Bundle;

import nl.lantabex.dft.models.DFTVideo;

/**
 * A source for video data
 */
interface VideoSource {

  DFTVideo getVideo(Bundle args);
  boolean isAdEnabled();

}
