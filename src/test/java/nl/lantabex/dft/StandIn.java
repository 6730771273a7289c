package nl.lantabex.dft;

import android.os.Looper;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import dftserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: runs the stand-in server (on its shipped data, with the files a test gives laid
 * over them), points the app at it through the "dft.server" setting, and drives the main looper
 * while the app's network calls come back.
 */
public final class StandIn {

    /** Where the app is pointed while no server runs: nothing listens there, so no test reaches a host the code names. */
    static final String NOWHERE = "http://127.0.0.1:9";

    private static StandInServer server;

    private StandIn() {
    }

    /** Starts the server; each pair of arguments is a data file name and the JSON it holds. */
    public static StandInServer start(String... files) throws Exception {
        stop();
        File data = Files.createTempDirectory("dft-data").toFile();
        for (File file : new File("stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        for (int i = 0; i < files.length; i += 2) {
            Files.write(new File(data, files[i]).toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        server = StandInServer.start(0, data);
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
}
