/*
 * Loads the stored search history through a CursorLoader and copies each row into activity.records
 * as a SearchInfo, newest first. After every load or reset it refreshes activity.listModel so the
 * history list matches records.
 */
package yusi.ui.impl;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import yusi.data.search.SearchInfo;

class SearchHistoryLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    final SearchActivity activity;

    SearchHistoryLoaderCallbacks(SearchActivity activity) {this.activity = activity;}

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The query reads all columns with no filter and sorts by lastTime descending, so the most
        // recent search comes first.
        return new CursorLoader(activity,
                SearchInfo.CONTENT_URI, new String[]{"*"}, null, null, "lastTime desc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {updateHistory(loader, data);}

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Records are emptied on reset so the list does not keep rows built from a cursor that is
        // being released.
        activity.records.clear();
        activity.listModel.refresh(null);
    }

    public void updateHistory(Loader<Cursor> loader, Cursor data) {
        activity.records.clear();
        // A null or empty cursor leaves records empty, and the list is still refreshed below.
        if (data != null) {
            if (data.moveToFirst())
                do activity.records.add(new SearchInfo(data));
                while (data.moveToNext());
        }
        activity.listModel.refresh(null);
    }
}
