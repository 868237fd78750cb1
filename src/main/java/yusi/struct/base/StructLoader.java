/*
 * Holds a loader's status and sends each load outcome to its listeners. Each on* method sets the
 * status first and then calls notifyListeners, so a listener that reads getStatus in its callback
 * sees the new state. needsFetch is true only in Status_Idle, which is the start state and the
 * state release returns to. The status goes into a parcel by ordinal, and a fetch in progress is
 * saved as idle.
 */
package yusi.struct.base;

import android.os.Parcel;

import com.squareup.okhttp.OkHttpClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import yusi.util.AppChannel;

/**
 * Base of every loader: its status, the listeners told of each load's outcome, and the shared
 * HTTP client.
 */
public abstract class StructLoader {
    public enum Status {
        Status_Idle,
        Status_Fetching,
        Status_Success,
        Status_Empty,
        Status_Error
    }

    public enum LoadState {
        Success,
        Error,
        Retry,
        ParseFailed,
        NetworkError
    }

    public interface DataListener {
        void onStructLoaded(StructLoader loader, LoadState state, String msg);
    }

    /**
     * One client for all loaders, so connections and settings are shared; the download service
     * uses it too.
     */
    public static OkHttpClient httpClient = new OkHttpClient();

    private Status status = Status.Status_Idle;
    // Several screens' list models can listen to one struct.
    private final List<DataListener> listeners = new CopyOnWriteArrayList<>();

    public static String getSessionId() {
        return AppChannel.getInstance().getUser();
    }

    public void setListener(DataListener listener) {
        // A listener that is already present is not added again, and null is ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DataListener listener) {
        listeners.remove(listener);
    }

    public Status getStatus() {
        return status;
    }

    protected void setStatus(Status status) {
        this.status = status;
    }

    public boolean isFetching() {
        return status == Status.Status_Fetching;
    }

    /**
     * Error, Empty and Success all give false, so refresh does not refetch a struct that failed
     * until it is released.
     */
    public boolean needsFetch() {
        return status == Status.Status_Idle;
    }

    public boolean hasData() {
        return status == Status.Status_Success;
    }

    public void release() {
        status = Status.Status_Idle;
    }

    /**
     * Ends a fetch that got no answer.
     */
    protected void finish() {
        // A NetworkError outcome carries no message.
        status = Status.Status_Error;
        notifyListeners(LoadState.NetworkError, null);
    }

    protected void onSuccess(String msg) {
        status = Status.Status_Success;
        notifyListeners(LoadState.Success, msg);
    }

    protected void onError(String msg) {
        status = Status.Status_Error;
        notifyListeners(LoadState.Error, msg);
    }

    protected void onRetry(String msg) {
        status = Status.Status_Error;
        notifyListeners(LoadState.Retry, msg);
    }

    protected void onParseFailed() {
        status = Status.Status_Error;
        notifyListeners(LoadState.ParseFailed, null);
    }

    protected void notifyListeners(LoadState state, String msg) {
        // The copy-on-write list lets a listener remove itself during this loop without breaking
        // the loop.
        for (DataListener listener : listeners) {
            listener.onStructLoaded(this, state, msg);
        }
    }

    protected void writeToParcel(Parcel dest) {
        // A fetch cannot resume after a restore, so it is saved as Idle; after the restore
        // needsFetch is true and the struct is fetched again.
        dest.writeInt(status == Status.Status_Fetching ? Status.Status_Idle.ordinal() : status.ordinal());
    }

    protected void readFromParcel(Parcel in) {
        // The ordinal must match the enum order at write time, so reordering Status would break
        // parcels restored later.
        status = Status.values()[in.readInt()];
    }
}
