package nl.lantabex.dft.dialog;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.di.Injectable;

/**
 * The base repository class that injects its dependencies on construction
 */
public abstract class BaseRepository implements Injectable {

    protected BaseRepository() {
        inject(DFTApplication.getInstance().getComponent());
    }
}
