/*
 * ButterKnife binding for the main activity. The constructor finds the four annotated views in the
 * source view and assigns them to the activity's fields, and unbind clears those fields again.
 */
package nl.lantabex.dft.mvp.main;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import nl.lantabex.dft.R;
import nl.lantabex.dft.ui.custom.DFTBottomNavigation;

public class DFTMainActivity_ViewBinding<T extends DFTMainActivity> implements Unbinder {
  protected T target;

  public DFTMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view id is missing or has a different type, so the layout must
    // contain all four views.
    target.mBtmNav = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.home_bottom_navigation, "field 'mBtmNav'", DFTBottomNavigation.class);
    target.mToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dft_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDrawerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
  }

  /**
   * Can run only once; after the target has been cleared, a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtmNav = null;
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;

    this.target = null;
  }
}
