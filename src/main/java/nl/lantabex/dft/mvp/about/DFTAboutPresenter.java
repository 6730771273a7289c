/*
 * Presenter contract for the web view screen: load the tag from a bundle that may be null.
 */
package nl.lantabex.dft.mvp.about;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

interface DFTAboutPresenter extends MvpPresenter<DFTWebViewView>
{
    void loadFromBundle(@Nullable Bundle args);
}
