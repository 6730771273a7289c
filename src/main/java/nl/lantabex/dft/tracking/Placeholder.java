package nl.lantabex.dft.tracking;

/**
 * Holds the start-up slot of an SDK that is not set up; it does nothing.
 */
public final class Placeholder {

    private Placeholder() {
    }

    public static void doNothing() {
    }
}
