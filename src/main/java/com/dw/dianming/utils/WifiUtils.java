/*
 * Wraps WifiManager to collect scanned access points whose SSID is '#' plus 17 word characters as
 * MacInfo entries with a seven-character number and a signal level, merging entries that share a
 * number. The expected order is ClearWifiList, StartScan, dealWifiList (possibly repeated),
 * combineList, then GetWifiSSIDList. Saved networks and connection info are read once in the
 * constructor, so their getters reflect that moment.
 */
package com.dw.dianming.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.dw.dianming.model.MacInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiUtils {

    private WifiManager mWifiManager;
    private WifiInfo mWifiInfo;
    private List<ScanResult> mWifiList;
    private List<WifiConfiguration> mWifiConfiguration;
    /**
     * Null until CreatWifiLock runs, which AcquireWifiLock and ReleaseWifiLock require.
     */
    WifiManager.WifiLock mWifiLock;
    /**
     * Null until ClearWifiList runs; dealWifiList appends to it and combineList merges it in
     * place.
     */
    List<MacInfo> sList;
    /**
     * Only reset to an empty list by combineList; merged results stay in sList.
     */
    List<MacInfo> newList;

    public WifiUtils(Context context) {
        // 获取系统部件
        if (Build.VERSION.SDK_INT >= 24)
            mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        else
            mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The saved networks and the current connection, for ConnectConfiguration and the getters.
        mWifiConfiguration = mWifiManager.getConfiguredNetworks();
        mWifiInfo = mWifiManager.getConnectionInfo();
    }

    // 打开wifi，返回wifi当前是否已打开
    public boolean OpenWifi() {
        // 当前wifi是否打开，如果没有打开，则打开wifi
        if (!mWifiManager.isWifiEnabled())
            mWifiManager.setWifiEnabled(true);
        // Enabling completes asynchronously, so this can still report false right after the
        // request.
        return mWifiManager.isWifiEnabled();
    }

    // 关闭wifi
    public void CloseWifi() {
        if (mWifiManager.isWifiEnabled())
            mWifiManager.setWifiEnabled(false);
    }

    // WIFI锁
    public void AcquireWifiLock() {
        mWifiLock.acquire();
    }

    public void ReleaseWifiLock() {
        // 判断是否锁定
        if (mWifiLock.isHeld())
            mWifiLock.release();
    }

    public void CreatWifiLock() {
        mWifiLock = mWifiManager.createWifiLock("Test");
    }

    public List<WifiConfiguration> GetConfiguration() {
        return mWifiConfiguration;
    }

    public void ConnectConfiguration(int index) {

        // 索引不小于配置的数量
        if (index >= mWifiConfiguration.size())
            return;

        // 连接配置好的指定ID
        mWifiManager.enableNetwork(mWifiConfiguration.get(index).networkId, true);
    }

    public void StartScan() {
        mWifiManager.startScan();
    }

    public void dealWifiList() {
        // Only the first 20 scan results, or all of them when fewer, are examined.
        int howMuchWifi = 20;
        mWifiList = mWifiManager.getScanResults();
        if(mWifiList.size()<20){
            howMuchWifi = mWifiList.size();
        }

        for (int i = 0; i < howMuchWifi; i++) {
            String wifiName = mWifiList.get(i).SSID;
            if (RegexpUtils.isWifiSSID(wifiName)) {
                Log.i("WIFI: --> 成功过滤后的WIFI", "第" + i + "个Wifi：" + wifiName);
                int wifiSignal = mWifiList.get(i).level;
                // From an 18-character SSID, the number is the 7 characters after '#' and the
                // stored name is the 17 characters after it.
                String wifiNo = wifiName.substring(1, 8);//取出wifi名称中"#"之后的七位编号
                MacInfo mInfo = new MacInfo();
                mInfo.setWifiName(wifiName.substring(1));
                mInfo.setLevel(wifiSignal);
                mInfo.setWifiNo(wifiNo);
                // Entries accumulate across calls until ClearWifiList replaces the list, so
                // repeated scans leave duplicates for combineList.
                sList.add(mInfo);
            }
            if (i == (howMuchWifi - 1))
                Log.i("完成第一次扫描", "-----------------");
        }
    }

    // 将编号相同的站点合并，信号取平均值
    public void combineList() {
        newList = new ArrayList<MacInfo>();
        for (int x = 0; x < sList.size(); x++) {
            for (int y = x + 1; y < sList.size(); y++) {
                // Equal numbers merge into the earlier entry as a running pairwise average:
                // readings -50, -60, -70 give (-50-60)/2 = -55, then (-55-70)/2 = -62 with integer
                // truncation.
                if (sList.get(x).getWifiNo().equals(sList.get(y).getWifiNo())) {
                    int level = sList.get(x).getLevel();
                    int newLevel = (level + sList.get(y).getLevel()) / 2;
                    sList.get(x).setLevel(newLevel);
                    sList.remove(y);
                    // Steps back because remove shifted the next entry into index y.
                    y--;
                }
            }
        }
    }

    //获取已经存在并过滤的MacInfo列表
    public List<MacInfo> GetWifiSSIDList() {
        return sList;
    }

    public void ClearWifiList() {
        sList = new ArrayList<>();
    }

    public StringBuilder LookUpScan() {

        StringBuilder stringBuilder = new StringBuilder();
        // Reads mWifiList, which only dealWifiList sets, so that must run first; this covers every
        // result, unfiltered.
        for (int i = 0; i < mWifiList.size(); i++) {
            stringBuilder.append("Index_" + (i + 1) + ":");
            stringBuilder.append(mWifiList.get(i).toString());
            stringBuilder.append("\n");
        }

        return stringBuilder;
    }

    public String GetMacAddress() {
        // "NULL" or 0 in these getters means no connection info was available at construction.
        return (mWifiInfo == null) ? "NULL" : mWifiInfo.getMacAddress();
    }

    public String GetBSSID() {
        return (mWifiInfo == null) ? "NULL" : mWifiInfo.getBSSID();
    }

    public int GetIPAddress() {
        return (mWifiInfo == null) ? 0 : mWifiInfo.getIpAddress();
    }

    public int GetNetworkId() {
        return (mWifiInfo == null) ? 0 : mWifiInfo.getNetworkId();
    }

    public String GetWifiInfo() {
        return (mWifiInfo == null) ? "NULL" : mWifiInfo.toString();
    }

    // 添加一个网络并连接
    public void AddNetwork(WifiConfiguration wcg) {
        int wcgID = mWifiManager.addNetwork(wcg);
        // The id from addNetwork goes straight to enableNetwork, with disableOthers set to true.
        mWifiManager.enableNetwork(wcgID, true);
    }

    // 断开指定ID的网络
    public void DisconnectWifi(int netId) {
        mWifiManager.disableNetwork(netId);
        mWifiManager.disconnect();
    }

    public List<Map<String, Object>> GetWifiList() {
        Log.i("getWifiList-->", mWifiList.toString());
        List<Map<String, Object>> mlist = new ArrayList<Map<String, Object>>();
        Map<String, Object> map;
        // Every scan result, unfiltered, under the keys wifi_name, wifi_bssid and wifi_level;
        // dealWifiList must have run.
        for (ScanResult scanResult : mWifiList) {
            map = new HashMap<String, Object>();
            map.put("wifi_name", scanResult.SSID);
            map.put("wifi_bssid", scanResult.BSSID);
            map.put("wifi_level", scanResult.level);
            mlist.add(map);
        }

        return mlist;
    }
}
