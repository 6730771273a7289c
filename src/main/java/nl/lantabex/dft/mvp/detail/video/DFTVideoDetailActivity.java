/*
 * Hosts the video detail fragment. start wraps a video into the launch intent under BUNDLE_DATA,
 * and onCreate checks that the extras carry that key before passing the whole extras bundle to a
 * new fragment as its arguments. The fragment registers itself as playerListener, so a back press
 * reports viewing stats before the activity closes with the same right-side transition used to
 * open it.
 */
package nl.lantabex.dft.mvp.detail.video;

import android.content.Intent;
import android.os.Bundle;

import nl.lantabex.dft.R;
import nl.lantabex.dft.callbacks.BooleanCallback;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.DFTVideo;
import nl.lantabex.dft.models.enums.TransitionType;
import nl.lantabex.dft.mvp.base.BaseView;
import nl.lantabex.dft.mvp.base.NoOpPresenter;
import nl.lantabex.dft.ui.base.BaseActivity;

import org.parceler.Parcels;

public class DFTVideoDetailActivity extends BaseActivity implements BaseView {

  private static final String BUNDLE_DATA =
      "DFTVideoDetailActivity:BUNDLE_DATA";
  private Bundle bundleData;
  private BooleanCallback playerListener;

  public static void start(
      BaseActivity context,
      DFTVideo video) {
    // A null video only logs; no activity is started.
    if (video == null) {
      timber.log.Timber.d("Supplied model is null!");
    } else {
      Intent starter;
      starter = new Intent(context,
          DFTVideoDetailActivity.class);
      // The key must stay equal to the literal that VideoDetailModelImpl reads when unwrapping the
      // video.
      starter.putExtra(BUNDLE_DATA, Parcels.wrap(video));
      startActivityWithTransition(context, starter, TransitionType.ENTER_RIGHT);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Extras are read first because the fragment's arguments come from bundleData.
    readExtras();
    addVideoFragment();
  }

  public void setPlayerListener(BooleanCallback playerListener) {
    this.playerListener = playerListener;
  }

  private void readExtras() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null && bundle.containsKey(BUNDLE_DATA)) {
      bundleData = bundle;
    } else {
      finish();
    }
  }


  private void addVideoFragment() {
    DFTVideoDetailFragment videoFragment = new DFTVideoDetailFragment();
    // Passes the full extras bundle, so readers look the video up by the same key.
    videoFragment.setArguments(bundleData);
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.video_detail_framelayout, videoFragment)
        .commit();
  }

  @Override
  public void onBackPressed() {
    if (playerListener != null) {
      // Sends true to the listener before the default back handling closes the activity.
      playerListener.onResult(true);
    }
    super.onBackPressed();
  }

  @Override
  public void finish() {
    // Every finish, including the one from readExtras, closes with the right-side transition.
    super.finishWithTransition(TransitionType.ENTER_RIGHT);
  }

  public NoOpPresenter createPresenter() {
    return new NoOpPresenter();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dft_activity_video_detail;
  }

  @Override
  public void inject(AppComponent appComponent) {
    appComponent.inject(this);
  }
}
