/*
 * Turns JSON text into objects with one shared default Gson instance.
 */
package com.example.module.common.http.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于 Gson 的 JSON 转换（默认设置：JSON 键与字段名一一对应）。
 */
public class JsonUitl {

    private static final Gson gson = new Gson();

    public static <T> T stringToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * JSON 数组转为 ArrayList<T>。
     */
    public static <T> List<T> stringToList(String json, Class<T> cls) {
        // getParameterized builds ArrayList<cls> at run time, so the elements come back as cls;
        // for example, NodeBean.class gives an ArrayList of NodeBean.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }
}
