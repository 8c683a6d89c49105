package com.dw.dianming.utils;

public class byteUtils {

    /**
     * Hex text to bytes, two digits a byte: "05" gives {0x05}.
     */
    public static byte[] string2Byte(String hex) {
        // An odd last digit is ignored: "051" gives {0x05}.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
