/*
 * Marker view type for the MVP layer; it extends Mosby's MvpView and adds nothing.
 */
package nl.lantabex.dft.mvp.base;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface BaseView extends MvpView {

}
