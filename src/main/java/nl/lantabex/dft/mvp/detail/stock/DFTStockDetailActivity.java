/*
 * Hosts the stock detail screen. start packs a market's id and name into an Intent. onCreate reads
 * them back, titles the toolbar with the name, and adds a DFTStockDetailFragment that receives the
 * same extras as its arguments. The activity has no presentation logic and uses a NoOpPresenter.
 * Leaving, whether by the up button or any finish call, plays the ENTER_RIGHT transition.
 */
package nl.lantabex.dft.mvp.detail.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import nl.lantabex.dft.R;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.enums.TransitionType;
import nl.lantabex.dft.mvp.base.BaseView;
import nl.lantabex.dft.mvp.base.NoOpPresenter;
import nl.lantabex.dft.ui.base.BaseActivity;

public class DFTStockDetailActivity extends BaseActivity implements BaseView {

  /**
   * Extra keys shared with DFTStockDetailFragment, which reads the market id under BUNDLE_ID.
   */
  static final String BUNDLE_ID =
      "DFTStockDetailActivity:BUNDLE_ID";
  static final String BUNDLE_NAME =
      "DFTStockDetailActivity:BUNDLE_NAME";

  @BindView(R.id.dft_toolbar)
  Toolbar mToolbar;

  public static void start(
      Activity context,
      Market market) {
    // A null market is only logged at debug level, and no activity is started.
    if (market == null) {
      timber.log.Timber.d("Supplied market is null!");
    } else {
      Intent starter;
      starter = new Intent(context,
          DFTStockDetailActivity.class);
      starter.putExtra(BUNDLE_ID, market.getId());
      starter.putExtra(BUNDLE_NAME, market.getName());
      startActivityWithTransition(context, starter, TransitionType.ENTER_RIGHT);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getIntent().getExtras();
    // Without extras or an id the screen has no stock to show, so it closes at once. The return
    // skips toolbar and fragment setup.
    if (bundle == null || !bundle.containsKey(BUNDLE_ID)) {
      finish();
      return;
    }
    setupToolbar(bundle.getString(BUNDLE_NAME));
    // On a restore, the fragment manager brings back the earlier fragment; this check keeps a new
    // one from replacing it.
    if (savedInstanceState == null) {
      addStockFragment(bundle);
    }
  }

  private void setupToolbar(String title) {
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    // Guarded because getSupportActionBar may return null, in which case no up icon or title is
    // set.
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(R.drawable.vc_ic_back_24dp);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(title);
    }
  }

  private void addStockFragment(Bundle bundleData) {
    DFTStockDetailFragment stockFragment = new DFTStockDetailFragment();
    // The whole extras Bundle becomes the fragment's arguments, name included.
    stockFragment.setArguments(bundleData);
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.stock_detail_framelayout, stockFragment)
        .commit();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow closes the activity rather than navigating to a parent screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void finish() {
    // Every finish, including the early one in onCreate, goes through the base class's
    // transition-aware finish.
    super.finishWithTransition(TransitionType.ENTER_RIGHT);
  }

  public NoOpPresenter createPresenter() {
    return new NoOpPresenter();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dft_activity_stock_detail;
  }

  @Override
  public void inject(AppComponent appComponent) {
    appComponent.inject(this);
  }
}
