package nl.lantabex.dft.di3;

import nl.lantabex.dft.di.AppComponent;

/**
 * Implemented by classes that inject their dependencies from the application component.
 */
public interface Injectable {

    void cacheBootstrap(AppComponent component);
}
