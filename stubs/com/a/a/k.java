/*
 * Stand-in for the Gson class that the app's build knew under the shrunk name com.a.a.k: a thin
 * wrapper that hands parsing on to the real com.google.gson.Gson.
 */
package com.a.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class k {
    final Gson gson;

    k(Gson gson) {
        this.gson = gson;
    }

    /** fromJson(String, Type) */
    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
