/*
 * Binds the watchlist alert wrapper view into DFTNotificationFragment and clears it again on
 * unbind; a missing view id throws while binding.
 */
package nl.lantabex.dft.mvp.about.notification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;

public class DFTNotificationFragment_ViewBinding<T extends DFTNotificationFragment> implements Unbinder {
  protected T target;

  public DFTNotificationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mWatchlistAlertWrapper = Utils.findRequiredView(source, R.id.watchlist_alerts, "field 'mWatchlistAlertWrapper'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWatchlistAlertWrapper = null;

    this.target = null;
  }
}
