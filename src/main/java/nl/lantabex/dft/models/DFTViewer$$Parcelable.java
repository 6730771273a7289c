/*
 * Wraps a DFTViewer so Android can pass it through a Parcel, using the Parceler runtime.
 * writeToParcel and the creator each start a fresh IdentityCollection and hand it to the static
 * write and read. The same collection goes on to DFTSection$$Parcelable, so an object met twice in
 * the graph is written once and restored as one shared instance. Each viewer is written as one int
 * identity, followed by its section's data only the first time that viewer is seen.
 */
package nl.lantabex.dft.models;

import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "TryWithIdenticalCatches"})
public class DFTViewer$$Parcelable
        implements android.os.Parcelable, org.parceler.ParcelWrapper<nl.lantabex.dft.models.DFTViewer> {
  private nl.lantabex.dft.models.DFTViewer viewer;

  public DFTViewer$$Parcelable(nl.lantabex.dft.models.DFTViewer viewer$$2) {
    viewer = viewer$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    write(viewer, parcel$$2, flags, new org.parceler.IdentityCollection());
  }

  // The identity int is written in both branches. A viewer already in the map is written as that
  // back-reference key alone. A new viewer is registered before its section is written, so a
  // reference back to it from inside the section writes the key instead of recursing.
  public static void write(nl.lantabex.dft.models.DFTViewer viewer$$2, android.os.Parcel parcel$$2, int flags, org.parceler.IdentityCollection identityMap$$2) {
    int identity = identityMap$$2.getKey(viewer$$2);
    if (identity != -1) {
      parcel$$2.writeInt(identity);
    } else {
      parcel$$2.writeInt(identityMap$$2.put(viewer$$2));
      DFTSection$$Parcelable.write(viewer$$2.section, parcel$$2, flags, identityMap$$2);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public nl.lantabex.dft.models.DFTViewer getParcel() {
    return viewer;
  }

  // Mirrors write. An id already in the map returns the stored instance. A new id creates an empty
  // viewer and registers it, then reads the section, so a back-reference from the section resolves
  // to this same object.
  public static nl.lantabex.dft.models.DFTViewer read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$2) {
    int parcelableId$$2 = parcel$$2.readInt();
    if (identityMap$$2.containsKey(parcelableId$$2)) {
      // A reserved id has no finished object behind it yet, so returning it would hand back an
      // incomplete instance; the read stops instead.
      if (identityMap$$2.isReserved(parcelableId$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (nl.lantabex.dft.models.DFTViewer) identityMap$$2.get(parcelableId$$2);
    }
    // The viewer is put under its reservation before the section is read. Without that, a
    // back-reference read from the section would find only the reserved slot and throw above.
    int reservation$$2 = identityMap$$2.reserve();
    nl.lantabex.dft.models.DFTViewer viewer$$2 = new nl.lantabex.dft.models.DFTViewer();
    identityMap$$2.put(reservation$$2, viewer$$2);
    viewer$$2.section = DFTSection$$Parcelable.read(parcel$$2, identityMap$$2);
    return viewer$$2;
  }

  // Android looks up this static CREATOR field to rebuild the wrapper when it reads a Parcelable
  // from a Parcel.
  public static final ParcelCreator CREATOR = new ParcelCreator();

  public static final class ParcelCreator implements android.os.Parcelable.Creator<DFTViewer$$Parcelable> {
    @Override
    public nl.lantabex.dft.models.DFTViewer$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      return new nl.lantabex.dft.models.DFTViewer$$Parcelable(nl.lantabex.dft.models.DFTViewer$$Parcelable.read(parcel$$2, new org.parceler.IdentityCollection()));
    }

    @Override
    public nl.lantabex.dft.models.DFTViewer$$Parcelable[] newArray(int size) {
      return new nl.lantabex.dft.models.DFTViewer$$Parcelable[size];
    }
  }
}
