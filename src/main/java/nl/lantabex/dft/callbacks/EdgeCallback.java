package nl.lantabex.dft.callbacks;

import nl.lantabex.dft.models.DFTEdge;

/**
 * Called when edge data is retrieved
 */
public interface EdgeCallback extends DataCallback {

    /**
     * Called when the dataset is ready
     * @param edge the edge to set
     * @param index the index of the child
     * @param messageId the custom message identifier
     */
    void onEdgeData(DFTEdge edge, int index, String messageId);
}
