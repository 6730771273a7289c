/*
 * Parceler wrapper for DFTVideoEdge. After the identity id it writes totalCount, then the video
 * list as a size followed by each video through DFTVideo$$Parcelable, and read walks the same
 * sequence. The same IdentityCollection flows into every nested video and poster, so repeats
 * within one parcel collapse to id references.
 */
package nl.lantabex.dft.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DFTVideoEdge$$Parcelable implements Parcelable, ParcelWrapper<DFTVideoEdge> {
    public static final VideoEdgeCreator CREATOR = new VideoEdgeCreator();
    private DFTVideoEdge videoEdge;

    public DFTVideoEdge$$Parcelable(DFTVideoEdge videoEdge) {
        this.videoEdge = videoEdge;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.videoEdge, parcel, flags, new IdentityCollection());
    }

    public static void write(DFTVideoEdge videoEdge, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(videoEdge);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(videoEdge));
        // totalCount is written and read before the list, independent of the list's actual size.
        // For example, a totalCount of 40 with 10 videos writes 40, then 10, then the ten videos.
        parcel.writeInt(videoEdge.mTotalCount);
        if (videoEdge.mVideos == null) {
            // -1 encodes a null video list, so read leaves mVideos null instead of empty.
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(videoEdge.mVideos.size());
        for (DFTVideo video : videoEdge.mVideos) {
            DFTVideo$$Parcelable.write(video, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DFTVideoEdge getParcel() {
        return this.videoEdge;
    }

    public static DFTVideoEdge read(Parcel parcel, IdentityCollection identityMap) {
        DFTVideoEdge videoEdge;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A completed earlier object is returned as the same instance. A reserved id means the
            // data loops back into an object still being read, and reading fails.
            if (!identityMap.isReserved(identity)) {
                return (DFTVideoEdge) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        int reservation = identityMap.reserve();
        videoEdge = new DFTVideoEdge();
        identityMap.put(reservation, videoEdge);
        videoEdge.mTotalCount = parcel.readInt();
        List<DFTVideo> videoList = null;
        int size = parcel.readInt();
        if (size >= 0) {
            // The capacity is the known count, so the list never has to grow. A size of 0 yields
            // an empty, non-null list.
            ArrayList<DFTVideo> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                list.add(DFTVideo$$Parcelable.read(parcel, identityMap));
            }
            videoList = list;
        }
        videoEdge.mVideos = videoList;
        return videoEdge;
    }

    public static final class VideoEdgeCreator implements Creator<DFTVideoEdge$$Parcelable> {
        @Override
        public DFTVideoEdge$$Parcelable createFromParcel(Parcel parcel) {
            return new DFTVideoEdge$$Parcelable(DFTVideoEdge$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DFTVideoEdge$$Parcelable[] newArray(int size) {
            return new DFTVideoEdge$$Parcelable[size];
        }
    }

}
