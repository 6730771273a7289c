/*
 * Parcels a DFTSdk as an identity key followed by its single spotX flag, stored as the int 1 or 0,
 * and reads the same two ints back into a new instance. As in the other model wrappers, an
 * instance repeated within one IdentityCollection is written as its key only, and CREATOR starts a
 * fresh collection for each parcel.
 */
package nl.lantabex.dft.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DFTSdk$$Parcelable implements Parcelable, ParcelWrapper<DFTSdk> {
    public static final SdkCreator CREATOR = new SdkCreator();
    private DFTSdk sdk;

    public DFTSdk$$Parcelable(DFTSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.sdk, parcel, flags, new IdentityCollection());
    }

    public static void write(DFTSdk sdk, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(sdk);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(sdk));
        // true is written as 1 and false as 0; read treats only 1 as true.
        parcel.writeInt(sdk.mSpotX ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DFTSdk getParcel() {
        return this.sdk;
    }

    public static DFTSdk read(Parcel parcel, IdentityCollection identityMap) {
        DFTSdk sdk;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A filled key returns the instance built earlier; a key that is only reserved means a
            // reference cycle and stops reading with an exception.
            if (!identityMap.isReserved(identity)) {
                return (DFTSdk) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // The empty instance is registered before its flag is read, so keys on the read side stay
        // in the order write assigned them.
        int reservation = identityMap.reserve();
        sdk = new DFTSdk();
        identityMap.put(reservation, sdk);
        sdk.mSpotX = parcel.readInt() == 1;
        return sdk;
    }

    public static final class SdkCreator implements Creator<DFTSdk$$Parcelable> {
        @Override
        public DFTSdk$$Parcelable createFromParcel(Parcel parcel) {
            return new DFTSdk$$Parcelable(DFTSdk$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DFTSdk$$Parcelable[] newArray(int size) {
            return new DFTSdk$$Parcelable[size];
        }
    }

}
