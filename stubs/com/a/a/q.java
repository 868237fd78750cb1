/*
 * Stand-in for GsonBuilder under its shrunk name com.a.a.q; hands on to com.google.gson.GsonBuilder.
 */
package com.a.a;

import com.a.a.d.a_2;
import com.a.a.d.e_2;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class q {
    private final GsonBuilder builder = new GsonBuilder();

    /** serializeNulls() */
    public q c() {
        builder.serializeNulls();
        return this;
    }

    /** registerTypeAdapter(Type, Object): an {@link ak} is bridged to a Gson TypeAdapter. */
    public q a(Type type, Object adapter) {
        if (adapter instanceof ak) {
            final ak shrunk = (ak) adapter;
            adapter = new TypeAdapter<Object>() {
                @Override
                public void write(JsonWriter out, Object value) throws IOException {
                    shrunk.a(new e_2(out), value);
                }

                @Override
                public Object read(JsonReader in) throws IOException {
                    return shrunk.b(new a_2(in));
                }
            };
        }
        builder.registerTypeAdapter(type, adapter);
        return this;
    }

    /** create() */
    public k i() {
        return new k(builder.create());
    }
}
