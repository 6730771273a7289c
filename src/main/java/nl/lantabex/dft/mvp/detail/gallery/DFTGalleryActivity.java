/*
 * Shows a full-screen pager of images passed in through the launching Intent, with a toolbar whose
 * up button closes the screen. start wraps the image list with Parceler and puts it into the
 * Intent. onCreate unwraps the list, sets up the toolbar and hands the list to a
 * GalleryPagerAdapter. The screen has only a NoOpPresenter, and it both opens and closes with the
 * present-from-bottom transition.
 */
package nl.lantabex.dft.mvp.detail.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import java.util.List;

import nl.lantabex.dft.R;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.DFTImage;
import nl.lantabex.dft.models.enums.TransitionType;
import nl.lantabex.dft.mvp.base.BaseView;
import nl.lantabex.dft.mvp.base.NoOpPresenter;
import nl.lantabex.dft.ui.base.BaseActivity;

import org.parceler.Parcels;

public class DFTGalleryActivity extends BaseActivity implements BaseView {

    /**
     * The extra key under which start stores the wrapped image list and loadImages looks for it.
     */
    private static final String BUNDLE_DATA = "DFTGalleryActivity:BUNDLE_DATA";

    @BindView(R.id.gallery_toolbar)
    Toolbar galleryToolbar;

    @BindView(R.id.gallery_image_pager)
    ViewPager imagePager;

    private List<DFTImage> images;

    public static void start(BaseActivity activity, List<DFTImage> images) {
        Intent intent = new Intent(activity, DFTGalleryActivity.class);
        // Parcels.wrap turns the List into a Parcelable so it can travel as an Intent extra;
        // loadImages reverses this with Parcels.unwrap.
        intent.putExtra(BUNDLE_DATA, Parcels.wrap(images));
        BaseActivity.startActivityWithTransition(activity, intent, TransitionType.PRESENT_FROM_BOTTOM);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dft_activity_gallery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Images must be loaded before setupToolbar, because setupToolbar passes the images field
        // to the pager adapter.
        loadImages();
        setupToolbar();
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Returns the concrete NoOpPresenter type, while createPresenter exposes it only as an
     * MvpPresenter.
     */
    public NoOpPresenter newPresenter() {
    	return new NoOpPresenter();
    }

    private void loadImages() {
        Bundle params = getIntent().getExtras();

        if(params != null && params.containsKey(BUNDLE_DATA)) {
            images = Parcels.unwrap(params.getParcelable(BUNDLE_DATA));
        } else {
            // Without the extra the activity starts finishing, though onCreate still goes on into
            // setupToolbar afterwards.
            finish();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(galleryToolbar);

        // getSupportActionBar can return null, so the close icon, hidden title and up button are
        // set only when an action bar exists.
        if(getSupportActionBar() != null) {

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.vc_ic_close_24dp_white);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        imagePager.setAdapter(new GalleryPagerAdapter(images));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // The up item closes the gallery through the overridden finish, so it leaves with the
            // same transition it opened with.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void inject(AppComponent appComponent){
        appComponent.inject(this);
    }

    @Override
    public void finish() {
        // Every finish call, including those from loadImages and the up button, leaves with the
        // present-from-bottom transition.
        super.finishWithTransition(TransitionType.PRESENT_FROM_BOTTOM);
    }
}
