package nl.lantabex.dft.callbacks;

import nl.lantabex.dft.models.Market;

/**
 * Called when a node is toggled
 */
public interface NodeToggleCallback {

    /**
     * The node was toggled
     * @param node the node to process
     * @param update the toggle flag
     */
    void onNodeToggled(Market node, boolean update);
}
