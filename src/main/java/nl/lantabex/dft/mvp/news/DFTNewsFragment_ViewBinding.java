/*
 * Binds the pager and tab views by id and loads both tab titles from resources into the target
 * fragment. findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package nl.lantabex.dft.mvp.news;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import nl.lantabex.dft.R;
import nl.lantabex.dft.ui.custom.DFTTabLayout;

public class DFTNewsFragment_ViewBinding<T extends DFTNewsFragment> implements Unbinder {
  protected T target;

  public DFTNewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.news_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.news_tabs, "field 'mTabLayout'", DFTTabLayout.class);
    Resources res = source.getResources();
    target.mFrontPageTitle = res.getString(R.string.tab_title_front_page_news);
    target.mLatestTitle = res.getString(R.string.tab_title_latest_news);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view fields are cleared; the two title strings stay set on the fragment.
    target.mViewPager = null;
    target.mTabLayout = null;

    this.target = null;
  }
}
