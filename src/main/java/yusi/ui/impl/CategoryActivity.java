package yusi.ui.impl;

import android.widget.TextView;

import butterknife.Bind;

import yusi.R;
import yusi.struct.impl.StructCategory;
import base.BaseListModelActivity;

/**
 * Category screen made of two list models: a right-hand list, and a vertical category list on the
 * left, each given a container id and a list view id.
 */
public class CategoryActivity extends BaseListModelActivity {

    @Bind(R.id.bar_title)
    TextView bar_title;
    StructCategory category = new StructCategory();

    public CategoryActivity() {
        super();
        //右侧
        addListModel(new CategoryListImpl(this), R.id.right, android.R.id.list);
        //左侧
        addListModel(new CategoryVerticalListImpl(this), R.id.left, R.id.category);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

}
