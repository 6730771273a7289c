/*
 * Four item kinds, each carrying an int type equal to its position, from 0 for DEFAULT to 3 for
 * SPONSORED.
 */
package nl.lantabex.dft.models.enums;

public enum ItemType {
    DEFAULT(0), EMPHASIZED(1), AD(2), SPONSORED(3);

    private int mType;

    ItemType(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }
}
