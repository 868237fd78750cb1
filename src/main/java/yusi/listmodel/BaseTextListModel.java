/*
 * Builds its items in memory instead of fetching them: initData fills the data, and then the base
 * class sets up the list, the adapter and the first refresh.
 */
package yusi.listmodel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A list of fixed texts built in memory by initData.
 */
public abstract class BaseTextListModel extends ListModelBase {

    protected abstract List getData();

    public abstract void initData();

    @Override
    public void onViewCreated(Context context, Object container, int listId) {
        // Runs first, so the data exists before super creates the adapter and calls refresh.
        initData();
        super.onViewCreated(context, container, listId);
    }

    public abstract class BaseTextAdapter extends BaseAdapter<RecyclerView.ViewHolder> {
    }
}
