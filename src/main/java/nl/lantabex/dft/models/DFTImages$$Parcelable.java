/*
 * Parcels a DFTImages as its identity key, its total count, then the list length and each DFTImage
 * through DFTImage$$Parcelable, and rebuilds them in the same order. The images share one
 * IdentityCollection with their container, so an image instance that appears twice in the list is
 * written in full only once.
 */
package nl.lantabex.dft.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DFTImages$$Parcelable implements Parcelable, ParcelWrapper<DFTImages> {
    public static final ImagesCreator CREATOR = new ImagesCreator();
    private DFTImages images;

    public DFTImages$$Parcelable(DFTImages images) {
        this.images = images;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.images, parcel, flags, new IdentityCollection());
    }

    public static void write(DFTImages images, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(images);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(images));
        // mTotalCount is written apart from the list size, so the two can differ; both are kept.
        parcel.writeInt(images.mTotalCount);
        if (images.mImages == null) {
            // -1 marks a null list, which keeps it distinct from an empty list; an empty list is
            // written as 0 with no elements.
            parcel.writeInt(-1);
            // This return only skips the element loop; nothing else comes after it.
            return;
        }
        parcel.writeInt(images.mImages.size());
        for (DFTImage image : images.mImages) {
            DFTImage$$Parcelable.write(image, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DFTImages getParcel() {
        return this.images;
    }

    public static DFTImages read(Parcel parcel, IdentityCollection identityMap) {
        DFTImages images;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // Returns the instance already built for this key. A reserved key with no instance yet
            // means a cycle that cannot be resolved.
            if (!identityMap.isReserved(identity)) {
                return (DFTImages) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // The key is reserved and filled before the list is read, so key numbering matches write,
        // where the container got its key before its images did.
        int reservation = identityMap.reserve();
        images = new DFTImages();
        identityMap.put(reservation, images);
        images.mTotalCount = parcel.readInt();
        List<DFTImage> imageList = null;
        int size = parcel.readInt();
        // Example: a stored size of 2 reads two images into a new ArrayList; -1 leaves mImages
        // null; 0 gives an empty list.
        if (size >= 0) {
            ArrayList<DFTImage> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // An element read can return an image built earlier if its key was already seen.
                list.add(DFTImage$$Parcelable.read(parcel, identityMap));
            }
            imageList = list;
        }
        images.mImages = imageList;
        return images;
    }

    public static final class ImagesCreator implements Creator<DFTImages$$Parcelable> {
        @Override
        public DFTImages$$Parcelable createFromParcel(Parcel parcel) {
            return new DFTImages$$Parcelable(DFTImages$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DFTImages$$Parcelable[] newArray(int size) {
            return new DFTImages$$Parcelable[size];
        }
    }

}
