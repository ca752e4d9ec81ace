package com.talvotia.repairer.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Turns a parsed response body (ResultDto) into a fastjson object with the keys code, message and
 * result, so callers can read result as an object or an array. tag names the call in the log.
 */
public class RespToJsonUtil {

    public static JSONObject ObjectToJson(Object body, String tag) {
        if (body == null) {
            LogUtils.d(tag, "empty response body");
            return new JSONObject();
        }
        JSONObject jsonObject = (JSONObject) JSON.toJSON(body);
        LogUtils.d(tag, jsonObject.toJSONString());
        return jsonObject;
    }
}
