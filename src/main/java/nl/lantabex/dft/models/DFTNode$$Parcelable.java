/*
 * Writes a DFTNode into an Android Parcel and reads it back, field by field in one fixed order:
 * summary, uid, images, main section, video edge, publish date, id, body, url, authors, tags, then
 * teaser. Nested objects go through their own wrappers' static write and read with the same
 * IdentityCollection, so an instance reached twice within one node or edge is written in full once
 * and then only as its key. Nullable values that have no direct parcel form get a leading count or
 * flag, so read knows whether a value follows.
 */
package nl.lantabex.dft.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DFTNode$$Parcelable implements Parcelable, ParcelWrapper<DFTNode> {
    public static final NodeCreator CREATOR = new NodeCreator();
    private DFTNode node;

    public DFTNode$$Parcelable(DFTNode node) {
        this.node = node;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.node, parcel, flags, new IdentityCollection());
    }

    public static void write(DFTNode node, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(node);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(node));
        parcel.writeString(node.summary);
        // A null uid is written as -1 alone. A present uid is written as 1 followed by its value,
        // so it takes two ints.
        if (node.uid == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(node.uid.intValue());
        }
        // The nested writes share identityMap, and each one starts with its own key, so a repeated
        // image set or section becomes a single int.
        DFTImages$$Parcelable.write(node.mImages, parcel, flags, identityMap);
        DFTMainSection$$Parcelable.write(node.mMainSection, parcel, flags, identityMap);
        DFTVideoEdge$$Parcelable.write(node.videoEdge, parcel, flags, identityMap);
        // Date is Serializable, so writeSerializable can store it, null included, and read casts
        // the result back to Date.
        parcel.writeSerializable(node.publishDate);
        parcel.writeString(node.id);
        parcel.writeString(node.body);
        parcel.writeString(node.url);
        // Arrays and lists use the same length prefix: -1 for null, otherwise the count followed
        // by each string.
        if (node.authors == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(node.authors.length);
            for (String author : node.authors) {
                parcel.writeString(author);
            }
        }
        if (node.tags == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(node.tags.size());
            for (String tag : node.tags) {
                parcel.writeString(tag);
            }
        }
        DFTTeaser$$Parcelable.write(node.teaser, parcel, flags, identityMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DFTNode getParcel() {
        return this.node;
    }

    public static DFTNode read(Parcel parcel, IdentityCollection identityMap) {
        DFTNode node;
        int identity = parcel.readInt();
        // A finished key returns the node built earlier. A key that is only reserved means a field
        // points back to a node still being read, and that cannot be resolved.
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (DFTNode) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // The node is registered before its fields are read, so nested reads that refer to it get
        // this same instance.
        int reservation = identityMap.reserve();
        node = new DFTNode();
        identityMap.put(reservation, node);
        node.summary = parcel.readString();
        Integer uid = null;
        int uidFlag = parcel.readInt();
        // Example: a stored flag of 1 followed by 42 gives uid 42; a flag of -1 leaves uid null
        // and uses up only one int.
        if (uidFlag >= 0) {
            uid = Integer.valueOf(parcel.readInt());
        }
        node.uid = uid;
        node.mImages = DFTImages$$Parcelable.read(parcel, identityMap);
        node.mMainSection = DFTMainSection$$Parcelable.read(parcel, identityMap);
        node.videoEdge = DFTVideoEdge$$Parcelable.read(parcel, identityMap);
        node.publishDate = (Date) parcel.readSerializable();
        node.id = parcel.readString();
        node.body = parcel.readString();
        node.url = parcel.readString();
        String[] authors = null;
        int authorCount = parcel.readInt();
        // Example: a count of 2 reads two strings into a new array; -1 leaves authors null; 0
        // gives an empty array.
        if (authorCount >= 0) {
            String[] authorArray = new String[authorCount];
            for (int i = 0; i < authorCount; i++) {
                authorArray[i] = parcel.readString();
            }
            authors = authorArray;
        }
        node.authors = authors;
        List<String> tags = null;
        int tagCount = parcel.readInt();
        if (tagCount >= 0) {
            ArrayList<String> tagList = new ArrayList<>(tagCount);
            for (int i2 = 0; i2 < tagCount; i2++) {
                tagList.add(parcel.readString());
            }
            tags = tagList;
        }
        // A stored -1 sets tags to null here, which replaces the empty list DFTNode creates by
        // default.
        node.tags = tags;
        node.teaser = DFTTeaser$$Parcelable.read(parcel, identityMap);
        return node;
    }

    public static final class NodeCreator implements Creator<DFTNode$$Parcelable> {
        @Override
        public DFTNode$$Parcelable createFromParcel(Parcel parcel) {
            return new DFTNode$$Parcelable(DFTNode$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DFTNode$$Parcelable[] newArray(int size) {
            return new DFTNode$$Parcelable[size];
        }
    }

}
