/*
 * Loads one JSON endpoint over HTTP into a typed bean and reports the outcome through the loader
 * callbacks. load() marks the loader as fetching and builds a POST (or GET) from buildParams() and
 * getEndpoint(). It then either runs the call on the current thread or enqueues it; when enqueued,
 * FetchCallback hands the response to FetchHandler so parsing happens on the looper thread that
 * first loaded. parseResponse() trims the payload, deserializes it with the shared Gson, whose
 * number adapters turn null and empty strings into 0, and branches on the returned code into
 * success, retry or error. Cacheable subclasses replay a stored or default JSON once and store
 * each successful payload under the endpoint key.
 */
package yusi.struct.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ConcurrentModificationException;

import yusi.struct.bean.BaseBean;
import yusi.struct.bean.JavaBean;
import yusi.util.AppChannel;
import yusi.util.DisplayUtil;
import yusi.util.Log2;

public abstract class StructFetcher<T extends JavaBean> extends StructLoader {
    private static final String TAG = StructFetcher.class.getName();
    /**
     * Shared by every fetcher; serializeNulls keeps null fields in output, and the adapters cover
     * both primitive and boxed ints and longs, so a null or "" numeric field reads as 0 instead of
     * failing.
     */
    protected static Gson gson =
            new GsonBuilder().serializeNulls()
                    .registerTypeAdapter(int.class, new IntegerAdapter())
                    .registerTypeAdapter(Integer.class, new IntegerAdapter())
                    .registerTypeAdapter(long.class, new LongAdapter())
                    .registerTypeAdapter(Long.class, new LongAdapter())
                    .create();
    /**
     * Message codes for FetchHandler: success carries the body text (arg1 > 0 if it came from the
     * cache), failure carries nothing, error carries the HTTP status message.
     */
    private static final int MSG_SUCCESS_CODE = 0;
    private static final int MSG_FAILURE_CODE = 1;
    private static final int MSG_ERROR_CODE = 2;
    /**
     * Last successfully parsed bean; set only by onBeanLoaded, so it keeps the previous result
     * across errors and retries.
     */
    protected T bean;
    /**
     * True once the cached copy has been replayed; parceled so a restored fetcher does not replay
     * it again.
     */
    protected boolean loaded;
    /**
     * Read by FetchCallback when the result arrives, to choose between parsing on the callback
     * thread and posting to the handler.
     */
    protected boolean synchronous = false;
    /**
     * Session id captured when the last request was sent; needsFetch compares it with the current
     * one.
     */
    private String lastSessionId;
    /**
     * Created lazily on the first asynchronous load from a thread with a Looper; it stays bound to
     * that looper for every later load.
     */
    private FetchHandler handler;
    private ProgressRequestBody.ProgressListener listener;
    /**
     * Set by markStale and cleared on every load; read only through isStale.
     */
    private boolean needsRefresh = false;
    /**
     * Holds the fetcher only weakly, so an enqueued call does not keep a released fetcher alive.
     */
    private Callback responseCallback = new FetchCallback(this);

    public T getBean() {
        return bean;
    }

    public void setListener(ProgressRequestBody.ProgressListener listener) {
        this.listener = listener;
    }

    public void fetch() {
        load(false);
    }

    /**
     * Does nothing while a fetch is already running, so repeated calls never stack requests.
     * Asynchronous mode needs a Looper on the calling thread for the handler; without one the call
     * falls back to synchronous.
     */
    public void load(boolean synchronous) {
        if (getStatus() != StructLoader.Status.Status_Fetching) {
            // The handler is made once; later loads reuse it even when called from other threads.
            if (handler == null) {
                Looper looper = Looper.myLooper();
                if (!synchronous) {
                    if (looper != null) {
                        handler = new FetchHandler(this);
                    } else {
                        Log2.e(TAG, "Current thread has not called Looper.prepare(). Forcing synchronous mode.");
                        synchronous = true;
                    }
                }
            }
            this.synchronous = synchronous;
            // Status is set before the request goes out; in synchronous mode sendRequest runs the
            // whole call and its callbacks before returning.
            setStatus(StructLoader.Status.Status_Fetching);
            lastSessionId = getSessionId();
            sendRequest();
            needsRefresh = false;
            // The cached copy is replayed at most once per instance and only through the handler,
            // so a synchronous load with no handler skips the replay yet still sets loaded.
            if (isCacheable() && !loaded) {
                loadCached();
                loaded = true;
            }
        }
    }

    protected RequestParams buildParams() {
        return commonParams();
    }

    /**
     * Parameters each endpoint shares unless a subclass replaces buildParams without calling
     * super. eqid, density and PHPSESSID are left out when null or zero; a density of 0 sends no
     * density field.
     */
    public static RequestParams commonParams() {
        RequestParams params = new RequestParams();
        // verb and version both carry the version name.
        params.put("verb", AppChannel.getInstance().getVersionName());
        params.put("version", AppChannel.getInstance().getVersionName());
        params.put("channel", AppChannel.getInstance().getChannel());
        params.put("yusic002", "tv");
        String eqid = AppChannel.getInstance().getEqid();
        if (eqid != null) {
            params.put("eqid", eqid);
        }
        float density = DisplayUtil.getDensity();
        if (density != 0) {
            params.put("density", density);
        }
        String sessionId = getSessionId();
        if (sessionId != null) {
            params.put("PHPSESSID", sessionId);
        }
        return params;
    }

    protected boolean isGetRequest() {
        return false;
    }

    /**
     * Tags the request with the simple class name so cancelRequest can find it. For GET the params
     * are appended to the URL after a '&'; for POST they become the body, wrapped to report upload
     * progress when a listener is set. With null params no body is set, so the builder keeps its
     * default method.
     */
    protected Request.Builder buildRequest() {
        String url = getEndpoint();
        RequestParams params = buildParams();
        Request.Builder builder = new Request.Builder().tag(getClass().getSimpleName());
        if (isGetRequest()) {
            builder.url(url + (params == null ? "" : "&" + params.toString())).get();
        } else {
            builder.url(url);
            if (params != null) {
                RequestBody body = params.newBuilder().build();
                if (listener != null) {
                    ProgressRequestBody wrappedBody = new ProgressRequestBody(body, listener);
                    builder.post(wrappedBody);
                } else {
                    builder.post(body);
                }
                Log2.d(TAG, "http request: " + url);
            } else {
                Log2.d(TAG, "http request: " + url);
            }
        }
        return builder;
    }

    /**
     * Synchronous mode blocks on execute() and handles the response inline, sending an IOException
     * to onNetworkError; otherwise the shared callback receives the result on OkHttp's thread.
     */
    protected void sendRequest() {
        Request request = buildRequest().build();
        Log2.d(TAG, "do Request " + synchronous);
        if (synchronous) {
            try {
                Response response = httpClient.newCall(request).execute();
                handleResponse(response);
            } catch (IOException e) {
                onNetworkError();
            }
        } else {
            httpClient.newCall(request).enqueue(responseCallback);
        }
    }

    /**
     * When a cached or default JSON exists nothing is done here; otherwise finish() ends the
     * fetch.
     */
    private void onNetworkError() {
        if (!isCacheable() || getCachedJson() == null) {
            finish();
        }
    }

    /**
     * Lets the nested handler and callback reach onError.
     */
    private void notifyError(String msg) {
        onError(msg);
    }

    /**
     * Used only on the synchronous path; a non-2xx status and an unreadable body both go to
     * onError with the HTTP status message.
     */
    private void handleResponse(Response response) {
        if (response.isSuccessful()) {
            try {
                parseResponse(false, response.body().string());
            } catch (IOException e) {
                onError(response.message());
            }
        } else {
            onError(response.message());
        }
    }

    @Override
    public boolean needsFetch() {
        // && binds tighter than ||: a refetch is needed when a session exists, differs from the
        // one the last request used and no fetch is running, or whenever the base loader says so.
        // Example: lastSessionId is null and a session is then set, so the first clause becomes
        // true.
        return getSessionId() != null && !getSessionId().equals(lastSessionId) && !isFetching() || super.needsFetch();
    }

    @Override
    public void release() {
        cancelRequest();
        super.release();
    }

    /**
     * Cancels by the class-name tag, so an in-flight call from another instance of the same class
     * is cancelled too.
     */
    protected void cancelRequest() {
        if (isFetching()) {
            httpClient.cancel(getClass().getSimpleName());
        }
    }

    /**
     * These codes go to onRetry instead of onError; any other non-success code is an error.
     */
    protected boolean isRetryCode(int errorCode) {
        switch (errorCode) {
            case -1010:
            case -3102:
            case -3505:
            case -601:
            case -3006:
            case -1000:
                return true;
        }
        return false;
    }

    /**
     * Codes come from BaseBean.returnCode; a bean that is not a BaseBean always counts as code 0.
     */
    protected boolean isSuccessCode(int errorCode) {
        return errorCode == 0;
    }

    /**
     * Posted through the handler instead of parsed inline, so it runs on the looper thread with
     * cache = true.
     */
    private void loadCached() {
        String json = getCachedJson();
        if (json != null && handler != null) {
            handler.sendCached(json);
        }
    }

    /**
     * Keyed by endpoint only, so requests to the same endpoint with different params share one
     * cache entry.
     */
    private void saveCache(String json) {
        AppChannel.getInstance().putCache(getEndpoint(), json);
    }

    protected boolean isCacheable() {
        return false;
    }

    protected abstract String getEndpoint();

    /**
     * Falls back to the subclass's default JSON when nothing is stored; both may be null.
     */
    private String getCachedJson() {
        String json = AppChannel.getInstance().getCache(getEndpoint());
        if (json == null) {
            json = getDefaultJson();
        }
        return json;
    }

    protected String getDefaultJson() {
        return null;
    }

    /**
     * cache is true when json was replayed from storage. onParsed sees every bean, failed ones
     * included; onBeanLoaded stores the bean before onSuccess runs; the cache is written only
     * after onSuccess returns normally.
     */
    protected void parseResponse(boolean cache, String json) {
        Log2.d(TAG, "mode sync: " + synchronous);
        Log2.d(TAG, getClass().getSimpleName() + ":" + json);
        // Drop anything before the first '{' or '[' of the payload
        int start = json.indexOf('{');
        int arrayStart = json.indexOf('[');
        // Starts at whichever of '{' or '[' appears first. Example: "x[1,{..}]" gives arrayStart=1
        // < start=3, so the array is kept.
        if (arrayStart >= 0 && (arrayStart < start || start < 0)) {
            start = arrayStart;
        }
        if (start != -1) {
            json = json.substring(start);
        }
        // Turns each two backslashes followed by '/' into a plain '/' before parsing.
        json = json.replace("\\\\/", "/");
        try {
            T parsedBean = parseBean(json);
            onParsed(parsedBean);
            int errorCode = 0;
            String errorMsg = null;
            if (parsedBean instanceof BaseBean) {
                // A null or non-numeric returnCode throws here and ends in onParseFailed.
                errorCode = Integer.parseInt(((BaseBean) parsedBean).returnCode);
                errorMsg = ((BaseBean) parsedBean).returnMsg;
            }
            if (isSuccessCode(errorCode)) {
                Log2.d(TAG, "step1");
                onBeanLoaded(cache, parsedBean);
                Log2.d(TAG, "step2");
                // Exceptions from onSuccess or saveCache are only logged, not reported as parse
                // failures; the bean is already stored by then.
                try {
                    onSuccess(errorMsg);
                    Log2.d(TAG, "step3");
                    if (isCacheable()) {
                        saveCache(json);
                    }
                    Log2.d(TAG, "step4");
                } catch (ConcurrentModificationException e) {
                    Log2.e(TAG, "ConcurrentModificationException");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (isRetryCode(errorCode)) {
                    onRetry(errorMsg);
                } else {
                    onError(errorMsg);
                    // Code -1014 also clears the stored login, after the error has been reported.
                    if (errorCode == -1014) {
                        AppChannel.getInstance().clearLogin();
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            Log2.e(TAG, "ConcurrentModificationException: " + e.getMessage());
            onParseFailed();
        } catch (Exception e) {
            Log2.e(TAG, getClass().getSimpleName() + " parse error: " + e.getClass().getSimpleName());
            onParseFailed();
        }
    }

    protected void onParsed(Object bean) {

    }

    /**
     * Subclasses that copy extra fields from the bean must call super so getBean() returns it.
     */
    protected void onBeanLoaded(boolean cached, T bean) {
        this.bean = bean;
    }

    /**
     * Takes the bean class from the first type argument of the immediate generic superclass;
     * StructAbout extends StructFetcher<StructAbout.StructBean>, which gives StructBean. A class
     * whose superclass is not parameterized fails the cast, and parseResponse reports that as a
     * parse failure.
     */
    protected T parseBean(String json) throws Exception {
        Type superClass = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        Log2.d(TAG, "parse json class:" + type.toString());
        return gson.fromJson(json, type);
    }

    public void markStale() {
        needsRefresh = true;
    }

    public boolean isStale() {
        return needsRefresh;
    }

    /**
     * Field order must mirror writeToParcel exactly, after the base loader's own fields.
     */
    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        lastSessionId = in.readString();
        synchronous = in.readInt() > 0;
        needsRefresh = in.readInt() > 0;
        loaded = in.readInt() > 0;
    }

    @Override
    protected void writeToParcel(Parcel dest) {
        super.writeToParcel(dest);
        dest.writeString(lastSessionId);
        dest.writeInt(synchronous ? 1 : 0);
        dest.writeInt(needsRefresh ? 1 : 0);
        dest.writeInt(loaded ? 1 : 0);
    }

    /**
     * Delivers results on the looper thread that created it; the weak reference lets a pending
     * message be dropped once the fetcher is collected.
     */
    static class FetchHandler extends Handler {

        WeakReference<StructFetcher> fetcherRef;

        FetchHandler(StructFetcher fetcher) {
            fetcherRef = new WeakReference<>(fetcher);
        }

        /**
         * A failure is handled as a network error, not as a server retry code.
         */
        void sendFailure() {
            try {
                sendEmptyMessage(MSG_FAILURE_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // arg1 = 1 marks the payload as coming from the cache
        void sendCached(String json) {
            try {
                sendMessage(obtainMessage(MSG_SUCCESS_CODE, 1, 0, json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads the body on the calling thread, so the full string is posted.
         */
        void sendResponse(Response response) {
            if (response.isSuccessful()) {
                try {
                    // arg1 stays 0, marking a network payload instead of a cached one.
                    sendMessage(obtainMessage(MSG_SUCCESS_CODE, response.body().string()));
                } catch (IOException e) {
                    sendMessage(obtainMessage(MSG_ERROR_CODE, response.message()));
                }
            } else {
                try {
                    sendMessage(obtainMessage(MSG_ERROR_CODE, response.message()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS_CODE:
                    if (fetcherRef.get() != null) {
                        fetcherRef.get().parseResponse(msg.arg1 > 0, (String) msg.obj);
                    }
                    break;
                case MSG_FAILURE_CODE:
                    if (fetcherRef.get() != null) {
                        fetcherRef.get().onNetworkError();
                    }
                    break;
                case MSG_ERROR_CODE:
                    if (fetcherRef.get() != null) {
                        fetcherRef.get().notifyError((String) msg.obj);
                    }
                    break;
            }
        }
    }

    /**
     * Reads JSON numbers or numeric strings as long; null and "" give 0, and text that is not a
     * whole number, such as "1.5", becomes a JsonSyntaxException.
     */
    public static class LongAdapter extends TypeAdapter<Number> {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            writeNumber(out, value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            return readNumber(in);
        }

        public void writeNumber(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        /**
         * nextString also accepts an unquoted number token, so 12 and "12" both parse to 12.
         */
        public Number readNumber(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return 0;
            } else {
                try {
                    String text = in.nextString();
                    if ("".equals(text)) {
                        return 0;
                    }
                    return Long.parseLong(text);
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            }
        }
    }

    /**
     * Same rules as LongAdapter but parses int, so a value beyond int range such as "3000000000"
     * also fails with JsonSyntaxException.
     */
    public static class IntegerAdapter extends TypeAdapter<Number> {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            writeNumber(out, value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            return readNumber(in);
        }

        public void writeNumber(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        public Number readNumber(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return 0;
            } else {
                try {
                    String text = in.nextString();
                    if ("".equals(text)) {
                        return 0;
                    }
                    return Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            }
        }
    }

    /**
     * Runs on OkHttp's callback thread. The synchronous flag is read when the result arrives; if
     * it is false and no handler exists, the result is dropped.
     */
    static class FetchCallback implements Callback {
        WeakReference<StructFetcher> fetcherRef;

        FetchCallback(StructFetcher fetcher) {
            fetcherRef = new WeakReference<>(fetcher);
        }

        @Override
        public void onFailure(Request request, IOException e) {
            if (fetcherRef.get() != null) {
                if (fetcherRef.get().synchronous) {
                    fetcherRef.get().onNetworkError();
                } else if (fetcherRef.get().handler != null) {
                    fetcherRef.get().handler.sendFailure();
                }
            }
        }

        @Override
        public void onResponse(Response response) throws IOException {
            if (fetcherRef.get() != null) {
                if (fetcherRef.get().synchronous) {
                    if (response.isSuccessful()) {
                        // Parsed directly on this thread, so the subclass callbacks run off the
                        // looper thread here.
                        fetcherRef.get().parseResponse(false, response.body().string());
                    } else {
                        fetcherRef.get().notifyError(response.message());
                    }
                } else if (fetcherRef.get().handler != null) {
                    fetcherRef.get().handler.sendResponse(response);
                }
            }
        }
    }
}
