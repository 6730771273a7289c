/*
 * Parceler wrapper for DFTTeaser. It writes an identity id, then the title string, then the image
 * through DFTImage$$Parcelable, and read consumes the same three items in the same order. The
 * shared IdentityCollection lets an image reached twice within one parcel be stored once and
 * restored as one instance.
 */
package nl.lantabex.dft.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DFTTeaser$$Parcelable implements Parcelable, ParcelWrapper<DFTTeaser> {
    public static final TeaserCreator CREATOR = new TeaserCreator();
    private DFTTeaser teaser;

    public DFTTeaser$$Parcelable(DFTTeaser teaser) {
        this.teaser = teaser;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per top-level write means identity sharing spans only this
        // parcel, not earlier ones.
        write(this.teaser, parcel, flags, new IdentityCollection());
    }

    public static void write(DFTTeaser teaser, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(teaser);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(teaser));
        // writeString accepts null and readString returns it as null, so a missing title survives
        // the round trip.
        parcel.writeString(teaser.mTitle);
        DFTImage$$Parcelable.write(teaser.mImage, parcel, flags, identityMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DFTTeaser getParcel() {
        return this.teaser;
    }

    public static DFTTeaser read(Parcel parcel, IdentityCollection identityMap) {
        DFTTeaser teaser;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (DFTTeaser) identityMap.get(identity);
            }
            // A reserved id here means the teaser is referenced again while it is still being
            // built, so reading stops with an exception.
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        int reservation = identityMap.reserve();
        teaser = new DFTTeaser();
        identityMap.put(reservation, teaser);
        teaser.mTitle = parcel.readString();
        teaser.mImage = DFTImage$$Parcelable.read(parcel, identityMap);
        return teaser;
    }

    public static final class TeaserCreator implements Creator<DFTTeaser$$Parcelable> {
        @Override
        public DFTTeaser$$Parcelable createFromParcel(Parcel parcel) {
            // Reading also starts from an empty IdentityCollection, so its ids match the ones
            // numbered by the fresh collection in writeToParcel.
            return new DFTTeaser$$Parcelable(DFTTeaser$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DFTTeaser$$Parcelable[] newArray(int size) {
            return new DFTTeaser$$Parcelable[size];
        }
    }

}
