/*
 * Search screen built from three list models, registered in this order by the instance
 * initializer: an on-screen keyboard, the results list and hot keywords. The delete and clear
 * buttons go through updateSearchTip, which stores the keyword in searchData, refreshes the
 * results and switches the header between recent searches and a results caption. onCreate also
 * prepares a feedback QR bitmap and starts the search-history loader, and onDestroy releases both.
 */
package yusi.ui.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import yusi.R;
import yusi.data.search.SearchDao;
import yusi.data.search.SearchInfo;
import yusi.listmodel.ListModel;
import yusi.struct.impl.StructHot;
import yusi.struct.impl.StructSearch;
import base.BaseListModelActivity;
import yusi.util.DisplayUtil;
import yusi.util.QrCodeUtil;
import yusi.util.UrlConfig;

public class SearchActivity extends BaseListModelActivity {
    @Bind(R.id.key)
    TextView key;
    @Bind(R.id.search_tip)
    TextView searchTip;
    @Bind(R.id.clear_record)
    TextView clear_record;

    boolean symbolMode = false;

    StructSearch searchData = new StructSearch();
    StructHot hotData = new StructHot();

    List<SearchInfo> records = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    ListModel listModel;
    {
        addListModel(new SearchInputListModel(this), R.id.left, R.id.keyboard);//也算一个listmodel
        // listModel keeps the results model so updateSearchTip can refresh it directly.
        addListModel(listModel = new SearchResultsListModel(this), R.id.mid, android.R.id.list);
        addListModel(new HotKeywordsListModel(this), R.id.right, R.id.hot);
    }

    @OnClick(R.id.input)
    public void onClickInput(TextView view){
        // The button shows the mode it switches to: ABC while symbols are active, 123 otherwise.
        // The first entry of listModelMap is then refreshed, which is the keyboard when the map
        // keeps insertion order.
        symbolMode = !symbolMode;
        if (symbolMode){
            view.setText("ABC");
        } else {
            view.setText("123");
        }
        Map.Entry<ListModel, int[]> first = listModelMap.entrySet().iterator().next();
        first.getKey().refresh(null);
    }

    @OnClick(R.id.delete)
    public void onClickDelete(){
        String text = key.getText().toString();
        // An empty key is left unchanged, so substring never gets a length of -1.
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
            key.setText(text);
            updateSearchTip(text);
        }
    }

    @OnClick(R.id.clear)
    public void onClickClear(){
        if (key.getText().toString().length() > 0) {
            key.setText("");
            updateSearchTip("");
        }
    }

    @OnClick(R.id.clear_record)
    public void onClickRecord(){
        SearchDao.getInstance(SearchActivity.this).deleteAll();
    }

    void updateSearchTip(String key){
        searchData.setKeyword(key);
        if (listModel != null)
            listModel.refresh(null);
        // An empty keyword shows the recent-searches header with the clear-records button. Any
        // other keyword quotes itself in the header and hides that button, which keeps its space
        // because it is INVISIBLE.
        if (key.length() == 0) {
            searchTip.setText("最近搜索");
            clear_record.setVisibility(View.VISIBLE);
        } else {
            searchTip.setText("以下是与\"" + key + "\"相关的搜索内容");
            clear_record.setVisibility(View.INVISIBLE);
        }
    }

    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // The QR code encodes the feedback URL followed by the app name and a fixed version
        // string, sized to 30% of screen width: a 1080 px screen gives 324 px.
        bitmap = QrCodeUtil.createQrCodeSized(
                UrlConfig.feedbackUrl
                +   getString(R.string.app_name)
                +   "1.0.0",
                (int)(0.3* DisplayUtil.getScreenWidth()),0);
        // Loader id 0 must match the destroyLoader call in onDestroy.
        getSupportLoaderManager().initLoader(0,null,new SearchHistoryLoaderCallbacks(this));
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        getSupportLoaderManager().destroyLoader(0);
        if (bitmap!=null){
            bitmap.recycle();
        }
    }


}
