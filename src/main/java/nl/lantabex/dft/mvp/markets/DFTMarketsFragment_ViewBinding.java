/*
 * Connects a DFTMarketsFragment to its inflated layout. The constructor finds each required view
 * by id and writes it into the fragment's fields, hooks the watchlist button's click to onClick,
 * and loads the hint string. unbind reverses this by clearing the view fields and detaching the
 * click listener, and it may run only once for each binding.
 */
package nl.lantabex.dft.mvp.markets;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevo.mobilesdk.publisher.view.GarvevoBannerView;

import nl.lantabex.dft.R;
import nl.lantabex.dft.ui.custom.DFTTextView;

public class DFTMarketsFragment_ViewBinding<T extends DFTMarketsFragment> implements Unbinder {

  protected T target;
  private View watchlistButton;

  @SuppressWarnings("ConstantConditions")
  public DFTMarketsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field when the id is missing, so every id
    // listed here must exist in the fragment's layout.
    target.mWatchListNotificationWrapper =
        Utils.findRequiredView(source, R.id.watchlist_notification_wrapper,
            "field 'mWatchListNotificationWrapper'");
    target.mWatchListNotificationText =
        Utils.findRequiredViewAsType(source, R.id.watchlist_notification_text,
            "field 'mWatchListNotificationText'", DFTTextView.class);
    target.mTopVideos = Utils.findRequiredView(source, R.id.top_videos, "field 'mTopVideos'");
    target.mMarkets = Utils.findRequiredView(source, R.id.markets, "field 'mMarkets'");
    target.mMarketReports = Utils.findRequiredView(source, R.id.market_reports, "field 'mMarketReports'");
    target.mRisersFallers = Utils.findRequiredView(source, R.id.risers_fallers_fragment, "field 'mRisersFallers'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mRefreshLayout'",
        SwipeRefreshLayout.class);
    target.mAdWrapper = Utils.findRequiredView(source, R.id.ad_wrapper, "field 'mAdWrapper'");
    target.mAdBanner =
        Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdBanner'", GarvevoBannerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.watchlist_notification_btn, "method 'onClick'");
    // Kept so that unbind can remove the click listener.
    watchlistButton = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWatchlistText =
        source.getResources().getString(R.string.watchlist_notification_text);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mWatchListNotificationWrapper = null;
    target.mWatchListNotificationText = null;
    target.mTopVideos = null;
    target.mMarkets = null;
    target.mMarketReports = null;
    target.mRisersFallers = null;
    target.mRefreshLayout = null;
    target.mAdWrapper = null;
    target.mAdBanner = null;

    watchlistButton.setOnClickListener(null);
    watchlistButton = null;

    this.target = null;
  }
}
