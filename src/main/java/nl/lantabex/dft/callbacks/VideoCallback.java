package nl.lantabex.dft.callbacks;

import nl.lantabex.dft.models.DFTVideo;

/**
 * Called when the video data is retrieved
 */
public interface VideoCallback extends DataCallback {

    /**
     * Called when the video is ready
     * @param index the index of the current view holder that is being loaded
     * @param video the video to set
     */
    void onVideo(int index, DFTVideo video);

    /**
     * Called on any error while loading the video
     * @param error the throwable error
     */
    void onVideoError(Throwable error);

    /**
     * The video request was started
     */
    void onVideoStarted();

    /**
     * The video request is finished
     */
    void onVideoFinished();
}
