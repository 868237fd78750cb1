package yusi.listmodel;

import android.os.AsyncTask;

import java.util.List;

/**
 * A list whose items are read by loadData on a background thread rather than fetched by a struct.
 */
public abstract class BaseListModel<T> extends ListModelBase {

    protected abstract List<T> loadData();

    /**
     * Only notifies the adapter; an override keeps the data itself.
     */
    protected void onDataLoaded(List<T> data) {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void refresh(Object arg) {
        // Each call starts a new task; tasks still running are not cancelled.
        new LoadTask().execute();
    }

    class LoadTask extends AsyncTask<Void, Void, List<T>> {
        @Override
        protected List<T> doInBackground(Void... params) {
            // Runs off the main thread, so loadData must not touch views.
            return loadData();
        }

        @Override
        protected void onPostExecute(List<T> data) {
            // Back on the main thread, where the adapter may be notified.
            onDataLoaded(data);
        }
    }
}
