/*
 * Parceler wrapper for DFTVideo. It writes an identity id and then id, uid, title, timestamp,
 * description, URL, duration and poster, and read restores them field by field in that order. Any
 * change to the sequence on one side must be made on the other too, because the Parcel holds only
 * raw values with no field names.
 */
package nl.lantabex.dft.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DFTVideo$$Parcelable implements Parcelable, ParcelWrapper<DFTVideo> {
    public static final VideoCreator CREATOR = new VideoCreator();
    private DFTVideo video;

    public DFTVideo$$Parcelable(DFTVideo video) {
        this.video = video;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.video, parcel, flags, new IdentityCollection());
    }

    public static void write(DFTVideo video, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(video);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(video));
        parcel.writeString(video.id);
        // The Integer uid needs a presence flag: null writes -1 alone, while a uid of 42 writes 1
        // and then 42.
        if (video.uid == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(video.uid.intValue());
        }
        parcel.writeString(video.title);
        // Date is Serializable, so writeSerializable stores it whole, null included.
        parcel.writeSerializable(video.timestamp);
        parcel.writeString(video.description);
        parcel.writeString(video.videoUrl);
        parcel.writeString(video.duration);
        // The poster goes last, through DFTImage$$Parcelable with the same identity map, so one
        // image shared by several videos in a parcel is written only once.
        DFTImage$$Parcelable.write(video.poster, parcel, flags, identityMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DFTVideo getParcel() {
        return this.video;
    }

    public static DFTVideo read(Parcel parcel, IdentityCollection identityMap) {
        DFTVideo video;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (DFTVideo) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        int reservation = identityMap.reserve();
        video = new DFTVideo();
        // The video is registered before its fields are read, so nested references back to this
        // video resolve to it.
        identityMap.put(reservation, video);
        video.id = parcel.readString();
        Integer uid = null;
        int uidFlag = parcel.readInt();
        // Any non-negative flag means a value follows; the writer only ever emits 1 or -1.
        if (uidFlag >= 0) {
            uid = Integer.valueOf(parcel.readInt());
        }
        video.uid = uid;
        video.title = parcel.readString();
        // readSerializable returns a Serializable, hence the cast back to Date.
        video.timestamp = (Date) parcel.readSerializable();
        video.description = parcel.readString();
        video.videoUrl = parcel.readString();
        video.duration = parcel.readString();
        video.poster = DFTImage$$Parcelable.read(parcel, identityMap);
        return video;
    }

    public static final class VideoCreator implements Creator<DFTVideo$$Parcelable> {
        @Override
        public DFTVideo$$Parcelable createFromParcel(Parcel parcel) {
            return new DFTVideo$$Parcelable(DFTVideo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DFTVideo$$Parcelable[] newArray(int size) {
            return new DFTVideo$$Parcelable[size];
        }
    }

}
