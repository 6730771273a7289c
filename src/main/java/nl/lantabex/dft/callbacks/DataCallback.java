package nl.lantabex.dft.callbacks;

/**
 * Called when data for an item is done loading
 */

public interface DataCallback {

    /**
     * @param index the adapter position that was loaded
     * @param holder the holder that was loaded
     * @param messageId the custom message identifier
     */
    void onData(int index, Object holder, String messageId);
}
