package nl.lantabex.dft.callbacks;

import nl.lantabex.dft.models.DFTNode;

/**
 * Called when the node data is retrieved
 */
public interface NodeCallback extends DataCallback {

    /**
     * @param index the adapter position that was loaded
     * @param node the node object to set
     * @param messageId the custom message identifier
     */
    void onNodeData(int index, DFTNode node, String messageId);

    /**
     * Any error responses
     * @param error the exception from the call
     */
    void onError(Throwable error);

    /**
     * The request was started
     */
    void onLoadStarted();

    /**
     * The request is finished
     */
    void onLoadFinished();
}
