/*
 * Static, stateless helpers for building and splitting URL query strings and for UTF-8 percent
 * coding; the query helpers never encode values themselves.
 */
package com.ralsalia.android.net;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class URLUtil {
    /**
     * 获取url路径参数解析，如：url = http://host.example/Web/ActivityController/mes2json请求的是mes2json文件
     *
     * @param url
     * @return mes2json
     */
    public static String urlPathParse(String url) {
        String[] strings = url.split("/");
        String[] nameAndQuery = strings[strings.length - 1].split("\\?");
        return nameAndQuery[0];
    }

    /**
     * url的map组装get请求的参数
     *
     * @param map
     * @return ?key1=value1&key2=value2...
     */
    public static String map2get(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        if (map != null && map.size() > 0) {
            Set<String> set = map.keySet();
            Iterator<String> iterator = set.iterator();
            int count = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();
                // The first pair gets '?' and the rest '&', so {a=1,b=2} gives ?a=1&b=2 in the
                // map's iteration order; a null value becomes the text null.
                if (count == 0) {
                    sb.append("?" + key);
                    sb.append("=" + map.get(key));
                } else {
                    sb.append("&" + key);
                    sb.append("=" + map.get(key));
                }
                count++;
            }
            return sb.toString();
        }
        // A null or empty map gives null, not an empty string.
        return null;
    }

    /**
     * group to string
     *
     * @param strs
     * @return key1=value1&key2=value2
     */
    public static String string2get(String... strs) {
        if (strs == null || strs.length <= 0 || strs.length % 2 != 0) {
            throw new ClassCastException("strs not complete");
        }

        StringBuffer sb = new StringBuffer();
        sb.append(strs[0]);
        for (int i = 1; i < strs.length; i++) {
            // Odd indexes are values, and each value not at the end is followed by '&', so
            // (a,1,b,2) gives a=1&b=2.
            if ((i + 1) % 2 == 0 && i != strs.length - 1) {
                sb.append("=" + strs[i] + "&");
            } else if (i == strs.length - 1) {
                sb.append("=" + strs[i]);
            } else {
                sb.append(strs[i]);
            }
        }
        return sb.toString();
    }

    //将URL格式字符串，用“&”隔开，转成Map集合

    /**
     * url to map
     *
     * @param url
     */
    public static Map<String, String> url2Map(String url) {
        if (url == null || url.length() <= 0) {
            throw new ClassCastException("url not complete");
        }
        Map<String, String> params = new HashMap<>();
        // Only the text after the first '?' is parsed; without a '?', indexOf returns -1 and the
        // whole string is used.
        url = url.substring(url.indexOf("?") + 1, url.length());
        String[] fields = url.split("&");
        //fields[0]=key0=value0,fields[1]=key1=value1
        //从fields[0]开始循环，按“=”分割出key和value
        for (int i = 0; i < fields.length; i++) {
            // Limit 2 keeps further '=' inside the value, so a=b=c maps a to b=c; a repeated key
            // keeps its last value.
            String[] keyValue = fields[i].split("=", 2);
            params.put(keyValue[0], keyValue[1]);//添加数据放入集合中
        }
        return params;
    }

    /**
     * URLEncoder encode
     *
     * @param text
     */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * URLDecoder decode
     *
     * @param text
     */
    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
