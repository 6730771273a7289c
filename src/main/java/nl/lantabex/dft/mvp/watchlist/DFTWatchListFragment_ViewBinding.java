/*
 * Binds the fragment's annotated view fields to views found by id under the given root view, and
 * clears them again in unbind. Each lookup uses the required-view helpers, which fail and name the
 * quoted field if the id is missing or, for typed lookups, the view has the wrong class. Header
 * views built in code are not touched here.
 */
package nl.lantabex.dft.mvp.watchlist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevo.mobilesdk.publisher.view.GarvevoBannerView;

import nl.lantabex.dft.R;
import nl.lantabex.dft.ui.custom.DFTTextView;

public class DFTWatchListFragment_ViewBinding<T extends DFTWatchListFragment> implements Unbinder {
  protected T target;

  public DFTWatchListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // All eight lookups run against the same source view; one missing id stops the binding at that
    // field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mWatchListRecyclerView = Utils.findRequiredViewAsType(source, R.id.dft_list, "field 'mWatchListRecyclerView'", RecyclerView.class);
    target.mListTitle = Utils.findRequiredViewAsType(source, R.id.dft_list_title, "field 'mListTitle'", TextView.class);
    target.mEmptyContentWrapper = Utils.findRequiredView(source, R.id.watchlist_empty_content, "field 'mEmptyContentWrapper'");
    target.mEmptyContentInstructionText = Utils.findRequiredViewAsType(source, R.id.watchlist_fallback_instruction_text, "field 'mEmptyContentInstructionText'", DFTTextView.class);
    target.mWatchlistContent = Utils.findRequiredView(source, R.id.watchlist_valid_content, "field 'mWatchlistContent'");
    target.mEmptyWatchlistAdBanner = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mEmptyWatchlistAdBanner'", GarvevoBannerView.class);
    target.mEmptyWatchlistAdWrapper = Utils.findRequiredView(source, R.id.ad_wrapper, "field 'mEmptyWatchlistAdWrapper'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: a second call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mWatchListRecyclerView = null;
    target.mListTitle = null;
    target.mEmptyContentWrapper = null;
    target.mEmptyContentInstructionText = null;
    target.mWatchlistContent = null;
    target.mEmptyWatchlistAdBanner = null;
    target.mEmptyWatchlistAdWrapper = null;

    // Dropping the target reference is what makes any later unbind call fail.
    this.target = null;
  }
}
