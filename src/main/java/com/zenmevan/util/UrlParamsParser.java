/*
 * Turns the query part of a URL into a map of key to value: TruncateUrlPage takes the text after
 * the first '?', and ParamsParser splits that text on '&' and then splits each part at its first
 * '='.
 */
package com.zenmevan.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析URL地址中的参数,返回参数Map
 */
public class UrlParamsParser {
    public static Map<String, String> ParamsParser(String URL) {

        Map<String, String> mapRequest = new HashMap<String, String>();
        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        String[] arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            if (strSplit.indexOf("=") < 0) {
                continue;
            }
            // 以第一个"="分隔键和值
            String head = strSplit.substring(0, strSplit.indexOf("="));
            // Only the first '=' splits, so "k=a=b" gives k to "a=b"; a part with no '=' is
            // skipped.
            String end = strSplit.substring(strSplit.indexOf("=") + 1);
            // A repeated key keeps its last value, e.g. "x=1&x=2" maps x to 2.
            mapRequest.put(head, end);
        }
        return mapRequest;
    }

    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit;

        strURL = strURL.trim();
        arrSplit = strURL.split("[?]");
        // Only the piece between the first and second '?' is used, so "a?x=1?y=2" gives "x=1"; a
        // URL ending in '?' splits into one piece and yields null, which ParamsParser turns into
        // an empty map.
        if (strURL.length() > 1 && arrSplit.length > 1) {
            if (arrSplit[1] != null) {
                strAllParam = arrSplit[1];
            }
        }
        return strAllParam;
    }
}
