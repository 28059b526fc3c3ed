/*
 * HashMap of form fields whose params methods store numbers as decimal strings and return this for
 * chaining; params("n", 1.5) stores "1.5", and a repeated key replaces the earlier value.
 */
package com.util;

import java.util.HashMap;

public class Params extends HashMap<String, String> {
    public static Params newInstance() {

        return new Params();
    }

    /**
     * String key,String string
     *
     * @param key
     * @param value
     * @return
     */
    public Params params(String key, String value) {
        put(key, value);
        return this;
    }

    public Params params(String key, int value) {
        put(key, value + "");
        return this;
    }

    public Params params(String key, long value) {
        put(key, value + "");
        return this;
    }

    public Params params(String key, double value) {
        put(key, value + "");
        return this;
    }
}
