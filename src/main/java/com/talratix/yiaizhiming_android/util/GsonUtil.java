/*
 * Turns a Gson JsonArray into a typed list by deserializing each element on its own.
 */
package com.talratix.yiaizhiming_android.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 数组解析
 */
public class GsonUtil {

    /**
     * 把 JSON 数组的每个元素解析为 cls；返回的是 ArrayList
     */
    public static <T> List<T> getObjectList(JsonArray array, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        for (JsonElement element : array) {
            // Elements keep their array order. A JSON null element becomes a null entry, and an
            // empty array gives an empty list.
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
