package nl.lantabex.dft.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SharedPrefsCache_Factory implements MembersInjector<SharedPrefsCache> {

    private final Provider<SharedPreferences> prefsProvider;
    private final Provider<Gson> gsonProvider2;

    public SharedPrefsCache_Factory(Provider<SharedPreferences> prefsProvider, Provider<Gson> gsonProvider2) {
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert gsonProvider2 != null;
        this.gsonProvider2 = gsonProvider2;
    }

    public static MembersInjector<SharedPrefsCache> create(Provider<SharedPreferences> prefsProvider, Provider<Gson> gsonProvider2) {
        return new SharedPrefsCache_Factory(prefsProvider, gsonProvider2);
    }

    @Override
    public void injectMembers(SharedPrefsCache instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.prefs = prefsProvider.get();
        instance.gson = gsonProvider2.get();
    }
}
