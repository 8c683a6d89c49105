package com.dw.dianming.activity;

import static com.dw.dianming.TestSupport.find;
import static com.dw.dianming.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;

import com.dw.dianming.TestSupport;
import com.dw.dianming.main.AppConst;
import com.dw.dianming.model.MacInfo;
import com.dw.dianming.utils.AppSharePreferenceMgr;
import com.dw.dianming.utils.CabinetUtils;
import com.dw.dianming.utils.ListSortUtil;
import com.dw.dianming.utils.WifiUtils;
import com.dw.dianming.utils.byteUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String TERMINAL = "#T101001ROOM101A01";
    private static final String OTHER_TERMINAL = "#T101002ROOM101A02";

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServers servers;

    @Before
    public void start() throws Exception {
        servers = new StandInServers(StandInServers.DATA).start();
        TestSupport.chooseServer(context);
        AppSharePreferenceMgr.put(context, "SUCCESS_IP", "localhost");
        AppSharePreferenceMgr.put(context, "phoneNumber", "13800000001");
        AppSharePreferenceMgr.put(context, "isVerify", true);
        TestSupport.bind("13800000001", "uuid-of-this-phone");
    }

    @After
    public void stop() throws Exception {
        servers.stop();
    }

    private static ScanResult scanResult(String ssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.level = level;
        return result;
    }

    private void scan(ScanResult... results) {
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(results));
    }

    private String history() throws Exception {
        try (InputStream in = new URL("http://localhost:8085/History.aspx?phone=13800000001").openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private MainActivity checkIn(ScanResult... results) throws Exception {
        scan(results);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bt_SignIn.performClick();
        waitFor(() -> activity.sCheckin.getVisibility() == View.VISIBLE || activity.eCheckin.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void classroomTerminalSignsIn() throws Exception {
        MainActivity activity = checkIn(scanResult(TERMINAL, -50), scanResult(TERMINAL, -60), scanResult("OfficeWiFi", -30));
        assertEquals(View.VISIBLE, activity.sCheckin.getVisibility());
        assertEquals("已签到", activity.bt_SignIn.getText().toString());
        assertEquals("已签到", ShadowToast.getTextOfLatestToast());
        ListAdapter listed = activity.lv_wifiSSID.getAdapter();
        assertEquals(2, listed.getCount());
        assertEquals("终 端 1 : T101001", listed.getItem(0));
        assertEquals(" 一 共 : 1 个 终 端", listed.getItem(1));
    }

    @Test
    public void unknownTerminalsAreInvalid() throws Exception {
        MainActivity activity = checkIn(scanResult("#X999001ELSEWHERE1", -50));
        assertEquals(View.VISIBLE, activity.eCheckin.getVisibility());
        assertEquals("签到无效", activity.bt_SignIn.getText().toString());
        assertTrue(activity.bt_SignIn.isEnabled());
    }

    @Test
    public void historyListsTheCheckIn() throws Exception {
        MainActivity activity = checkIn(scanResult(TERMINAL, -50));
        activity.iHistory.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView2Activity.class.getName(), next.getComponent().getClassName());
        WebView2Activity history = Robolectric.buildActivity(WebView2Activity.class, next).setup().get();
        ViewGroup content = (ViewGroup) history.findViewById(android.R.id.content);
        String url = shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
        assertEquals("http://localhost:8085/History.aspx?phone=13800000001", url);
        assertTrue(history(), history().contains(TERMINAL));
    }

    @Test
    public void deniedLocationShowsFailureAndSendsNothing() throws Exception {
        scan(scanResult(TERMINAL, -50));
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bt_SignIn.performClick();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.onRequestPermissionsResult(AppConst.REQUEST_CODE_ACCESS_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> activity.eCheckin.getVisibility() == View.VISIBLE);
        assertEquals("未获得定位权限，无法扫描签到终端", activity.bt_SignIn.getText().toString());
        assertFalse(history().contains(TERMINAL));
    }

    @Test
    public void logoutClearsSettingsAndReturnsToServerChoice() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.iLogout.performClick();
        waitFor(() -> find(activity, "确认") != null);
        find(activity, "确认").performClick();
        assertFalse(AppSharePreferenceMgr.contains(context, "phoneNumber"));
        assertFalse(AppSharePreferenceMgr.contains(context, "isVerify"));
        assertEquals(GetServerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void frameCarriesOrderPhoneAndTerminals() throws Exception {
        List<MacInfo> list = new ArrayList<>();
        for (String ssid : new String[]{TERMINAL, OTHER_TERMINAL}) {
            MacInfo macInfo = new MacInfo();
            macInfo.setWifiName(ssid.substring(1));
            list.add(macInfo);
        }
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(new byte[]{0x68, 0, 54, 0x68, 0x05});
        expected.write("13800000001".getBytes(StandardCharsets.US_ASCII));
        expected.write(2);
        expected.write((TERMINAL + OTHER_TERMINAL).getBytes(StandardCharsets.US_ASCII));
        expected.write(0x16);
        assertArrayEquals(expected.toByteArray(), new CabinetUtils("13800000001", byteUtils.string2Byte("05")[0], list).getNetFrame());
    }

    @Test
    public void wifiUtilsReadsSavedNetworksAndConnection() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int saved = wifiManager.addNetwork(new WifiConfiguration());
        WifiUtils wifiUtils = new WifiUtils(context);
        wifiUtils.ConnectConfiguration(1);
        assertNull(shadowOf(wifiManager).getLastEnabledNetwork());
        wifiUtils.ConnectConfiguration(0);
        assertEquals(saved, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);
        assertEquals(wifiManager.getConnectionInfo().toString(), wifiUtils.GetWifiInfo());
    }

    @Test
    public void repeatsMergeWithAveragedSignalStrongestFirst() {
        scan(scanResult(OTHER_TERMINAL, -70), scanResult(TERMINAL, -50), scanResult("OfficeWiFi", -30), scanResult(TERMINAL, -60));
        WifiUtils wifiUtils = new WifiUtils(context);
        wifiUtils.ClearWifiList();
        wifiUtils.dealWifiList();
        wifiUtils.combineList();
        List<MacInfo> list = wifiUtils.GetWifiSSIDList();
        new ListSortUtil<MacInfo>().sort2(list, "level", "desc");
        assertEquals(2, list.size());
        assertEquals("T101001", list.get(0).getWifiNo());
        assertEquals(-55, list.get(0).getLevel());
        assertEquals("T101002", list.get(1).getWifiNo());
        assertEquals(-70, list.get(1).getLevel());
    }
}
