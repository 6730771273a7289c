/*
 * Connects a DFTArticleDetailActivity to its layout. The constructor looks up each required view
 * by id inside the source view and assigns it to the activity's field, cast to the declared type.
 * It also resolves the sponsor color against the context's theme. unbind clears those view fields
 * and drops the target, so a binding can be unbound only once. Because the constructor writes
 * straight into target fields, each field must stay non-private and keep a type matching its
 * layout view.
 */
package nl.lantabex.dft.mvp.detail.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import nl.lantabex.dft.R;
import nl.lantabex.dft.ui.custom.DFTTextView;

public class DFTArticleDetailActivity_ViewBinding<T extends DFTArticleDetailActivity> implements Unbinder {
  protected T target;

  public DFTArticleDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each description string names the field in the error raised when the id is missing from the
    // layout or has the wrong view type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.dft_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.home_toolbar_logo, "field 'mLogo'", ImageView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.article_detail_pager, "field 'mPager'", ViewPager.class);
    target.mShareMenu = Utils.findRequiredViewAsType(source, R.id.share_floating_button, "field 'mShareMenu'", FloatingActionMenu.class);
    target.whatsappButton = Utils.findRequiredViewAsType(source, R.id.fab_whatsapp, "field 'whatsappButton'", FloatingActionButton.class);
    target.facebookButton = Utils.findRequiredViewAsType(source, R.id.fab_facebook, "field 'facebookButton'", FloatingActionButton.class);
    target.linkedInButton = Utils.findRequiredViewAsType(source, R.id.fab_linkedin, "field 'linkedInButton'", FloatingActionButton.class);
    target.twitterButton = Utils.findRequiredViewAsType(source, R.id.fab_twitter, "field 'twitterButton'", FloatingActionButton.class);
    target.emailButton = Utils.findRequiredViewAsType(source, R.id.fab_email, "field 'emailButton'", FloatingActionButton.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", CoordinatorLayout.class);
    target.articleLoader = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'articleLoader'", ProgressBar.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", DFTTextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Resolving through both resources and theme allows a theme-dependent color. The result is a
    // plain int, which unbind does not need to clear.
    target.mSponsorColor = Utils.getColor(res, theme, R.color.dftSponsorBlue);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the activity from holding on to its views after unbinding.
    target.mToolbar = null;
    target.mLogo = null;
    target.mPager = null;
    target.mShareMenu = null;
    target.whatsappButton = null;
    target.facebookButton = null;
    target.linkedInButton = null;
    target.twitterButton = null;
    target.emailButton = null;
    target.contentView = null;
    target.articleLoader = null;
    target.errorView = null;

    // Marks the binding as cleared for the check at the top of this method.
    this.target = null;
  }
}
