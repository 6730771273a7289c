package nl.lantabex.dft.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DFTImage$$Parcelable implements Parcelable, ParcelWrapper<DFTImage> {
    public static final ImageCreator CREATOR = new ImageCreator();
    private DFTImage image;

    public DFTImage$$Parcelable(DFTImage image) {
        this.image = image;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.image, parcel, flags, new IdentityCollection());
    }

    public static void write(DFTImage image, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this image has not yet been written into this parcel; any other value means
        // only its earlier key is written.
        int identity = identityMap.getKey(image);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns and returns the next key, and read must consume this key before anything
        // else.
        parcel.writeInt(identityMap.put(image));
        parcel.writeString(image.mCopyright);
        parcel.writeString(image.mThumbnail);
        parcel.writeString(image.mDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DFTImage getParcel() {
        return this.image;
    }

    public static DFTImage read(Parcel parcel, IdentityCollection identityMap) {
        DFTImage image;
        int identity = parcel.readInt();
        // A known key returns the image built earlier; a key that is only reserved means a loop
        // back to an object still being built.
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (DFTImage) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // The empty image is registered before its strings are read, so keys stay in the same
        // order that write assigned them.
        int reservation = identityMap.reserve();
        image = new DFTImage();
        identityMap.put(reservation, image);
        image.mCopyright = parcel.readString();
        image.mThumbnail = parcel.readString();
        image.mDescription = parcel.readString();
        return image;
    }

    public static final class ImageCreator implements Creator<DFTImage$$Parcelable> {
        @Override
        public DFTImage$$Parcelable createFromParcel(Parcel parcel) {
            return new DFTImage$$Parcelable(DFTImage$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DFTImage$$Parcelable[] newArray(int size) {
            return new DFTImage$$Parcelable[size];
        }
    }

}
