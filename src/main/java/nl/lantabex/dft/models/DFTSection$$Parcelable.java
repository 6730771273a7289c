/*
 * Parceler wrapper that lets a DFTSection travel through an Android Parcel. write and read must
 * stay mirror images: each object first gets an integer identity, then its fields follow in a
 * fixed order. That order is the section, then its AllArticles, then the edge count and each edge
 * through DFTEdge$$Parcelable. One IdentityCollection is threaded through a whole write or read,
 * so an object met twice is written once, referenced later by its id, and read back as the same
 * instance.
 */
package nl.lantabex.dft.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DFTSection$$Parcelable implements Parcelable, ParcelWrapper<DFTSection> {
    /**
     * Android locates the Parcelable factory through a public static field named CREATOR, so this
     * field must keep that name.
     */
    public static final SectionCreator CREATOR = new SectionCreator();
    private DFTSection section;

    public DFTSection$$Parcelable(DFTSection section) {
        this.section = section;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.section, parcel, flags, new IdentityCollection());
    }

    public static void write(DFTSection section, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet written. Any other value means the object is
        // already in this parcel, and only its id is emitted.
        int identity = identityMap.getKey(section);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns the next id and returns it. The reader's reserve() hands out ids in the same
        // sequence, so both sides number objects alike only while the read order matches this
        // write order.
        parcel.writeInt(identityMap.put(section));
        writeAllArticles(section.allArticles, parcel, flags, identityMap);
    }

    private static void writeAllArticles(DFTSection.AllArticles allArticles, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(allArticles);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(allArticles));
        if (allArticles.edges == null) {
            // -1 marks a null list, distinct from 0 for an empty one. For example, two edges write
            // 2 followed by each edge's data.
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(allArticles.edges.size());
        for (DFTEdge edge : allArticles.edges) {
            DFTEdge$$Parcelable.write(edge, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DFTSection getParcel() {
        return this.section;
    }

    public static DFTSection read(Parcel parcel, IdentityCollection identityMap) {
        DFTSection section;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // The id is already known. A finished object is returned as is, while a still-reserved
            // slot means the data refers back to an object under construction, which cannot be
            // resolved.
            if (!identityMap.isReserved(identity)) {
                return (DFTSection) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        int reservation = identityMap.reserve();
        // The empty DFTSection is registered under its reservation before its fields are read, so
        // nested data pointing back to it receives this instance.
        section = new DFTSection();
        identityMap.put(reservation, section);
        section.allArticles = readAllArticles(parcel, identityMap);
        return section;
    }

    private static DFTSection.AllArticles readAllArticles(Parcel parcel, IdentityCollection identityMap) {
        DFTSection.AllArticles allArticles;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (DFTSection.AllArticles) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        int reservation = identityMap.reserve();
        allArticles = new DFTSection.AllArticles();
        identityMap.put(reservation, allArticles);
        List<DFTEdge> edgeList = null;
        int size = parcel.readInt();
        // A negative size comes from a null list and leaves edges null, while 0 gives an empty
        // list.
        if (size >= 0) {
            ArrayList<DFTEdge> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                list.add(DFTEdge$$Parcelable.read(parcel, identityMap));
            }
            edgeList = list;
        }
        allArticles.edges = edgeList;
        return allArticles;
    }

    public static final class SectionCreator implements Creator<DFTSection$$Parcelable> {
        @Override
        public DFTSection$$Parcelable createFromParcel(Parcel parcel) {
            return new DFTSection$$Parcelable(DFTSection$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DFTSection$$Parcelable[] newArray(int size) {
            return new DFTSection$$Parcelable[size];
        }
    }

}
