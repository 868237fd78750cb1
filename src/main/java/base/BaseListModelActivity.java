package base;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

import yusi.listmodel.ListModel;

/**
 * A screen made of list models: each is set up, in the order it was added, once the layout is
 * bound.
 */
public class BaseListModelActivity extends BaseActivity {
    // Insertion-ordered: screens refresh "the first" model through keySet().iterator().next().
    public final Map<ListModel, int[]> listModelMap = new LinkedHashMap<>();

    /**
     * The list is the layout's android:id/list.
     */
    public void addListModel(ListModel listModel) {
        // android.R.id.content is the activity's content frame, so the list may sit anywhere in
        // the layout.
        addListModel(listModel, android.R.id.content, android.R.id.list);
    }

    public void addListModel(ListModel listModel, int containerId, int listId) {
        // Adding a model again replaces its ids but keeps its first place in the order.
        listModelMap.put(listModel, new int[]{containerId, listId});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first, so the layout is in place before any container is looked up.
        super.onCreate(savedInstanceState);
        for (Map.Entry<ListModel, int[]> entry : listModelMap.entrySet()) {
            // The first id is the container, the second the list inside it.
            entry.getKey().onViewCreated(this, findViewById(entry.getValue()[0]), entry.getValue()[1]);
        }
    }
}
