/*
 * Checks that CategoryOldActivity loads its type grid with GET requests carrying the query
 * parameters the test asserts. An okhttp Interceptor is added to the static
 * StructLoader.httpClient to record each request before passing it on. It is removed in the
 * finally block, because the client is shared and would otherwise keep recording in later tests.
 */
package yusi.ui.impl;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import yusi.R;
import yusi.StandInBackend;
import yusi.struct.base.StructLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class CategoryOldActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void loadsTheTypesGridByGet() {
        // Interceptors run on the client's worker threads while the test thread reads the list,
        // hence a thread-safe list.
        final List<Request> requests = new CopyOnWriteArrayList<Request>();
        Interceptor recorder = chain -> {
            requests.add(chain.request());
            // proceed keeps the real request going, so the activity still gets its response.
            return chain.proceed(chain.request());
        };
        StructLoader.httpClient.interceptors().add(recorder);
        try {
            Intent intent = new Intent().putExtra("id", 3L).putExtra("title", "Kids Dance");
            CategoryOldActivity activity = Robolectric.buildActivity(CategoryOldActivity.class, intent).setup().get();
            // Two rounds for the two pages, the second asked for by the grid after layout.
            for (int i = 0; i < 2; i++) {
                StandInBackend.await(activity.categoryStruct);
                StandInBackend.settle(100);
            }
            RecyclerView grid = activity.listModel.getRecyclerView();
            assertEquals("Kids Dance", activity.barTitle.getText().toString());
            assertEquals(10, grid.getAdapter().getItemCount());
            assertEquals("Kids Party", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
            assertEquals("Frog Pond Hop", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());
            // Exactly two requests, one per page, so no page was fetched twice.
            assertEquals(2, requests.size());
            for (int i = 0; i < requests.size(); i++) {
                assertEquals("GET", requests.get(i).method());
                assertEquals("tv/dance/lists20160701", requests.get(i).httpUrl().queryParameter("urlparam"));
                assertEquals("3", requests.get(i).httpUrl().queryParameter("type"));
                // Page numbers start at 1: request i carries page i + 1.
                assertEquals(String.valueOf(i + 1), requests.get(i).httpUrl().queryParameter("page"));
            }
        } finally {
            StructLoader.httpClient.interceptors().remove(recorder);
        }
    }
}
