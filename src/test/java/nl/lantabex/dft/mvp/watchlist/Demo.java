package nl.lantabex.dft.mvp.watchlist;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import dftserver.StandInServer;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Test support: asks the stand-in server with a session, opens tabs, reads screens. */
public final class Demo {

    private Demo() {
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
