/*
 * Parses JSON into one object of the given class, using a new default Gson on each call.
 */
package com.example.module.common.utils;

import com.google.gson.Gson;

public class GsonTools {

    public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
        return new Gson().fromJson(gsonString, cls);
    }
}
