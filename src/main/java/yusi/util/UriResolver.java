package yusi.util;

import android.net.Uri;

/**
 * Tells what an incoming URI opens, such as yusi://detail?id=1.
 */
public class UriResolver {
    public enum UriType {
        Detail,
        Unknown
    }

    public static UriType getType(Uri uri) {
        // Only the host is checked, so scheme, path and query make no difference. A null host
        // gives Unknown.
        return "detail".equals(uri.getHost()) ? UriType.Detail : UriType.Unknown;
    }
}
