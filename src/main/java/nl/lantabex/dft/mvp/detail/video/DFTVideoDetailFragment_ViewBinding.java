/*
 * Binds the video detail fragment's video view and buffering spinner by id and clears them again
 * on unbind.
 */
package nl.lantabex.dft.mvp.detail.video;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Unbinder;

import nl.lantabex.dft.R;

public class DFTVideoDetailFragment_ViewBinding<T extends DFTVideoDetailFragment> implements Unbinder {
  protected T target;

  public DFTVideoDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change fails at bind time.
    target.mVideoView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
    target.mBufferingView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bufferingView, "field 'mBufferingView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mBufferingView = null;

    this.target = null;
  }
}
