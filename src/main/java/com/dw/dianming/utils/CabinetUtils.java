/*
 * Lays the phone, the order byte and each terminal's name into one byte array at fixed offsets.
 * Text shorter than its slot leaves the rest of that slot zero.
 */
package com.dw.dianming.utils;

import com.dw.dianming.main.AppConst;
import com.dw.dianming.model.MacInfo;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Builds the check-in frame:
 * 0x68 | length (2 bytes, big-endian, whole frame) | 0x68 | order | phone (11 ASCII bytes)
 * | n | n x 18 bytes, each terminal's SSID "#" + wifiName | 0x16
 */
public class CabinetUtils {

    private static final int PHONE_LENGTH = 11;

    private final String phone;
    private final byte order;
    private final List<MacInfo> list;

    public CabinetUtils(String phone, byte order, List<MacInfo> list) {
        this.phone = phone;
        this.order = order;
        this.list = list;
    }

    public byte[] getNetFrame() {
        // Seven single bytes (two 0x68, two length, order, count, 0x16) plus the phone and one
        // slot per terminal; for example, two terminals give 7 + 11 + 2 × SSIDBYTELENTGH.
        int length = 7 + PHONE_LENGTH + list.size() * AppConst.SSIDBYTELENTGH;
        byte[] frame = new byte[length];
        frame[0] = 0x68;
        frame[1] = (byte) (length >> 8);
        frame[2] = (byte) length;
        frame[3] = 0x68;
        frame[4] = order;
        put(frame, 5, phone, PHONE_LENGTH);
        int index = 5 + PHONE_LENGTH;
        frame[index++] = (byte) list.size();
        for (MacInfo macInfo : list) {
            put(frame, index, "#" + macInfo.getWifiName(), AppConst.SSIDBYTELENTGH);
            index += AppConst.SSIDBYTELENTGH;
        }
        // After the loop, index is 17 + n × SSIDBYTELENTGH, which equals length - 1, the last
        // byte.
        frame[index] = 0x16;
        return frame;
    }

    private static void put(byte[] frame, int index, String text, int size) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        // Longer text is cut to the slot, and characters outside ASCII are written as '?'.
        System.arraycopy(bytes, 0, frame, index, Math.min(bytes.length, size));
    }
}
