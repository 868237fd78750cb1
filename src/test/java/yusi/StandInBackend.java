package yusi;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import standin.BackendServer;
import yusi.struct.base.StructLoader;
import yusi.util.UrlConfig;

/** Runs the backend stand-in on 127.0.0.1 for one test and points UrlConfig at it. */
public class StandInBackend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(0);
        // baseUrl is read after start so that it names the address the server actually took.
        UrlConfig.baseUrl = server.baseUrl();
        UrlConfig.resetUrls();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper, and lets the network and the clock move on, for this many milliseconds. */
    public static void settle(long millis) {
        // Steps of 10 ms: settle(100) runs ten rounds, any value from 1 to 10 runs one, and 0 runs
        // none.
        for (long waited = 0; waited < millis; waited += 10) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                // The real sleep lets background network threads make progress between looper
                // steps.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the struct's fetch has ended, or 10 s have passed. */
    public static void await(StructLoader struct) {
        long end = System.currentTimeMillis() + 10000;
        // Because this is a do-while, the looper runs at least once even if the fetch has already
        // ended.
        do {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (struct.isFetching() && System.currentTimeMillis() < end);
        // One last idle delivers callbacks posted as the fetch ended.
        ShadowLooper.idleMainLooper();
    }
}
