/*
 * Stand-in for Gson's TypeAdapter under its shrunk name com.a.a.ak: a(out, value) writes, b(in) reads.
 */
package com.a.a;

import com.a.a.d.a_2;
import com.a.a.d.e_2;

import java.io.IOException;

public abstract class ak {
    public abstract void a(e_2 out, Object value) throws IOException;

    public abstract Object b(a_2 in) throws IOException;
}
