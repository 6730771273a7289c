package nl.lantabex.dft.callbacks;

/**
 * Enable methods that pass back a boolean result flag to the calling object
 */
public interface BooleanCallback {

    /*
     * Called when the value is ready to be retrieved
     */
    void onResult(boolean result);
}
