/*
 * Mosby loading, content and error view for articles, plus showArticle.
 */
package nl.lantabex.dft.mvp.detail.activity;

public interface ArticleDetailView extends com.hannesdorfmann.mosby.mvp.lce.MvpLceView<Void> {

    void showArticle();

}
