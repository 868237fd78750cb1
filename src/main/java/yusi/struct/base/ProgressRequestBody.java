/*
 * Wraps an OkHttp request body so that uploading it reports progress. writeTo routes the wrapped
 * body's bytes through a counting sink, which calls the listener after each chunk has passed to
 * the real sink. The content type and length come straight from the wrapped body.
 */
package yusi.struct.base;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports the bytes written to a listener.
 */
public class ProgressRequestBody extends RequestBody {
    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }

    private final RequestBody body;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once so that every callback gets the same total, which can be -1 when the wrapped
        // body does not know its size.
        final long length = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Called on the thread writing the request, after the bytes are forwarded, with
                // the running total.
                listener.onProgress(written, length);
            }
        });
        body.writeTo(counting);
        // The buffered wrapper may still hold bytes; flushing pushes them, and their progress
        // calls, into sink before writeTo returns.
        counting.flush();
    }
}
