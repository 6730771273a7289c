package nl.lantabex.dft.callbacks;

/**
 * Called when content should be refreshed
 */
public interface RefreshCallback {

    /**
     * The content needs to be refreshed
     */
    void onRefresh();
}
