/*
 * Pages through a mixed list of videos and images, showing a thumbnail for each and a play icon
 * only on videos. Tapping a video opens its detail screen, while tapping an image opens a gallery
 * of all the images. Each thumbnail view is recorded by position while its page exists so that
 * destroyItem can cancel any Picasso load still pending for it.
 */
package nl.lantabex.dft.adapters;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import nl.lantabex.dft.R;
import nl.lantabex.dft.models.DFTImage;
import nl.lantabex.dft.models.DFTVideo;
import nl.lantabex.dft.mvp.detail.gallery.DFTGalleryActivity;
import nl.lantabex.dft.mvp.detail.video.DFTVideoDetailActivity;
import nl.lantabex.dft.ui.base.BaseActivity;

public class MediaPagerAdapter extends PagerAdapter {

  private final SparseArrayCompat<ImageView> thumbnails = new SparseArrayCompat<>();
  private final List<Object> media = new ArrayList<>();

  public MediaPagerAdapter(List<DFTVideo> videos, List<DFTImage> images) {
    // Videos come first: with 2 videos and 3 images, positions 0 and 1 are videos and position 2
    // is the first image.
    media.addAll(videos);
    media.addAll(images);
  }

  @Override
  public int getCount() {
    return media.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Context context = container.getContext();
    View itemView = LayoutInflater.from(context).inflate(R.layout.row_pager_image, container, false);

    // A video's thumbnail comes from its poster image.
    ImageView thumbnailView = ButterKnife.findById(itemView, R.id.pager_image);
    View playIcon = ButterKnife.findById(itemView, R.id.pager_video_play_icon);

    String thumbnail = null;

    final Object item = media.get(position);
    final boolean isVideo;

    if (item instanceof DFTImage) {
      thumbnail = ((DFTImage) item).getThumbnail();
      playIcon.setVisibility(View.GONE);
      isVideo = false;
    } else {
      thumbnail = ((DFTVideo) item).getPoster().getThumbnail();
      playIcon.setVisibility(View.VISIBLE);
      isVideo = true;
    }

    thumbnails.put(position, thumbnailView);
    Picasso.with(context).load(thumbnail).into(thumbnailView);

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isVideo) {
          // The container's context must be a BaseActivity, or these casts throw when the page is
          // tapped.
          DFTVideoDetailActivity.start((BaseActivity) context, (DFTVideo) item);
        } else {
          // The gallery gets every image in list order, not only the tapped one.
          List<DFTImage> images = new ArrayList<>();
          for (Object object : media) {
            if (object instanceof DFTImage) {
              images.add((DFTImage) object);
            }
          }
          DFTGalleryActivity.start((BaseActivity) context, images);
        }
      }
    });

    container.addView(itemView);
    return itemView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
    ImageView thumbnail = thumbnails.get(position);
    // Removing the entry stops the array from holding views of pages that are gone.
    thumbnails.remove(position);
    Picasso.with(container.getContext()).cancelRequest(thumbnail);
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    return view == o;
  }
}
