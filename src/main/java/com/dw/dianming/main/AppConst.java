/*
 * Compile-time constants shared by the app: two request codes, a set of small status codes, a
 * socket timeout, two one-byte command values, a keep-alive interval, a minimum Wi-Fi signal and
 * an SSID length.
 */
package com.dw.dianming.main;

public class AppConst {

    public static final int REQUEST_CODE_ACCESS_LOCATION = 0x7b;
    public static final int REQUEST_CODE_FILE = 0x7c;

    public static final int SHOW_SNACKBAR = 0x00;
    public static final int SHOW_TOAST = 0x01;
    public static final int SIGNIN_SUCCESSFUL = 0x02;
    public static final int TryOverMuch = 0x03;
    public static final int SIGNIN_FAILED = 0x03;
    public static final int SIGNING = 0x04;
    public static final int SHOW_SNACKBAR_LONG = 0x05;
    public static final int CONNECT_FAILED = 0x06;
    public static final int TEST = 0x07;
    public static final int SINGAGAIN = 0x08;


    public static final int SOCKET_CONNECT_TIMEOUT = 10000;
    public static final byte GetHostOrd = 0x02;
    public static final byte SendWgpCode = 0x05;
    /**
     * 发送心跳包指令间隔时间
     */
    public static final int KEEP_ALIVE_TIME_INTERVAL = 7000;

    /**
     * WIFI信号强度的最小值
     */
    public static final int MINWIFISIGNAL = -65;

    /**
     * Equals the length RegexpUtils.isWifiSSID accepts: a '#' followed by 17 word characters.
     */
    public static final int SSIDBYTELENTGH = 18;

}
