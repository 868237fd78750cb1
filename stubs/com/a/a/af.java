/*
 * Stand-in for Gson's syntax exception (a JsonParseException) under its shrunk name com.a.a.af.
 */
package com.a.a;

import com.google.gson.JsonParseException;

public class af extends JsonParseException {
    public af(Throwable cause) {
        super(cause);
    }
}
