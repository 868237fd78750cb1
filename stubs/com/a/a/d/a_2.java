/*
 * Stand-in for Gson's JsonReader under its shrunk name com.a.a.d.a_2; hands on to the real reader.
 */
package com.a.a.d;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public class a_2 {
    private final JsonReader reader;

    public a_2(JsonReader reader) {
        this.reader = reader;
    }

    /** peek() */
    public d_2 f() throws IOException {
        return d_2.valueOf(reader.peek().name());
    }

    /** nextString() */
    public String h() throws IOException {
        return reader.nextString();
    }

    /** nextNull() */
    public void j() throws IOException {
        reader.nextNull();
    }
}
