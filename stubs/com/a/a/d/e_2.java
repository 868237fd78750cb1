/*
 * Stand-in for Gson's JsonWriter under its shrunk name com.a.a.d.e_2; hands on to the real writer.
 */
package com.a.a.d;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class e_2 {
    private final JsonWriter writer;

    public e_2(JsonWriter writer) {
        this.writer = writer;
    }

    /** value(Number) */
    public void a(Number value) throws IOException {
        writer.value(value);
    }
}
