/*
 * Helpers for reading ksoap2 SoapObject responses, reached through a lazily created shared
 * instance: one turns an object's printed form into a key/value map, the other reads one named
 * property as trimmed text.
 */
package com.dw.dianming.utils;

import java.util.concurrent.ConcurrentHashMap;

import org.ksoap2.serialization.SoapObject;

public class ParseInSoapUtils {

    private static ParseInSoapUtils _ins = null;

    public static ParseInSoapUtils getInstance() {
        if (_ins == null)
            _ins = new ParseInSoapUtils();

        return _ins;
    }

    public ConcurrentHashMap<String, String> parseInSoapObject(SoapObject object) {

        //anyType{Date2=2017-05-23 17:20:00; Country=中文; Province=中国; ClientIP=fe80::216e:2fd5:d435:1ad9%10; }
        String res = object.toString().trim();
        if (res.contains("anyType")) {
            // Drops the leading "anyType{" (8 characters) and the closing '}', leaving "k1=v1;
            // k2=v2; "; the trailing "; " yields only an empty piece, which split discards.
            res = res.substring(8, res.length() - 1);
            String[] args = res.split("; ");
            ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
            for (int i = 0; i < args.length; i++) {
                String k_v = args[i];
                // A value that itself contains "=" keeps only its first part; an empty value stays
                // "". The one empty entry of an object with no properties is skipped.
                String[] tokens = k_v.split("=", -1);
                if (tokens.length < 2) {
                    continue;
                }
                String k = tokens[0];
                String v = tokens[1];
                map.put(k, v);
            }
            return map;
        }
        // Text without "anyType" gives null rather than an empty map.
        return null;
    }

    public String GetSoapMessage(SoapObject soap, String strName) {
        String strResult = "";
        try {
            Object p = soap.getProperty(strName);
            strResult = p.toString().trim();
            // An element with no content prints as "anyType{}" and comes back as "".
            if (strResult.equalsIgnoreCase("anyType{}")) {
                strResult = "";
            }
        } catch (Exception e) {
            strResult = "";
        }

        return strResult;
    }

}
