package nl.lantabex.dft;

import android.os.Looper;

import com.squareup.picasso.Picasso;


import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dftserver.StandInServer;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.models.LoginResult;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: runs the stand-in server (on its shipped data, with the files a test gives laid
 * over them), points the app at it through the "dft.server" setting, drives the main looper
 * while the app's network calls come back, and logs a user in through it.
 */
public final class StandIn {

    /** Where the app is pointed while no server runs: nothing listens there, so no test reaches a host the code names. */
    static final String NOWHERE = "http://127.0.0.1:9";

    private static StandInServer server;

    private StandIn() {
    }

    /** Starts the server; each pair of arguments is a data file name and the JSON it holds. */
    public static StandInServer start(String... files) throws Exception {
        return start(0, files);
    }

    /** Starts the server on the port (0 for any free one). */
    public static StandInServer start(int port, String... files) throws Exception {
        stop();
        File data = Files.createTempDirectory("dft-data").toFile();
        for (File file : new File("stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        for (int i = 0; i < files.length; i += 2) {
            Files.write(new File(data, files[i]).toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        server = StandInServer.start(port, data);
        System.setProperty("dft.server", server.getBaseUrl());
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
        System.setProperty("dft.server", NOWHERE);
    }

    /** Picasso keeps its singleton across Robolectric's applications: let the next one set its own. */
    public static void resetPicasso() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    public static <T> TestSubscriber<T> subscribe(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        return subscriber;
    }

    /** Waits until the subscriber got a value or an error. */
    public static <T> TestSubscriber<T> answer(final TestSubscriber<T> subscriber) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return !subscriber.getOnNextEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty();
            }
        });
        return subscriber;
    }

    /** The values the observable gives before it answers; fails on an error. */
    public static <T> List<T> values(Observable<T> observable) throws Exception {
        TestSubscriber<T> subscriber = answer(subscribe(observable));
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents();
    }

    /** Takes a ticket from the server's login page, trades it through SessionApi and stores the user as the login does. */
    public static LoginResult logIn(StandInServer server) throws Exception {
        String page = new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl() + "/tl/inloggen/").build())
                .execute().body().string();
        Matcher ticket = Pattern.compile("ticket=([0-9a-f]+)").matcher(page);
        if (!ticket.find()) {
            throw new AssertionError("no ticket on the login page");
        }
        LoginResult user = values(new WatchlistInteractor().fetchUser(ticket.group(1))).get(0);
        store(user);
        return user;
    }

    /** Stores the user as the app's login does. */
    public static void store(LoginResult user) {
        new UserPreferences().storeLoggedUser(user);
    }
}
