/*
 * Checks the loading rules shared by the structs against the backend that the StandInBackend rule
 * serves. Three behaviours are covered: how a response's returnCode becomes the LoadState handed
 * to a DataListener, how a cacheable struct falls back to cached JSON when the network fails, and
 * how a paged struct appends pages, carries its place across a Parcel and starts over after
 * release. Listeners write into the shared events list, so each test compares the whole sequence
 * of callbacks in order rather than only the last one.
 */
package yusi.struct.base;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yusi.StandInBackend;
import yusi.struct.impl.StructAbout;
import yusi.struct.impl.StructConfig;
import yusi.struct.impl.StructHome;
import yusi.util.AppChannel;
import yusi.util.UrlConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StructFetcherRulesTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * JUnit builds a new test instance for each test method, so each test starts with an empty
     * list.
     */
    private final List<Object> events = new ArrayList<Object>();

    /**
     * Records only the LoadState; the message and the struct are ignored.
     */
    private final StructLoader.DataListener recorder = new StructLoader.DataListener() {
        @Override
        public void onStructLoaded(StructLoader struct, StructLoader.LoadState state, String msg) {
            events.add(state);
        }
    };

    @Test
    public void returnCodesReachTheListener() {
        // A user is stored in the "login" preferences before any parse, so that the later -1014
        // response has a user to clear.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE)
                .edit().putString("user", "session").commit();
        StructConfig config = new StructConfig();
        config.setListener(recorder);
        // An empty total_count string parses as 0 and does not fail the parse; returnCode "0"
        // gives Success.
        config.parseResponse(false, "{\"returnCode\":\"0\",\"qq\":\"1\",\"total_count\":\"\"}");
        assertEquals(0, config.getBean().total_count);
        // The expected states pair up with the parses in order: "0" Success, "-1010" Retry, "-5"
        // Error (the user is kept), "-1014" Error (the user is cleared), and the non-numeric "ok"
        // ParseFailed.
        config.parseResponse(false, "{\"returnCode\":\"-1010\",\"returnMsg\":\"busy\"}");
        config.parseResponse(false, "{\"returnCode\":\"-5\"}");
        assertEquals("session", AppChannel.getInstance().getUser());
        config.parseResponse(false, "{\"returnCode\":\"-1014\"}");
        assertNull(AppChannel.getInstance().getUser());
        config.parseResponse(false, "{\"returnCode\":\"ok\"}");
        assertEquals(Arrays.<Object>asList(StructLoader.LoadState.Success, StructLoader.LoadState.Retry,
                StructLoader.LoadState.Error, StructLoader.LoadState.Error, StructLoader.LoadState.ParseFailed), events);

        StructHome home = new StructHome();
        // A null number and an empty string in a list item both parse to 0 rather than failing the
        // whole response.
        home.parseResponse(false, "{\"returnCode\":\"0\",\"total_pages\":null,"
                + "\"data\":{\"recommend_list\":[{\"id\":null,\"type\":\"\",\"name\":\"a\"}]}}");
        assertEquals(0, ((yusi.struct.bean.VideoBean) home.getItem(0)).id);
        assertEquals(0, ((yusi.struct.bean.VideoBean) home.getItem(0)).type);
    }

    @Test
    public void cacheableStructPostsCachedJsonEvenWhenTheNetworkFails() {
        final StructAbout about = new StructAbout();
        about.setListener(new StructLoader.DataListener() {
            @Override
            public void onStructLoaded(StructLoader struct, StructLoader.LoadState state, String msg) {
                // The state and qq1 are joined into one entry, so the expected value also proves
                // the bean was filled before the callback ran.
                events.add(state + " " + about.getBean().qq1);
            }
        });
        about.fetch();
        StandInBackend.await(about);
        assertEquals(Arrays.<Object>asList("Success 100000001"), events);

        // Port 1 on loopback is expected to refuse connections, so the fetch fails. resetUrls
        // rebuilds aboutUsUrl from the new base, and putCache must use that rebuilt URL as its key
        // or the cached JSON would not be found.
        UrlConfig.baseUrl = "http://127.0.0.1:1/";
        UrlConfig.resetUrls();
        AppChannel.getInstance().putCache(UrlConfig.aboutUsUrl, "{\"qq1\":\"cached\"}");
        StructAbout offline = new StructAbout();
        offline.setListener(recorder);
        offline.fetch();
        StandInBackend.await(offline);
        assertEquals("cached", offline.getBean().qq1);
        // The offline fetch still reports exactly one Success, and it comes after the online entry
        // from the same test.
        assertEquals(Arrays.<Object>asList("Success 100000001", StructLoader.LoadState.Success), events);
    }

    @Test
    public void pagedStructAppendsPagesUntilTheLast() {
        StructHome home = new StructHome();
        home.setType(1, false);
        home.fetch();
        StandInBackend.await(home);
        // The first page holds 8 items; page 1 is not marked as the last.
        assertEquals(8, home.getCount());
        assertEquals(1, home.getPage());
        assertEquals(false, home.isLastPage());
        // Handed to the next screen in an intent, the list goes on from where it was.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        home.writeToParcel(parcel, 0);
        // Reading must start at position 0, where writing began.
        parcel.setDataPosition(0);
        home = StructHome.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        home.fetch();
        StandInBackend.await(home);
        // The struct rebuilt from the Parcel kept its page, so this fetch appends the second page:
        // 8 + 2 = 10, and that page is the last.
        assertEquals(10, home.getCount());
        assertEquals(true, home.isLastPage());
        Object first = home.getItem(0);
        // release empties the list, and the next fetch starts again from page 1 with the same
        // first item.
        home.release();
        assertEquals(0, home.getCount());
        home.fetch();
        StandInBackend.await(home);
        assertEquals(8, home.getCount());
        assertEquals(1, home.getPage());
        assertEquals(((yusi.struct.bean.VideoBean) first).id, ((yusi.struct.bean.VideoBean) home.getItem(0)).id);
    }
}
