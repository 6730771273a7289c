package nl.lantabex.dft.di;

/**
 * Implemented by classes that inject their dependencies from the application component.
 */
public interface Injectable {

    void inject(AppComponent component);
}
