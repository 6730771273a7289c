/*
 * Two orientations with fixed int codes: 0 for HORIZONTAL and 1 for VERTICAL.
 */
package nl.lantabex.dft.models.enums;

public enum Orientation {
    HORIZONTAL(0), VERTICAL(1);

    private int mType;

    Orientation(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }
}
