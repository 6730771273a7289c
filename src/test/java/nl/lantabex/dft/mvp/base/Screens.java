package nl.lantabex.dft.mvp.base;

import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dftserver.StandInServer;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.models.LoginResult;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.Observable;
import rx.observers.TestSubscriber;

/** Test support for the screens: a real login through the accounts API, and waiting for the app's answers. */
public final class Screens {

    private Screens() {
    }

    /** Takes a ticket from the server's login page, trades it through SessionApi and stores the user as the login does. */
    public static LoginResult logIn(StandInServer server) throws Exception {
        Matcher ticket = Pattern.compile("ticket=([0-9a-f]+)").matcher(get(server.getBaseUrl() + "/tl/inloggen/"));
        if (!ticket.find()) {
            throw new AssertionError("no ticket on the login page");
        }
        LoginResult user = first(new WatchlistInteractor().fetchUser(ticket.group(1)));
        new UserPreferences().storeLoggedUser(user);
        StandIn.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains("loggeduser"));
        return user;
    }

    /** The first value the observable gives, running the main looper until it answers; fails on an error. */
    public static <T> T first(Observable<T> observable) throws Exception {
        final TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        StandIn.waitFor(() -> !subscriber.getOnNextEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty());
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }

    public static String get(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }
}
