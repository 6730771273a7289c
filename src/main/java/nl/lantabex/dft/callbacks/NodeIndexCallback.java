package nl.lantabex.dft.callbacks;

import nl.lantabex.dft.models.Market;

/**
 * Called when we need to keep track of the node to index position mapping
 */
public interface NodeIndexCallback extends DataCallback {

    /**
     * @param node the node to add
     * @param index the adapter node index
     */
    void onNodeIndex(Market node, int index);
}
