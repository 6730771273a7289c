package nl.lantabex.dft.mvp.detail.video;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;
import com.brarevio.api.f;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.DFTVideo;

/**
 * MVP view interface for a DFT video
 */
interface VideoDetailView extends MvpLceView<DFTNode> {

  void showVideo(DFTVideo video);

  void showSpotXAd(f adGroup);

  void showVideoUrl(String videoUrl);

  void showVideoUnavailable();

}
