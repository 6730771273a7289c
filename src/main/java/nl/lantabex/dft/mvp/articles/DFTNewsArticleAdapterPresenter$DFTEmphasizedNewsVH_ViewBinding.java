/*
 * Extends the shared news-row binding with the summary text view that only emphasized rows have:
 * the parent binds the common teaser views and this class binds one more.
 */
package nl.lantabex.dft.mvp.articles;

import android.view.View;

import nl.lantabex.dft.R;
import nl.lantabex.dft.ui.custom.DFTTextView;

public class DFTNewsArticleAdapterPresenter$DFTEmphasizedNewsVH_ViewBinding<T extends DFTNewsArticleAdapterPresenter.DFTEmphasizedNewsVH> extends DFTNewsArticleAdapterPresenter$DFTNewsViewHolder_ViewBinding<T> {
  public DFTNewsArticleAdapterPresenter$DFTEmphasizedNewsVH_ViewBinding(T target, View source) {
    super(target, source);

    target.mSummary = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.teaser_summary, "field 'mSummary'", DFTTextView.class);
  }

  @Override public void unbind() {
    // The target is read before super.unbind() because the parent clears this.target, after which
    // the summary field could not be reached.
    T target = this.target;

    super.unbind();

    target.mSummary = null;
  }
}
