/*
 * Writes a DFTMainSection to an Android Parcel as an identity key followed by its path and name
 * strings, and reads the same sequence back into a new instance. DFTNode passes in its own
 * IdentityCollection, so a section instance shared by several nodes in one parcel is written in
 * full once and sent as a key after that.
 */
package nl.lantabex.dft.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DFTMainSection$$Parcelable implements Parcelable, ParcelWrapper<DFTMainSection> {
    public static final MainSectionCreator CREATOR = new MainSectionCreator();
    private DFTMainSection mainSection;

    public DFTMainSection$$Parcelable(DFTMainSection mainSection) {
        this.mainSection = mainSection;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.mainSection, parcel, flags, new IdentityCollection());
    }

    public static void write(DFTMainSection mainSection, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(mainSection);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(mainSection));
        // Path is written before name, the reverse of the field declaration order, and read
        // follows this order. Changing the order on only one side would swap the two values.
        parcel.writeString(mainSection.mPath);
        parcel.writeString(mainSection.mName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DFTMainSection getParcel() {
        return this.mainSection;
    }

    public static DFTMainSection read(Parcel parcel, IdentityCollection identityMap) {
        DFTMainSection mainSection;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A finished instance for this key is returned directly; a key that is still only
            // reserved means a reference cycle and stops the read.
            if (!identityMap.isReserved(identity)) {
                return (DFTMainSection) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // The key is reserved and filled before the strings are read, so keys on the read side
        // line up with those that put assigned during write.
        int reservation = identityMap.reserve();
        mainSection = new DFTMainSection();
        identityMap.put(reservation, mainSection);
        mainSection.mPath = parcel.readString();
        mainSection.mName = parcel.readString();
        return mainSection;
    }

    public static final class MainSectionCreator implements Creator<DFTMainSection$$Parcelable> {
        @Override
        public DFTMainSection$$Parcelable createFromParcel(Parcel parcel) {
            // Each parcel gets a new IdentityCollection, so keys from other parcels never apply.
            return new DFTMainSection$$Parcelable(DFTMainSection$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DFTMainSection$$Parcelable[] newArray(int size) {
            return new DFTMainSection$$Parcelable[size];
        }
    }

}
