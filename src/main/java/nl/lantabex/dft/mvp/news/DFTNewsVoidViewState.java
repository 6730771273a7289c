/*
 * Parcelable view state for the news host, which carries no data. Its CREATOR returns null from
 * createFromParcel and always returns a zero-length array from newArray, whatever size is asked
 * for.
 */
package nl.lantabex.dft.mvp.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.hannesdorfmann.mosby.mvp.viewstate.lce.AbsParcelableLceViewState;

/**
 * ViewState of DFTNewsFragment, holding no data
 */
class DFTNewsVoidViewState extends AbsParcelableLceViewState<Void, com.hannesdorfmann.mosby.mvp.lce.MvpLceView<Void>> {

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Void createFromParcel(Parcel parcel) {
            return null;
        }

        @Override
        public Void[] newArray(int size) {
            return new Void[0];
        }
    };
}
