/*
 * Fills the prefs and gson fields of an already-built SharedPrefsCache, asking each provider for a
 * value on every injectMembers call. The component creates it through create and calls it from
 * inject(SharedPrefsCache).
 */
package nl.lantabex.dft.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SharedPrefsCache_MembersInjector implements MembersInjector<SharedPrefsCache> {

    private final Provider<SharedPreferences> prefsProvider;
    private final Provider<Gson> gsonProvider;

    public SharedPrefsCache_MembersInjector(Provider<SharedPreferences> prefsProvider, Provider<Gson> gsonProvider) {
        // A null provider is caught here only when assertions are enabled; otherwise it shows up
        // later as a NullPointerException inside injectMembers.
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    public static MembersInjector<SharedPrefsCache> create(Provider<SharedPreferences> prefsProvider, Provider<Gson> gsonProvider) {
        return new SharedPrefsCache_MembersInjector(prefsProvider, gsonProvider);
    }

    @Override
    public void injectMembers(SharedPrefsCache instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.prefs = prefsProvider.get();
        instance.gson = gsonProvider.get();
    }
}
