/*
 * View contract driven by the video presenter: showVideo first, then either showSpotXAd or
 * showVideoUrl, or only showVideoUnavailable when no video is found.
 */
package nl.lantabex.dft.mvp.detail.video;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;
import com.brarevio.api.AdGroup;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.DFTVideo;

/**
 * MVP view interface for a DFT video
 */
interface VideoDetailView extends MvpLceView<DFTNode> {

  void showVideo(DFTVideo video);

  void showSpotXAd(AdGroup adGroup);

  void showVideoUrl(String videoUrl);

  void showVideoUnavailable();

}
