/*
 * Pairs each ad slot with a numeric id and a slot name string; all six constants share the same
 * id. findByName maps a name string back to its constant.
 */
package nl.lantabex.dft.models.enums;

import android.text.TextUtils;

public enum AdSlot {
    HOME(6295626, "DFT_Android_Home_Top_320x50"),
    NEWS_FIRST(6295626,"DFT_Android_Sectiepagina_Top_320x50"),
    NEWS_SECOND(6295626,"DFT_Android_Sectiepagina_Advertorial_320x50"),
    NEWS_THIRD(6295626,"DFT_Android_Sectiepagina_Bottom_320x50"),
    ARTICLE(6295626,"DFT_Android_Artikelpagina_Bottom_320x50"),
    WATCHLIST(6295626,"DFT_Android_Watchlist_Top_320x50");


    private int id;
    private String name;

    AdSlot(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans the constants in declaration order and returns the first exact, case-sensitive name
     * match. A null or empty name, or one that matches nothing, yields the given default, which
     * may itself be null.
     */
    public static AdSlot findByName(String adSlotName, AdSlot defaultAdSlot) {
        if (!TextUtils.isEmpty(adSlotName)) {
            for (AdSlot slot : AdSlot.values()) {
                if (slot.getName().equals(adSlotName)) {
                    return slot;
                }
            }
        }

        return defaultAdSlot;
    }
}
