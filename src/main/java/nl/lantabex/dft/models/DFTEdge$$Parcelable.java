/*
 * Converts a DFTEdge to and from an Android Parcel, writing its node, cursor, ad slot, view mode
 * and sponsor flag in a fixed order that read must mirror exactly. Writing and reading share an
 * IdentityCollection with the node serializers, so an object reached twice is written in full once
 * and then referenced only by its integer key. Android calls CREATOR to rebuild the wrapper from a
 * parcel.
 */
package nl.lantabex.dft.models;

import android.os.Parcel;
import android.os.Parcelable;

import nl.lantabex.dft.models.enums.AdSlot;
import nl.lantabex.dft.models.enums.TitleMode;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DFTEdge$$Parcelable implements Parcelable, ParcelWrapper<DFTEdge> {
    /**
     * Android finds this field by the name CREATOR when unparceling, so it must stay public,
     * static and named exactly so.
     */
    public static final EdgeCreator CREATOR = new EdgeCreator();
    private DFTEdge edge;

    public DFTEdge$$Parcelable(DFTEdge edge) {
        this.edge = edge;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write gets a fresh IdentityCollection, so identity sharing covers only
        // this one edge graph.
        write(this.edge, parcel, flags, new IdentityCollection());
    }

    public static void write(DFTEdge edge, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet written. Any other value means this instance
        // already appeared in the parcel, so only its key is written and read returns that same
        // instance.
        int identity = identityMap.getKey(edge);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(edge));
        // The node is written with the same identity map, so a node already written earlier in
        // this parcel becomes just a key.
        DFTNode$$Parcelable.write(edge.node, parcel, flags, identityMap);
        parcel.writeString(edge.mCursor);
        AdSlot adType = edge.mAdType;
        // Enums are stored as their constant name, and null is kept as a null string; read turns
        // the name back into a constant with valueOf.
        parcel.writeString(adType == null ? null : adType.name());
        TitleMode viewMode = edge.mViewMode;
        parcel.writeString(viewMode == null ? null : viewMode.name());
        // Booleans are stored as the int 1 or 0.
        parcel.writeInt(edge.isSponsor ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DFTEdge getParcel() {
        return this.edge;
    }

    public static DFTEdge read(Parcel parcel, IdentityCollection identityMap) {
        DFTEdge edge;
        AdSlot adType = null;
        TitleMode viewMode = null;
        int identity = parcel.readInt();
        // A key already in the map points back to an instance built earlier in this parcel. A key
        // that is reserved but not yet filled points at an object still being built, and that
        // reference cannot be resolved.
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (DFTEdge) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // The key is reserved and filled with the empty edge before any field is read, so nested
        // reads that point back to this edge get this same instance.
        int reservation = identityMap.reserve();
        edge = new DFTEdge();
        identityMap.put(reservation, edge);
        edge.node = DFTNode$$Parcelable.read(parcel, identityMap);
        edge.mCursor = parcel.readString();
        String adTypeName = parcel.readString();
        if (adTypeName != null) {
            // valueOf throws IllegalArgumentException if the stored name matches no AdSlot
            // constant.
            adType = AdSlot.valueOf(adTypeName);
        }
        edge.mAdType = adType;
        String viewModeName = parcel.readString();
        if (viewModeName != null) {
            viewMode = TitleMode.valueOf(viewModeName);
        }
        edge.mViewMode = viewMode;
        // Any stored value other than 1 reads as false.
        edge.isSponsor = parcel.readInt() == 1;
        return edge;
    }

    public static final class EdgeCreator implements Creator<DFTEdge$$Parcelable> {
        @Override
        public DFTEdge$$Parcelable createFromParcel(Parcel parcel) {
            return new DFTEdge$$Parcelable(DFTEdge$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DFTEdge$$Parcelable[] newArray(int size) {
            return new DFTEdge$$Parcelable[size];
        }
    }

}
