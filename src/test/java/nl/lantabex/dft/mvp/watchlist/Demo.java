package nl.lantabex.dft.mvp.watchlist;

import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dftserver.StandInServer;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.observers.TestSubscriber;

/** Test support: logs the stand-in server's demo user in as the app's login does, opens tabs, reads screens. */
public final class Demo {

    private Demo() {
    }

    /** Takes a ticket from the login page, trades it through SessionApi and stores the user. */
    public static LoginResult logIn(StandInServer server) throws Exception {
        Matcher ticket = Pattern.compile("ticket=([0-9a-f]+)").matcher(get(server, "/tl/inloggen/", null));
        ticket.find();
        final TestSubscriber<LoginResult> login = new TestSubscriber<>();
        new WatchlistInteractor().fetchUser(ticket.group(1)).subscribe(login);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return !login.getOnNextEvents().isEmpty();
            }
        });
        store(login.getOnNextEvents().get(0));
        return login.getOnNextEvents().get(0);
    }

    /** Stores the user as the app's login does, and waits until it is saved. */
    public static void store(LoginResult user) throws Exception {
        new UserPreferences().storeLoggedUser(user);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains("loggeduser");
            }
        });
    }

    /** What the server answers on a path, with the session header when given. */
    public static String get(StandInServer server, String path, String session) throws Exception {
        Request.Builder request = new Request.Builder().url(server.getBaseUrl() + path);
        if (session != null) {
            request.header("X-Session", session);
        }
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    /** Selects a tab in the bottom navigation and returns the fragment it shows. */
    public static Fragment openTab(final DFTMainActivity main, int tab, final Class<?> type) throws Exception {
        ((AHBottomNavigation) main.findViewById(R.id.home_bottom_navigation)).setCurrentItem(tab);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout));
            }
        });
        return main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout);
    }

    /** Waits until the view shows the text, then returns the list row (or view) holding it. */
    public static View awaitRow(final View root, final String text) throws Exception {
        final View[] row = new View[1];
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                row[0] = find(root, text);
                return row[0] != null;
            }
        });
        View view = row[0];
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view.getParent() instanceof RecyclerView ? view : row[0];
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible text views under a view, each in brackets. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The tags the app saved to Batch (its stand-in) in a collection. */
    @SuppressWarnings("unchecked")
    public static Set<String> batchTags(String collection) throws Exception {
        Field tags = Class.forName("com.batch.android.Batch$User").getDeclaredField("tags");
        tags.setAccessible(true);
        synchronized (Class.forName("com.batch.android.Batch$User")) {
            return ((Map<String, Set<String>>) tags.get(null)).get(collection);
        }
    }
}
