/*
 * Runs a check-in screen. A tap on iCheckin or bt_SignIn first asks for fine-location permission.
 * CheckWIfiState then gets Wi-Fi on, or waits for it through a broadcast listener, and
 * StartScanServer scans on a worker thread to fill list with MacInfo terminals, which are
 * deduplicated, sorted by level and shown. CheckIn then builds bytesResFrame from the stored
 * order, phone number and list, and InnerSocketThread sends it over TCP to
 * DEFAULT_URL:DEFAULT_PORT and reads a 7-byte reply. Worker threads share list, bytesResFrame,
 * socket, DEFAULT_URL and againCount. They never touch views and only post codes to mHandler,
 * whose MyInnerHandler switches the indicator images and button between signing, success, failure
 * and re-enabled states on the main thread.
 */
package com.dw.dianming.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dw.dianming.Listener.PermissionsResultListener;
import com.dw.dianming.R;
import com.dw.dianming.broadcast.WifiBroadCast;
import com.dw.dianming.main.AppConfig;
import com.dw.dianming.main.AppConst;
import com.dw.dianming.main.DMApplication;
import com.dw.dianming.model.MacInfo;
import com.dw.dianming.model.User;
import com.dw.dianming.utils.AppSharePreferenceMgr;
import com.dw.dianming.utils.CabinetUtils;
import com.dw.dianming.utils.CommonUtils;
import com.dw.dianming.utils.DomainUtils;
import com.dw.dianming.utils.GPSUtils;
import com.dw.dianming.utils.ListSortUtil;
import com.dw.dianming.utils.WifiUtils;
import com.dw.dianming.utils.byteUtils;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Server port and address used by InnerSocketThread. initData sets them from preferences only
     * when either key is stored; otherwise they stay at 0 and null. CheckDomain may later replace
     * DEFAULT_URL after a failed attempt.
     */
    int                DEFAULT_PORT;
    String             DEFAULT_URL;

    private Socket     socket;
    /**
     * Static and volatile, so one value is shared by every instance and seen across threads. It is
     * set from isConnected after connecting and cleared by closeSocket.
     */
    private static volatile boolean    read         = true;
    private Handler    mHandler;

    private DMApplication app;
    private WifiUtils  wifiUtils;
    /**
     * Request frame rebuilt by getFrame on each attempt, on a worker thread, and then written by
     * InnerSocketThread.
     */
    private byte[]     bytesResFrame;
    /**
     * Number of rescans made after an empty scan result. StartScanServer allows up to 3 and resets
     * it to 0 once it goes on to check in.
     */
    int                againCount   = 0;
    private Animation  operatingAnim;
    /**
     * Terminals from the latest scan. A worker thread replaces it on every scan, and showTest,
     * SortList and getFrame read it.
     */
    private List<MacInfo> list;
    private   ProgressDialog progressDialog;

    private volatile boolean WifiEnabling;
    private WifiBroadCast wifiBroadCast;
    private String mTime = "5";
    /**
     * Request code matched in onActivityResult; a "success" result under it starts a new scan.
     */
    private static  final  int REQUEST_CODE_OP = 3;

    /*-------------------------------------------Start ButterKnife-----------------------------------------------------*/
    @BindView(R.id.lv_wifiSSID)
    ListView  lv_wifiSSID;
    @BindView(R.id.bt_SignIn)
    Button    bt_SignIn;
    @BindView(R.id.icheckin)
    ImageView iCheckin;
    @BindView(R.id.echeckin)
    ImageView eCheckin;
    @BindView(R.id.scheckin)
    ImageView sCheckin;
    /**
     * Bound to the ocheckin id; it is the view that spins operatingAnim while signing.
     */
    @BindView(R.id.ocheckin)
    ImageView imgLoading;
    @BindView(R.id.tv_logout)
    TextView  iLogout;
    @BindView(R.id.tv_history)
    TextView iHistory;
    @BindView(R.id.tb_main_nav)
    Toolbar   toolbar;
    /*-------------------------------------------end ButterKnife-----------------------------------------------------*/

    StringBuilder sb = new StringBuilder();

    BufferedOutputStream bos = null;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long         exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Created on the main thread here, so a message posted from any worker thread runs in
        // MyInnerHandler on the main thread.
        mHandler = new Handler(new MyInnerHandler());

        // initView and initEvents read the bound views, so they must come after ButterKnife.bind.
        initView();
        initData();
        initEvents();
        app = DMApplication.getInstance();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setTitle("请稍等...");
        // A stored order of "7" hides the history link; any other value, or none (default "5"),
        // keeps it visible.
        String Type = (String) AppSharePreferenceMgr.get(this, "DEFAULT_ORDER", "5");
        if (Type.equals("7")) {
            iHistory.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化点击事件
     */
    @Override
    protected void initEvents() {
        // Asks for confirmation in a Snackbar. Confirming clears the stored preferences through
        // AppSharePreferenceMgr.clear, opens GetServerActivity and finishes this screen.
        iLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(bt_SignIn, "是否退出登录", Snackbar.LENGTH_SHORT)
                        .setAction("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppSharePreferenceMgr.clear(MainActivity.this);
                                Intent oIntent = new Intent(MainActivity.this, GetServerActivity.class);
                                startActivity(oIntent);
                                finish();
                            }
                        }).show();
            }
        });
        // The icon and the button start the same permission-gated check-in.
        iCheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInWithLocation();
            }
        });
        bt_SignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInWithLocation();
            }
        });
        iHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iWebView = new Intent(MainActivity.this, WebView2Activity.class);
                startActivity(iWebView);
            }
        });

    }

    /**
     * Scans only once the location permission is held, since without it the scan finds no
     * terminals; a refusal shows the failure state and sends nothing.
     */
    private void checkInWithLocation() {
        performRequestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                AppConst.REQUEST_CODE_ACCESS_LOCATION, new PermissionsResultListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Empties the shown terminal list before the new scan refills it.
                        lv_wifiSSID.setAdapter(null);
                        CheckWIfiState();
                    }

                    @Override
                    public void onPermissionDenied() {
                        sendMessage(AppConst.SIGNIN_FAILED, "未获得定位权限，无法扫描签到终端");
                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Both values are read when either key is stored, each falling back to its own default
        // (AppConfig.DEFAULT_URL, 9985) if absent.
        if (AppSharePreferenceMgr.contains(this, "SUCCESS_IP") || AppSharePreferenceMgr.contains(this, "DEFAULT_PORT")) {
            DEFAULT_URL = (String) AppSharePreferenceMgr.get(this, "SUCCESS_IP", AppConfig.DEFAULT_URL);
            DEFAULT_PORT = (int) AppSharePreferenceMgr.get(this, "DEFAULT_PORT", 9985);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Checkin sign in.
     */
    private void CheckIn() {
        // Runs on a new thread because connectSocket builds the frame and starts the socket
        // thread. An interrupt during the 500 ms pause is only logged, and the connection still
        // goes ahead.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                connectSocket();
            }
        }).start();
    }

    /**
     * Builds one row per terminal from the first 7 characters of its Wi-Fi name, plus a total row;
     * for example, 2 terminals give 3 rows, the last showing 2. Each name must be at least 7
     * characters long, or substring throws.
     */
    private void showTest() {
        List<String> testlist = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            testlist.add("终 端 " + (i + 1) + " : " + list.get(i).getWifiName().substring(0, 7));
        }
        testlist.add(" 一 共 : " + list.size() + " 个 终 端");
        Message message = new Message();
        message.obj = testlist;
        // TEST makes the handler put this list into lv_wifiSSID.
        message.what = AppConst.TEST;
        mHandler.sendMessage(message);
    }

    /**
     * InitAnimation.
     */
    private void initAnimation() {
        // The SIGNING case starts operatingAnim on imgLoading, so this must run before SIGNING is
        // posted, as CheckWIfiState does.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        operatingAnim.setInterpolator(new LinearInterpolator());
    }

    /**
     * Connects, sends bytesResFrame and reads one reply. Byte 4 must be 5 or 7 and byte 5 must be
     * 1 for success (SHOW_TOAST and SIGNIN_SUCCESSFUL); anything else is SIGNIN_FAILED.
     */
    private class InnerSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Log.i("DEFAULT", DEFAULT_URL + "   " + DEFAULT_PORT);
                // An unresolvable name throws UnknownHostException here, which the outer catch
                // turns into a domain switch and a fresh attempt.
                InetAddress netAdress   = InetAddress.getByName(DEFAULT_URL);
                SocketAddress socAddress = new InetSocketAddress(netAdress, DEFAULT_PORT);
                socket = new Socket();
                // Blocks for up to SOCKET_CONNECT_TIMEOUT ms; a timeout or a refusal raises an
                // IOException, which is reported as a network failure below.
                socket.connect(socAddress, AppConst.SOCKET_CONNECT_TIMEOUT);
                InitSocket(socAddress);
                // When this is false, the else branch only closes the socket and logs, and no
                // message reaches the handler.
                read = socket.isConnected();
                if (read) {
                    write(bytesResFrame);
                    try {
                        DataInputStream dis = new DataInputStream(socket.getInputStream());
                        // Expects a 7-byte reply, read whole even when it comes in several parts.
                        byte[] buff = new byte[7];
                        // Waits for the 15 s read timeout set in InitSocket. A timeout, or the
                        // peer closing before 7 bytes arrive, throws and is reported as a timeout
                        // in the catch below.
                        dis.readFully(buff);
                        Log.e("接收后台发送过来的数据:", Arrays.toString(buff));
                        // Java bytes are signed, so a byte above 127 comes out negative here and
                        // can never match 5 or 7.
                        int OrdX = buff[4];
                        int OrdY = buff[5];

                        // For example, a reply with byte 4 = 7 and byte 5 = 1 succeeds, while byte
                        // 5 = 2 gives the same "invalid" failure as any other value.
                        if (OrdX == 5 || OrdX == 7) {
                            if (OrdY == 1) {
                                sendMessage(AppConst.SHOW_TOAST, "已签到");
                                mHandler.sendEmptyMessage(AppConst.SIGNIN_SUCCESSFUL);
                            } else if (OrdY == 2) {
                                sendMessage(AppConst.SIGNIN_FAILED, "签到无效");
                            } else {
                                sendMessage(AppConst.SIGNIN_FAILED, "签到无效");
                            }
                        } else {
                            sendMessage(AppConst.SIGNIN_FAILED, "签到无效");
                        }
                        // One reply ends the attempt, whatever it says.
                        closeSocket();
                    } catch (Exception e) {
                        closeSocket();
                        Log.e("Exception1", "异常" + e.toString());
                        sendMessage(AppConst.SIGNIN_FAILED, "连接超时");
                    }

                } else {
                    closeSocket();
                    Log.e("info", "连接失败");
                }
            } catch (UnknownHostException e) {
                // On an unknown host, CheckDomain picks the stored domain or IP, and CheckIn
                // starts another attempt on a new thread. No failure message is sent, so the
                // screen stays in its signing state meanwhile.
                Log.e("Exception2", "异常" + e.toString());
                CheckDomain();
                CheckIn();
                e.printStackTrace();
            } catch (IOException e) {
                // Failures to connect, set up or write land here. The user sees a failure, and
                // CheckDomain updates DEFAULT_URL only for the next tap, without retrying now.
                Log.e("Exception3", "重连" + e.toString());
                if (socket.isConnected()) {
                    closeSocket();
                }
                e.printStackTrace();
                sendMessage(AppConst.SIGNIN_FAILED, "连接超时，请检测手机网络连通性");
                CheckDomain();
            }
        }
    }

    /**
     * 设置socket参数 可抛出异常
     */
    private void InitSocket(SocketAddress socAddress) throws IOException {
        // The 15 s read timeout bounds the readFully wait. sendUrgentData sends one byte of urgent
        // data, and any IOException it throws ends the attempt as a connection failure.
        socket.setSoTimeout(15000);
        socket.setKeepAlive(true);
        socket.sendUrgentData(110);
    }

    /**
     * Close socket.
     */
    private void closeSocket() {
        try {
            // read is cleared first. Any IOException from shutdown or close is only logged, and it
            // skips the rest of this try, including closing bos.
            read = false;
            if (socket != null && !socket.isClosed()) {
                socket.shutdownInput();
                socket.shutdownOutput();
                socket.close();
            }
            if (bos != null) {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 向服务器发送数据; a failure is thrown on, so the attempt ends at once as a network failure.
     */
    private synchronized void write(byte[] bytes) throws IOException {
        // Synchronized on the activity, so two writes cannot interleave their bytes on the same
        // stream.
        try {
            OutputStream out = socket.getOutputStream();
            out.write(bytes, 0, bytes.length);
            out.flush();
        } catch (IOException e) {
            Log.e("info", "发送异常" + e.toString());
            e.printStackTrace();
            throw e;
        }
    }

    private void connectSocket() {
        if (getFrame()) {
            // The socket thread starts only when User reports that a connection is needed.
            // Otherwise the attempt ends here, and the handler gets nothing after SIGNING.
            if (!User.getInstance().isNotNeedConnect()) {//没有使用Test功能
                new InnerSocketThread().start(); //连接服务器
            }
        } else {
            sendMessage(AppConst.SHOW_TOAST, "ERROR");
            sendMessage(AppConst.SIGNIN_FAILED, "连接失败");
        }
    }

    /**
     * Get BY Bytes.
     */
    private boolean getFrame() {
        // Pads a one-character order to two, e.g. "5" becomes "05", before byteUtils.string2Byte.
        // Only the first resulting byte goes to CabinetUtils, together with the phone number and
        // the scanned list.
        String Type = (String) AppSharePreferenceMgr.get(this, "DEFAULT_ORDER", "05");
        String DEFAULT_ORDER = Type;
        if (Type.length() < 2) {
            DEFAULT_ORDER = "0" + Type;
        }
        String phoneNumber = (String) AppSharePreferenceMgr.get(this, "phoneNumber", "10000000000");
        byte[] bytes = byteUtils.string2Byte(DEFAULT_ORDER);
        Log.i("bytes", bytes[0] + "");
        //入参：手机号，签到指令，终端列表
        CabinetUtils cabinetUtils = new CabinetUtils(phoneNumber, bytes[0], list);
        bytesResFrame = cabinetUtils.getNetFrame();
        return true;
    }

    /**
     * 内部类handler回传主线程进行UI操作
     */
    private void sendMessage(int what, String content) {
        // Callable from any thread. obj carries the text that the handler shows in a toast or
        // snackbar or puts on the button.
        Message message = new Message();
        message.what = what;
        message.obj = content;
        mHandler.sendMessage(message);
    }

    /**
     * Check wIfi state.
     */
    private void CheckWIfiState() {
        // A new WifiUtils is made on every call. This method can run on the main thread, or on
        // worker threads through the rescan and Wi-Fi listener paths.
        wifiUtils = new WifiUtils(MainActivity.this);//第一步，判断WiFi是否可用，可用之后进行下一步操作
        if (wifiUtils.OpenWifi()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On M and later, the scan starts only if GPSUtils.initGPS returns true; otherwise
                // the screen still goes to signing with no scan.
                if (GPSUtils.initGPS(this)) {
                    StartScanServer();
                }
            } else {
                StartScanServer();
            }
        } else {

            // If OpenWifi reports false, no scan starts now. The listener reruns this method once
            // Wi-Fi comes on, while SIGNING is still posted below.
            wifiListener();
        }
        // The animation must be loaded before SIGNING is posted, because the handler starts
        // operatingAnim.
        initAnimation();
        mHandler.sendEmptyMessage(AppConst.SIGNING);
    }

    private void StartScanServer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Clears, scans, waits 2 s, then runs 9 rounds of dealWifiList plus a fresh scan
                // 200 ms apart, about 3.8 s in all, before combineList merges the results.
                wifiUtils.ClearWifiList();
                wifiUtils.StartScan();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < 9; i++) {
                    wifiUtils.dealWifiList();
                    wifiUtils.StartScan();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                wifiUtils.combineList();
                list = wifiUtils.GetWifiSSIDList();
                Log.i("GetWifiSSIDList:--->", list.toString());
                // An empty result retries through CheckWIfiState up to 3 times. After the third
                // empty rescan, againCount is 3, so it sorts, shows and checks in with an empty
                // list.
                if (list.size() == 0 && againCount < 3) {
                    againCount++;
                    CheckWIfiState();
                } else {
                    againCount = 0;
                    SortList();
                    showTest();
                    CheckIn();
                }
            }
        }).start();
    }

    private void CheckDomain() {
        // Uses the stored domain if DomainUtils.AnalyseDomain accepts it, and the stored IP
        // otherwise. An empty stored domain leaves DEFAULT_URL unchanged. This runs on the socket
        // thread and affects only later attempts.
        String DEFAULT_DOMAIN = (String) AppSharePreferenceMgr.get(this, "DEFAULT_DOMAIN", AppConfig.DEFAULT_URL);
        String DEFAULT_IP = (String) AppSharePreferenceMgr.get(this, "DEFAULT_IP", "203.0.113.10");
        if (!DEFAULT_DOMAIN.equals("")) {
            if (DomainUtils.AnalyseDomain(DEFAULT_DOMAIN)) {
                DEFAULT_URL = DEFAULT_DOMAIN;
            } else {
                DEFAULT_URL = DEFAULT_IP;
            }
        }
    }

    /**
     * Sort message by level.
     */
    private void SortList() {
        // Removes duplicates first, then sorts by the "level" property in descending order, so the
        // terminal order in the frame and on screen follows level.
        CommonUtils.removeDuplicate(list);
        Log.i("排序前", list.toString());
        ListSortUtil sortUtil = new ListSortUtil();
        sortUtil.sort2(list, "level", "desc");
        Log.i("排序后", list.toString());
    }

    @Override
    protected void onDestroy() {
        Log.i("ond", "onDestroy");
        // Clears the list, closes any open socket and drops pending handler messages, so anything
        // queued before this no longer touches the views.
        if (list!=null){
            list.clear();
        }
        closeSocket();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /*-----------------------------------------------------Start Back Double Check-----------*/
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for back, so exit alone decides whether the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    public void exit() {
        // Two presses within 2000 ms finish the screen. For example, presses at t=0 and t=1500 ms
        // finish, while a second press at t=2500 ms shows the hint again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
    /*------------------------------------------END Back Double Check-----------------------*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_OP results are handled; resultCode is logged but does not change the
        // outcome.
        if (requestCode == REQUEST_CODE_OP) {
            Log.i("MFACE","RESULT ="+resultCode);
            if (data == null) {
                // 页面被关闭，未返回结果
                Log.i("MFACE","RESULT =null");
                sendMessage(AppConst.SIGNIN_FAILED, "未识别人脸");
            } else {
                String result = data.getStringExtra("result");
                Log.i("MFACE","RESULT ="+data.getStringExtra("result"));
                if (result.equals("success")) {
                    // On success, scans and then checks in. Unlike CheckWIfiState, it skips the
                    // Wi-Fi and location checks and never sends SIGNING.
                    StartScanServer();
                } else {
                    sendMessage(AppConst.SIGNIN_FAILED, "未识别人脸");
                }
            }
        }
    }

    /**
     * wifi state listener
     */
    private void wifiListener() {

        wifiBroadCast = new WifiBroadCast(this);
        // Only onStateEnabled acts: it waits 5 s on a new thread, then reruns CheckWIfiState. The
        // other states are only logged.
        wifiBroadCast.register(new WifiBroadCast.WLANStateListener() {
            @Override
            public void onStateChanged() {
                Log.e("WIFI", "MainActivity --> onStateChanged--> ");
            }
            @Override
            public void onStateDisabled() {
                Log.e("WIFI", "MainActivity --> onStateDisabled--> ");
            }
            @Override
            public void onStateDisabling() {
                Log.e("WIFI", "MainActivity --> onStateDisabling--> ");
            }
            @Override
            public void onStateEnabled() {
                Log.e("WIFI", "MainActivity --> onStateEnabled--> ");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        CheckWIfiState();
                    }
                }).start();
            }
            @Override
            public void onStateEnabling() {
                Log.e("WIFI", "MainActivity --> onStateEnabling--> ");
            }
            @Override
            public void onStateUnknow() {
                Log.e("WIFI", "MainActivity --> onStateUnknow--> ");
            }
        });

    }
    /**
     * 主线程处理UI更新消息
     */
    private class MyInnerHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Each case sets the indicator images and the button on its own, so the states can
            // follow each other in any order; unknown codes are ignored.
            switch (msg.what) {
                case AppConst.SHOW_SNACKBAR:
                    String sContent = (String) msg.obj;
                    Snackbar.make(bt_SignIn, sContent, Snackbar.LENGTH_SHORT).show();
                    break;
                case AppConst.SHOW_TOAST:
                    String tContent = (String) msg.obj;
                    Toast.makeText(MainActivity.this, tContent, Toast.LENGTH_SHORT).show();
                    break;
                case AppConst.SIGNIN_SUCCESSFUL:
                    // Success shows only sCheckin and disables both controls until SINGAGAIN
                    // arrives.
                    imgLoading.clearAnimation();
                    iCheckin.setVisibility(View.INVISIBLE);
                    sCheckin.setVisibility(View.VISIBLE);
                    eCheckin.setVisibility(View.INVISIBLE);
                    bt_SignIn.setText(R.string.sign_in_success);
                    bt_SignIn.setBackgroundColor(Color.parseColor("#C1C1C1"));
                    iCheckin.setEnabled(false);
                    bt_SignIn.setEnabled(false);
                    // Re-enables the button 10 s after success through SINGAGAIN. iCheckin stays
                    // disabled.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // If interrupted, SINGAGAIN is never sent, and the button stays
                                // disabled.
                                Thread.sleep(10000);
                                mHandler.sendEmptyMessage(AppConst.SINGAGAIN);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case AppConst.SIGNIN_FAILED:
                    // Failure puts the message text on the button, shows only eCheckin and
                    // re-enables both controls. The Snackbar action rescans through CheckWIfiState
                    // without asking for permission again.
                    imgLoading.clearAnimation();
                    String sign = (String) msg.obj;
                    bt_SignIn.setText(sign);
                    bt_SignIn.setBackgroundColor(Color.parseColor("#c0392b"));
                    bt_SignIn.setEnabled(true);
                    iCheckin.setVisibility(View.INVISIBLE);
                    sCheckin.setVisibility(View.INVISIBLE);
                    eCheckin.setVisibility(View.VISIBLE);
                    iCheckin.setEnabled(true);
                    Snackbar.make(bt_SignIn, R.string.sign_in_fail, Snackbar.LENGTH_LONG)
                            .setAction("是否继续签到", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    lv_wifiSSID.setAdapter(null);
                                    CheckWIfiState();
                                }
                            }).show();
                    break;
                case AppConst.SIGNING:
                    iCheckin.setVisibility(View.VISIBLE);
                    sCheckin.setVisibility(View.INVISIBLE);
                    eCheckin.setVisibility(View.INVISIBLE);
                    // Clearing before starting restarts the spin from the beginning; operatingAnim
                    // must already be loaded by initAnimation.
                    imgLoading.clearAnimation();
                    imgLoading.startAnimation(operatingAnim);
                    bt_SignIn.setText(R.string.signing);
                    bt_SignIn.setBackgroundColor(Color.parseColor("#7f8c8d"));
                    iCheckin.setEnabled(false);
                    bt_SignIn.setEnabled(false);
                    break;
                case AppConst.SHOW_SNACKBAR_LONG:
                    String sContent_Long = (String) msg.obj;
                    Snackbar.make(bt_SignIn, sContent_Long, Snackbar.LENGTH_LONG).show();
                    break;
                case AppConst.TEST:
                    //=========================显示列表ListView========================
                    List<String> list = (List<String>) msg.obj;
                    // This local list shadows the activity's list field; the adapter shows these
                    // strings one per row.
                    ArrayAdapter adapter = new ArrayAdapter(MainActivity.this, android.R.layout.simple_list_item_1, list);
                    lv_wifiSSID.setAdapter(adapter);
                    break;
                case AppConst.SINGAGAIN:
                    // Only the button comes back. iCheckin stays disabled, and the images keep
                    // their success state.
                    bt_SignIn.setBackgroundColor(Color.parseColor("#499BF7"));
                    bt_SignIn.setEnabled(true);
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
