package yusi.listmodel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public interface ListModel {
    /**
     * Called by the activity once its layout is set; container is the view holding the list.
     */
    void onViewCreated(Context context, Object container, int listId);

    /**
     * What arg means is up to each model; ListModelBase ignores it.
     */
    void refresh(Object arg);

    RecyclerView getRecyclerView();
}
