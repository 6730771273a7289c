/*
 * A Dagger members injector for DialogPresenter. It holds an application provider, and each
 * injectMembers call writes the provider's current value into the presenter's package-private app
 * field; create is a static factory for the same object.
 */
package nl.lantabex.dft.dialog;

import javax.inject.Provider;

import dagger.MembersInjector;
import nl.lantabex.dft.DFTApplication;

public final class DialogPresenterMembersInjector implements MembersInjector<DialogPresenter> {

    private final Provider<DFTApplication> applicationProvider;

    public DialogPresenterMembersInjector(Provider<DFTApplication> applicationProvider) {
        // This check runs only when the JVM has assertions enabled.
        assert applicationProvider  != null;
        this.applicationProvider  = applicationProvider;
    }

    public static MembersInjector<DialogPresenter> create(Provider<DFTApplication> applicationProvider) {

        return new DialogPresenterMembersInjector(applicationProvider);
    }

    @Override
    public void injectMembers(DialogPresenter instance) {
        // A null instance fails fast here instead of failing on the field write.
        if (instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        instance.app = applicationProvider.get();
    }


}
