/*
 * Supplies one zoomable image page per DFTImage to a ViewPager. Each page inflates an ImageView
 * and asks Picasso to load the image's thumbnail into an anonymous Target. On success the Target
 * sets the bitmap and attaches a PhotoViewAttacher for zooming. The inflated ImageView itself is
 * the page key, so isViewFromObject compares identity and destroyItem removes that same view.
 */
package nl.lantabex.dft.mvp.detail.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.util.List;

import nl.lantabex.dft.R;
import nl.lantabex.dft.models.DFTImage;

class GalleryPagerAdapter extends PagerAdapter {
    private final List<DFTImage> images;

    GalleryPagerAdapter(List<DFTImage> images) {
        this.images = images;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position){
        Context context = collection.getContext();
        // attachToRoot is false because the view is added to the pager explicitly further down.
        ImageView imageView = (ImageView)LayoutInflater.from(context).inflate(R.layout.page_gallery_image, collection, false);
        DFTImage image = images.get(position);
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                imageView.setImageBitmap(bitmap);

                // Tagging the attacher under R.id.image keeps it reachable from the view for as
                // long as the view lives.
                imageView.setTag(R.id.image, new PhotoViewAttacher(imageView));
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {

            }

            @Override
            public void onPrepareLoad(Drawable drawable) {

            }
        };

        // The load finishes asynchronously, so the page is added and returned before its bitmap is
        // set.
        Picasso.with(context)
                .load(image.getThumbnail())
                .into(target);

        // keeps a strong reference to the target while the image loads
        imageView.setTag(target);
        collection.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages match their keys by identity, because instantiateItem returns the view itself as
        // the key.
        return view == object;
    }

    @Override
    public int getCount() {
        return images.size();
    }

}
