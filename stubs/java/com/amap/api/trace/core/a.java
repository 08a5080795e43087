// Stand-in for the AMap trace SDK's request failure (obfuscated com.amap.api.trace.core.a): a() is its text.
package com.amap.api.trace.core;

public class a extends Exception {

    public a(String message) {
        super(message);
    }

    public String a() {
        return getMessage();
    }
}
