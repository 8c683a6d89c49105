/*
 * Mutable holder for a server URL and port, set and read through plain accessors and rendered by
 * toString; nameSpace is a static, non-final string shared by all instances.
 */
package com.dw.dianming.model;

public class ServerConfig {
    private String DEFAULT_URL ;
    private int DEFAULT_PORT;
    public static String nameSpace = "http://tempuri.org/";

    @Override
    public String toString() {
        return "ServerConfig{" +
                "DEFAULT_URL='" + DEFAULT_URL + '\'' +
                ", DEFAULT_PORT=" + DEFAULT_PORT +
                '}';
    }

    public String getDEFAULT_URL() {
        return DEFAULT_URL;
    }

    public void setDEFAULT_URL(String DEFAULT_URL) {
        this.DEFAULT_URL = DEFAULT_URL;
    }

    public int getDEFAULT_PORT() {
        return DEFAULT_PORT;
    }

    public void setDEFAULT_PORT(int DEFAULT_PORT) {
        this.DEFAULT_PORT = DEFAULT_PORT;
    }
}
