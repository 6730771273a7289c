/*
 * Reads the data tag from the fragment arguments and either hands it to the attached view or tells
 * that view to close.
 */
package nl.lantabex.dft.mvp.about;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

class DFTAboutPresenterImpl extends MvpBasePresenter<DFTWebViewView> implements DFTAboutPresenter
{
    @Override
    public void loadFromBundle(@Nullable Bundle args)
    {
        if (args != null) {
            String data_tag = args.getString("DFTAboutActivity:DATA_TAG");

            // For example, null args or an empty tag fall through to close(). With no view
            // attached, neither call happens and the bundle is ignored.
            if (!TextUtils.isEmpty(data_tag) && isViewAttached()) {
                if (getView() != null) {
                    getView().setData(data_tag);
                    return;
                }
            }
        }

        if (isViewAttached() && getView() != null) {
            getView().close();
        }
    }
}
