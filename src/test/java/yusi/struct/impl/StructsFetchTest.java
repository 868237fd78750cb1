/*
 * Fetches each concrete struct once from the backend served by the StandInBackend rule and checks
 * a few parsed values for each. The shared path is load(): it starts fetch, blocks on
 * StandInBackend.await, asserts Status_Success and returns the same object with its own type, so
 * calls such as load(category).getTotalCount() can chain. video() reads a list item as a VideoBean
 * for the structs whose items are videos.
 */
package yusi.struct.impl;

import android.os.Parcel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import yusi.StandInBackend;
import yusi.struct.base.StructFetcher;
import yusi.struct.base.StructLoader;
import yusi.struct.bean.VideoBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each struct fetches from the backend stand-in and parses its answer. */
@RunWith(RobolectricTestRunner.class)
public class StructsFetchTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * The bound S extends StructFetcher<?> keeps the caller's concrete type in the return value,
     * so no cast is needed after load.
     */
    private static <S extends StructFetcher<?>> S load(S struct) {
        struct.fetch();
        StandInBackend.await(struct);
        // The simple class name is the failure message, so a failing assertion names the struct
        // that did not succeed.
        assertEquals(struct.getClass().getSimpleName(), StructLoader.Status.Status_Success, struct.getStatus());
        return struct;
    }

    private static VideoBean video(StructLoader struct, int position) {
        // Throws ClassCastException for a struct that is not a ListStruct.
        return ((yusi.struct.base.ListStruct<?>) struct).getItem(position);
    }

    @Test
    public void videoListsLoad() {
        StructHome home = new StructHome();
        load(home);
        assertEquals(8, home.getCount());
        // The types list is filled by the same home response as the video list.
        assertEquals(5, home.types.size());

        StructCategory category = new StructCategory();
        category.setTypeIds(1, 0);
        assertEquals(10, load(category).getTotalCount());
        StructCategoryOld old = new StructCategoryOld();
        old.setType(3);
        assertEquals(10, load(old).getTotalCount());
        StructAlbum album = new StructAlbum();
        album.setAlbumId(201);
        assertEquals(10, load(album).getTotalCount());
        assertEquals(101, video(album, 0).id);

        StructSearch search = new StructSearch();
        search.setKeyword("red");
        load(search);
        // Search results mix kinds: the first item's type1 is "author" and the last is "video".
        assertEquals("author", video(search, 0).type1);
        assertEquals("video", video(search, search.getCount() - 1).type1);
        StructSearchKey byKey = new StructSearchKey();
        byKey.setKeyword("red maple");
        assertEquals(9, load(byKey).getTotalCount());
    }

    @Test
    public void videoDetailLoadsAndClicksCount() {
        StructDetail detail = new StructDetail();
        detail.setId(101);
        load(detail);
        assertEquals("Spring Breeze Step", detail.info.name);
        assertTrue(detail.getCount() > 0);
        // Takes the first entry of sceneToId's values; that map is keyed by scene strings such as
        // "1".
        Map<String, StructDetail.StructBean.ItemBean> scenes = detail.sceneToId.values().iterator().next();
        // The scene URL must start with the running server's base URL, so parsed URLs point back
        // at the backend that served them.
        assertTrue(scenes.get("1").url.startsWith(backend.server.baseUrl()));
        // Handed on in a Parcel, it reloads the same item.
        Parcel parcel = Parcel.obtain();
        detail.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The struct rebuilt from the Parcel has to fetch again by the id written into the Parcel,
        // and it must get the same name.
        assertEquals("Spring Breeze Step", load(StructDetail.CREATOR.createFromParcel(parcel)).info.name);
        parcel.recycle();

        StructUrlDirect direct = new StructUrlDirect();
        direct.setVideoId(101);
        assertEquals(2, load(direct).getBean().size());

        load(new VideoIdStruct(101));
        // Each load of a VideoIdStruct adds one click on the server, so two loads give a count of
        // 2.
        load(new VideoIdStruct(101));
        assertEquals(2, backend.server.clickCount(101));
    }

    @Test
    public void infoAndAppListsLoad() {
        assertEquals(10, load(new StructHot()).getCount());
        assertEquals(10, load(new StructTypes()).getCount());
        assertEquals("100000001", load(new StructAbout()).getBean().qq1);
        assertEquals("100000003", load(new StructConfig()).getBean().qq);
        assertEquals(8, load(new StructMoremv()).getCount());
        assertEquals(2, load(new StructUpdate()).getBean().data.version);
        // The address comes back as loopback plus the port the server listens on.
        assertEquals("127.0.0.1:" + backend.server.getPort(), load(new StructAutoIp()).getBean().data.ip);

        StructDangbeiAppUpdate market = new StructDangbeiAppUpdate();
        market.setPackageName("com.dangbeimarket");
        // getData() is keyed by strings; the entry "1" is itself a map, and its appcode is the
        // string "120", not a number.
        Map<?, ?> latest = (Map<?, ?>) load(market).getData().get("1");
        assertEquals("120", latest.get("appcode"));
        assertEquals(10, load(new StructDangbeiPromote()).getCount());
    }
}
