/*
 * Turns org.json response objects into beans with fastjson: the value under a key is read as a
 * string with optString and parsed into the requested class or a list of it. getHeaderData instead
 * copies three header fields by hand, and getString reads one field of a nested object.
 */
package com.velvarix.fishing.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velvarix.fishing.bean.HeaderInfo;

import java.util.List;

import org.json.JSONObject;

public class JSONUtil {
    private static final String TAG = "JSONUtil";

    /**
     * 解析header数据
     */
    public static HeaderInfo getHeaderData(JSONObject jsonObject){
        HeaderInfo headerInfo = new HeaderInfo();
        // optString gives an empty string for an absent key, so each setter receives a string
        // rather than null.
        headerInfo.setLatestquery(jsonObject.optString("latestquery"));
        headerInfo.setRspcode(jsonObject.optString("rspcode"));
        headerInfo.setRspmsg(jsonObject.optString("rspmsg"));
        return headerInfo;
    }
    /**
     * 从response中获取结果的json的key，并转化成JAVA类
     *
     */
    public static <T> T getObject(JSONObject response, String jsonkey,
                                  Class<T> clazz) {
        // A missing key hands fastjson an empty string; getData turns any parse exception into
        // null, and only non-null results are logged.
        T object = getData(response.optString(jsonkey), clazz);
        if (object != null) {
            Log.i(TAG, object.toString());
        }
        return object;
    }

    public static <T> T getObject(JSONObject response,
                                  Class<T> clazz) {
        // Parses the whole response rather than the value under one key.
        T object = getData(response.toString(), clazz);
        return object;
    }

    public static String getString(JSONObject jsonObject, String jsonkey, String valuekey) {
        JSONObject subJsonObject = jsonObject.optJSONObject(jsonkey);
        String result = null;
        // Null when jsonkey is absent or not an object; otherwise the field value, or optString's
        // empty default when valuekey is missing.
        if (subJsonObject == null)
            result = null;
        else result = subJsonObject.optString(valuekey);
        return result;
    }

    /**
     * 从response中获取结果的json的key，并转化成JAVA类列表
     */
    public static <T> List<T> getList(JSONObject response, String jsonkey,
                                      Class<T> clazz) {
        // Unlike getList(String, Class), this overload does not catch parse exceptions, so they
        // reach the caller.
        List<T> list = JSON.parseArray(response.optString(jsonkey), clazz);
        return list;
    }

    /**
     * 解析json的data，并转化成JAVA类
     */
    private static <T> T getData(String result, Class<T> clazz) {
        T object;
        try {
            object = JSON.parseObject(result, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * 解析json的data，并转化成JAVA类列表
     */
    public static <T> List<T> getList(String result, Class<T> clazz) {
        List<T> list;
        try {
            list = JSON.parseArray(result, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }
}
