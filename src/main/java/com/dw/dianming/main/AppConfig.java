package com.dw.dianming.main;

import com.dw.dianming.model.ServerConfig;

/**
 * Service addresses. They point at this machine, where the stand-in servers in stubs/ listen;
 * change them here to use the real services.
 */
public class AppConfig {

    /**
     * SOAP namespace of every service the app calls.
     */
    public static String nameSpace = ServerConfig.nameSpace;

    /**
     * Lists the check-in servers and sends the SMS codes.
     */
    public static final String API_DIGIIN = "http://127.0.0.1:8085/DigiinService.asmx";

    /**
     * Check-in host used when no server has been chosen.
     */
    public static final String DEFAULT_URL = "127.0.0.1";
}
