/*
 * Fills the pushHelper field of a DFTBatchPushService with a DialogPresenter from a Provider,
 * calling provider.get() on each injectMembers call; create is a static factory for the same
 * constructor.
 */
package nl.lantabex.dft.batch;

import dagger.MembersInjector;
import javax.inject.Provider;

import nl.lantabex.dft.dialog.DialogPresenter;

/**
 * Injector for notification service.
 */
public final class BatchPushServiceInjector implements MembersInjector<DFTBatchPushService> {
    private final Provider<DialogPresenter> provider;

    public BatchPushServiceInjector(
            Provider<DialogPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<DFTBatchPushService> create(Provider<DialogPresenter> provider) {
        return new BatchPushServiceInjector(provider);
    }

    @Override
    public void injectMembers(DFTBatchPushService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Writes the package-private field directly, so this class must stay in the service's
        // package.
        instance.pushHelper = provider.get();
    }
}
