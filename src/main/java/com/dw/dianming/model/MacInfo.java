/*
 * Holds one scan result's wifiName, wifiNo and level behind getters and setters. CabinetUtils
 * writes wifiName into the frame, and ListSortUtil can order a list through these getters.
 */
package com.dw.dianming.model;

/**
 * One terminal seen in the Wi-Fi scan.
 */
public class MacInfo {
    private String wifiName;
    private String wifiNo;
    private int level;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiNo() {
        return wifiNo;
    }

    public void setWifiNo(String wifiNo) {
        this.wifiNo = wifiNo;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
