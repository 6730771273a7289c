package nl.lantabex.dft.callbacks;

/**
 * Called when a request is complete
 */
public interface CompletionCallback {

    /**
     * The request is completed
     */
    void onComplete();
}
