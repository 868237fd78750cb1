package base;

import android.os.Bundle;

import yusi.listmodel.ListModel;

/**
 * A screen with one list model, the one createListModel returns.
 */
public abstract class BaseListActivity extends BaseListModelActivity {
    public ListModel listModel;

    public abstract ListModel createListModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which sets up every model added so far; a model added
        // later is never set up.
        addListModel(listModel = createListModel());
        super.onCreate(savedInstanceState);
    }
}
