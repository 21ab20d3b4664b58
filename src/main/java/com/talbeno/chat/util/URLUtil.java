/*
 * Holds two static URL helpers. parseParams turns a query string into a key-value map and is
 * lenient about stray '?' characters. urlEncoderByWebsocket rebuilds a URL with every query value
 * URL-encoded, then appends the script flags, app version, device model and caller-supplied extra
 * parameters.
 */
package com.talbeno.chat.util;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.adaption.AdaptionUtils;
import config.AppConf;
import app.chat.script.ScriptFlags;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

/**
 * Description :工具类
 */
@Keep
public class URLUtil {

    /**
     * Keys and values are stored as they appear, without URL-decoding. A repeated key keeps its
     * last value. Empty or null input returns an empty mutable map.
     */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> mapRequest = new HashMap<String, String>();

        if (TextUtils.isEmpty(url)) {
            return mapRequest;
        }

        String[] arrSplit;

        int indexParams = url.indexOf("?");
        if (indexParams > -1) {
            String strUrlParam = url.substring(indexParams + 1, url.length());

            //非正常URL，包含两组参数的情况
            if (!TextUtils.isEmpty(strUrlParam)) {
                if (strUrlParam.contains("?")) {
                    // For example, "p?a=1?b=2&c" becomes "a=1&b=2&c" and yields {a=1, b=2}; "c" is
                    // dropped because it has no value.
                    strUrlParam = strUrlParam.replace("?", "&");
                }
            }
            arrSplit = strUrlParam.split("&");
            for (String strSplit : arrSplit) {
                String[] arrSplitEqual;
                arrSplitEqual = strSplit.split("=");

                //解析出键值
                if (arrSplitEqual.length == 2) {
                    //正确解析
                    System.out.println("key=" + (arrSplitEqual[0]) + " value=" + arrSplitEqual[1]);
                    mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
                } else {
                    //只有参数没有值，不加入
                    System.out.println("item-->" + strSplit);
                }
            }
        }

        Logger2.log("URLUtil", mapRequest.toString());
        return mapRequest;
    }

    /**
     * 编码websocket请求的url
     */
    public static String urlEncoderByWebsocket(String url, String params) {
        // If there is no '?', the query is empty and a '?' is added after the url at the end.
        int queryIndex = url.indexOf('?');
        String url_params = queryIndex < 0 ? "" : url.substring(queryIndex + 1);
        // With no query, the split gives a single empty string. That appends nothing and leaves
        // the builder empty, so no leading '&' is written.
        String[] params_list = url_params.split("&");
        StringBuilder url_params_builder = new StringBuilder();
        try {
            for (String p : params_list) {
                // A part without '=' is kept as it is.
                int index = p.indexOf('=');
                String key = index < 0 ? p : p.substring(0, index);
                // When there is no '=', index is -1 and this takes the whole part, but the value
                // is not used in that case.
                String value = p.substring(index + 1);
                // Only the value is encoded. For example, "q=a b" becomes "q=a+b", and the key is
                // written unchanged.
                String encode_s = index < 0 ? key : key + "=" + URLEncoder.encode(value, "UTF-8");
                if (url_params_builder.length() > 0) {
                    url_params_builder.append("&");
                }
                url_params_builder.append(encode_s);
            }

            String device = AdaptionUtils.getBrandModel();
            String brandModel = URLEncoder.encode(device, "UTF-8");
            url_params_builder.append(ScriptFlags.buildQueryParams());
            url_params_builder.append("&ver=");
            url_params_builder.append(AppConf.version);
            url_params_builder.append("&device=");
            // If encoding throws partway through, the catch below returns whatever was built so
            // far, which may lack ver and device.
            url_params_builder.append(brandModel);
            //追加参数
            if (!TextUtils.isEmpty(params)) {
                // The extra params are appended verbatim with no separator, so they must begin
                // with '&' to stay separate parameters.
                url_params_builder.append(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (queryIndex < 0 ? url + "?" : url.substring(0, queryIndex + 1)) + url_params_builder.toString();
    }

}
