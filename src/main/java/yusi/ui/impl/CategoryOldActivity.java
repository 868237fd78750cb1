/*
 * Category list screen that uses the shared list layout and takes its single list model from
 * CategoryOldListImpl, keeping a StructCategoryOld instance and a title view as fields.
 */
package yusi.ui.impl;

import android.widget.TextView;

import butterknife.Bind;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.struct.impl.StructCategoryOld;
import base.BaseListActivity;

public class CategoryOldActivity extends BaseListActivity {

    @Bind(R.id.bar_title)
    TextView barTitle;
    StructCategoryOld categoryStruct = new StructCategoryOld();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public ListModel createListModel() {
        return new CategoryOldListImpl(this);
    }
}
