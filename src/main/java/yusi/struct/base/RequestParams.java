/*
 * Keeps name/value pairs in insertion order. It renders them either into an OkHttp form builder
 * or, through toString, into a URL-encoded query string.
 */
package yusi.struct.base;

import com.squareup.okhttp.FormEncodingBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Ordered request parameters, sent as a query string or as a form body.
 */
public class RequestParams {
    /**
     * A list rather than a map, so a repeated name is sent once for each put.
     */
    private final List<String[]> params = new ArrayList<>();

    public void put(String name, Object value) {
        // String.valueOf turns a null value into the text null.
        params.add(new String[]{name, String.valueOf(value)});
    }

    public FormEncodingBuilder newBuilder() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (String[] param : params) {
            builder.add(param[0], param[1]);
        }
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder query = new StringBuilder();
        try {
            for (String[] param : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // Both name and value are encoded; put("q", "a b&c") renders as q=a+b%26c.
                query.append(URLEncoder.encode(param[0], "UTF-8")).append('=').append(URLEncoder.encode(param[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
