/*
 * Declares no members of its own beyond those inherited from MvpPresenter.
 */
package nl.lantabex.dft.mvp.video.list;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface VideoListPresenter extends MvpPresenter { }
