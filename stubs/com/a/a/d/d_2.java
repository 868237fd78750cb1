/*
 * Stand-in for Gson's JsonToken under its shrunk name com.a.a.d.d_2; the same constants.
 */
package com.a.a.d;

public enum d_2 {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
}
