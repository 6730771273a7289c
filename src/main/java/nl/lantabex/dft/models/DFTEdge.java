/*
 * Holds one entry of a list: either a content node with its paging cursor, or a sponsored
 * placeholder that carries an ad slot and title mode instead of a node. Gson fills node and cursor
 * from JSON, and getSponsoredEdge sets the sponsor fields.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.lantabex.dft.models.enums.AdSlot;
import nl.lantabex.dft.models.enums.TitleMode;

import org.parceler.Parcel;

@Parcel
public class DFTEdge {

    /**
     * These three fields have no Gson annotations. Edges built by wrap or by the no-argument
     * constructor keep isSponsor false and mViewMode TITLE.
     */
    boolean isSponsor = false;
    TitleMode mViewMode = TitleMode.TITLE;
    @SerializedName("node")
    @Expose
    DFTNode node;
    @SerializedName("cursor")
    @Expose
    String mCursor;
    AdSlot mAdType;

    public DFTEdge() {
    }

    private DFTEdge(DFTNode node) {
        this.node = node;
    }

    private DFTEdge(boolean isSponsor, TitleMode viewMode, AdSlot adSlot) {
        this.isSponsor = isSponsor;
        mViewMode = viewMode;
        mAdType = adSlot;
    }

    public DFTNode getNode() {
        return node;
    }

    public String getCursor() {
        return mCursor;
    }

    public boolean isSponsor() {
        return isSponsor;
    }

    public TitleMode getViewMode() {
        return mViewMode;
    }

    public AdSlot getAdType() {
        return mAdType;
    }

    /**
     * The result has a null node and a null cursor, so callers must check isSponsor before using
     * getNode.
     */
    public static DFTEdge getSponsoredEdge(TitleMode viewMode, AdSlot adSlot) {
        return new DFTEdge(true, viewMode, adSlot);
    }

    /**
     * The wrapped edge keeps the default TITLE mode, has no ad slot and has a null cursor.
     */
    public static DFTEdge wrap(DFTNode node) {
        return new DFTEdge(node);
    }
}
