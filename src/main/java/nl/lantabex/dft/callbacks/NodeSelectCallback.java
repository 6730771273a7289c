package nl.lantabex.dft.callbacks;

import nl.lantabex.dft.models.Market;

/**
 * Called when a node is selected
 */
public interface NodeSelectCallback extends DataCallback {

    /**
     * @param node the node that was selected
     */
    void onNodeSelected(Market node);
}
