/*
 * Mosby presenter type for the article adapter, adding no members of its own.
 */
package nl.lantabex.dft.mvp.articles;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface ArticleAdapterPresenter extends MvpPresenter {
}
