/*
 * Second step of phone registration: it shows the number passed in by the previous screen, lets
 * the user type a code, and compares the code with the expected one held in sCode. A background
 * countdown keeps the resend button disabled for 60 seconds. Pressing resend runs ManageCode,
 * which asks the web service to send an SMS and stores the returned code as the new sCode. When
 * the typed code matches, ValidatePhone builds a service address from stored preferences and calls
 * ValidatePhoneAndUUid. The result string then leads to MainActivity, to a dialog, or back to
 * MDRegisterActivity.
 */
package com.dw.dianming.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.design.MaterialDialog;
import com.dw.dianming.R;
import com.dw.dianming.main.AppConfig;
import com.dw.dianming.main.DMApplication;
import com.dw.dianming.utils.AppSharePreferenceMgr;
import com.dw.dianming.utils.DomainUtils;
import com.dw.dianming.utils.WebServiceUtils;
import com.dw.ui.widget.InputCodeLayout;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class MDRegisterCodeActivity extends BaseActivity implements InputCodeLayout.OnInputCompleteCallback {

    /**
     * These view fields are filled by the generated binder during ButterKnife.bind and set back to
     * null when it unbinds.
     */
    @BindView(R.id.rgc_tv2)
    TextView rgc_tv;
    @BindView(R.id.btn_Code)
    Button btn_Code;
    @BindView(R.id.inputCodeLayout)
    InputCodeLayout inputCodeLayout;
    @BindView(R.id.tb_mdrc)
    Toolbar tb_mdrc;

    private InputMethodManager inputMethodManager;
    private String phone;
    private ProgressDialog progressDialog;
    /**
     * Expected verification code, taken from the intent at first and replaced by every successful
     * resend.
     */
    private String sCode;
    private DMApplication app;

    /**
     * Shared by the countdown thread, which decrements it, and the UI runnables, which display it;
     * it goes back to 60 when a countdown ends.
     */
    public int countDownSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_code);
        // Must run before StartCountDown and every other view access below, or the bound fields
        // are still null.
        ButterKnife.bind(this);
        app = DMApplication.getInstance();
        inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        // The first countdown starts at once, so resend is disabled for the first 60 seconds on
        // this screen.
        StartCountDown();
        inputCodeLayout.setOnInputCompleteListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            // If these extras are missing, phone and sCode stay null: the prompt shows "null",
            // resend skips the SMS request, and every typed code is rejected.
            phone = intent.getStringExtra("phoneNumber");
            sCode = intent.getStringExtra("phoneCode");
        }
        rgc_tv.setText("请在下方输入以验证 +86 " + phone + "。");
        initView();
        initEvents();
    }

    private void initView() {
        progressDialog = new ProgressDialog(MDRegisterCodeActivity.this);
        // Cancelling the wait dialog also clears the entered digits so the user can type again.
        progressDialog.setCancelable(true);
        progressDialog.setTitle("请稍等...");
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                inputCodeLayout.clear();
            }
        });
    }

    @Override
    protected void initEvents() {
        tb_mdrc.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToLogin();
            }
        });
        btn_Code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This listener already runs on the UI thread, so the block runs immediately, and
                // AsyncTask.execute is called from the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (phone != null) {
                            ManageCode manageCode = new ManageCode(phone);
                            manageCode.execute();
                        } else {
                            mHandler.sendEmptyMessage(3);
                        }
                    }
                });
                // Restarts the countdown whether or not an SMS request was started.
                StartCountDown();
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so the runnables posted from
     * the countdown thread run on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Shared exit back to the registration screen, used by the toolbar arrow, the back key and
     * dialogs confirmed with toMain false.
     */
    private void backToLogin() {
        Intent intent = new Intent(this, MDRegisterActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onInputCompleteListener(String code) {
        inputMethodManager.hideSoftInputFromWindow(btn_Code.getWindowToken(), 0);
        progressDialog.setMessage("正在验证...");
        progressDialog.show();
        if (sCode != null && code.equals(sCode)) {
            ValidatePhone validatePhone = new ValidatePhone(phone);
            validatePhone.execute();
        } else {
            progressDialog.dismiss();
            inputCodeLayout.clear();
            Snackbar.make(btn_Code, "您输入的验证码有误！", Snackbar.LENGTH_INDEFINITE).show();
        }
    }

    //弹出提示框
    private void showDialog(String message, final Boolean toMain) {
        try {
            // Confirming the dialog leads on: toMain true opens MainActivity, false returns to
            // registration.
            new MaterialDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage(message)
                    .setNeutralButton("确认", new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            if (toMain) {
                                gotoMainActivity();
                            } else {
                                backToLogin();
                            }
                            return false;
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 跳转页面
    private void gotoMainActivity() {
        // 保存isVerify
        AppSharePreferenceMgr.put(MDRegisterCodeActivity.this, "isVerify", true);
        // Stored together with isVerify, so the verified number persists for later sessions.
        AppSharePreferenceMgr.put(MDRegisterCodeActivity.this, "phoneNumber", phone);
        Intent iMain = new Intent(this, MainActivity.class);
        startActivity(iMain);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always returns to registration; returning false skips the default handling,
        // which would otherwise finish only this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToLogin();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on its own thread. Each pass posts a label update, sleeps one second and decrements, so
     * a count starting at 60 shows 60 down to 1 over about a minute. Then the button is re-enabled
     * and the count is reset.
     */
    private class MyCountDownTimer implements Runnable {
        @Override
        public void run() {
            // Stops within a second once the screen is gone.
            while (countDownSeconds > 0 && !isDestroyed()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        btn_Code.setEnabled(false);
                        btn_Code.setText("重新发送(" + countDownSeconds + "s)");
                    }
                });
                try {
                    Thread.sleep(1000);    //sleep 1000ms
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                countDownSeconds--;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    btn_Code.setEnabled(true);
                    btn_Code.setBackgroundColor(Color.parseColor("#499BF7"));
                    btn_Code.setText("重新发送");
                }
            });
            // The count is reset here rather than in StartCountDown, so the next countdown again
            // starts from 60.
            countDownSeconds = 60;
        }
    }

    /**
     * Disables the button and sets the waiting color right away, before the thread's first post
     * reaches the UI.
     */
    private void StartCountDown() {
        btn_Code.setEnabled(false);
        btn_Code.setBackgroundColor(Color.parseColor("#7f8c8d"));
        new Thread(new MyCountDownTimer()).start();
    }

    /**
     * Requests a new SMS code. The phone number is fixed when the task is built, and "error"
     * stands for a null reply.
     */
    private class ManageCode extends AsyncTask<Void, Void, String> {
        private final String phone;

        ManageCode(String phone) {
            this.phone = phone;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String result = "error";
            ArrayList<String> ParamList = new ArrayList<String>();
            ArrayList<Object> ValueList = new ArrayList<Object>();
            ParamList.add("phone");
            ValueList.add(phone);
            SoapObject soapObject = WebServiceUtils.GetWebServiceInfo(AppConfig.API_DIGIIN, "sendVerificationCode", ParamList, ValueList);
            if (soapObject != null) {
                // The string form of this property is the code itself and becomes the new sCode.
                result = soapObject.getProperty("sendVerificationCodeResult").toString();
            }
            return result;
        }


        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // 结果即验证码，不写入日志
            Log.i("validatePhoneResult", res.equals("error") ? res : "code received");
            // Any other string, including an empty one, is accepted as the new code.
            if (res.equals("error")) {
                Snackbar.make(btn_Code, "抱歉，短信发送出现异常", Snackbar.LENGTH_INDEFINITE).show();
            } else {
                sCode = res;
                Snackbar.make(btn_Code, "短信已发送，请注意查收", Snackbar.LENGTH_INDEFINITE).show();
            }
        }
    }

    /**
     * UUID is copied from app.MobileMac when the task object is created, not when it runs.
     */
    private class ValidatePhone extends AsyncTask<Void, Void, String> {
        private final String phone;
        private final String UUID = app.MobileMac;
        private String serviceAddress = "";

        ValidatePhone(String phone) {
            this.phone = phone;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Preferences supply the order value and port, with "05" and "8085" as defaults when
            // unset.
            String ord = (String) AppSharePreferenceMgr.get(MDRegisterCodeActivity.this, "DEFAULT_ORDER", "05");
            String ipAddress = (String) AppSharePreferenceMgr.get(MDRegisterCodeActivity.this, "DEFAULT_IP", "");
            String domain = (String) AppSharePreferenceMgr.get(MDRegisterCodeActivity.this, "DEFAULT_DOMAIN", "");
            String apiPort = (String) AppSharePreferenceMgr.get(MDRegisterCodeActivity.this, "DEFAULT_APIPORT", "8085");
            // Choice of host: an empty domain uses the IP; a domain that DomainUtils.AnalyseDomain
            // accepts is used itself; otherwise the IP is used. The chosen host is saved as
            // SUCCESS_IP, then followed by the port and the GaveService.asmx path.
            if (domain.equals("")) {
                AppSharePreferenceMgr.put(MDRegisterCodeActivity.this, "SUCCESS_IP", ipAddress);
                serviceAddress = "http://" + ipAddress + ":" + apiPort + "/GaveService.asmx";
            } else {
                if (DomainUtils.AnalyseDomain(domain)) {
                    AppSharePreferenceMgr.put(MDRegisterCodeActivity.this, "SUCCESS_IP", domain);
                    serviceAddress = "http://" + domain + ":" + apiPort + "/GaveService.asmx";
                } else {
                    AppSharePreferenceMgr.put(MDRegisterCodeActivity.this, "SUCCESS_IP", ipAddress);
                    serviceAddress = "http://" + ipAddress + ":" + apiPort + "/GaveService.asmx";
                }
            }
            // "0" stays the result when the reply is null or the call throws, which leads to the
            // server-error dialog.
            String result = "0";
            ArrayList<String> ParamList = new ArrayList<String>();
            ArrayList<Object> ValueList = new ArrayList<Object>();
            ParamList.add("ord");
            ValueList.add(ord);
            ParamList.add("uuid");
            ValueList.add(UUID);
            ParamList.add("phone");
            ValueList.add(phone);
            Log.i("iptest", serviceAddress);
            try {
                SoapObject soapObject = WebServiceUtils.GetWebServiceInfo(serviceAddress, "ValidatePhoneAndUUid", ParamList, ValueList);
                if (soapObject != null) {
                    result = soapObject.getProperty("ValidatePhoneAndUUidResult").toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.i("ValidatePhoneAndUUidResult", res);
            // Every branch dismisses the wait dialog first. "1" opens MainActivity at once; "2"
            // shows a notice and then opens it; "3" and "4" show the same notice and return to
            // registration; "0" and unknown values report a server error and return.
            switch (res) {
                case "0":
                    progressDialog.dismiss();
                    showDialog("抱歉，服务器出现异常", false);
                    break;
                case "1":
                    progressDialog.dismiss();
                    gotoMainActivity();
                    break;
                case "2":
                    progressDialog.dismiss();
                    showDialog("请到管理员处完善您的信息", true);
                    break;
                case "3":
                    progressDialog.dismiss();
                    showDialog("抱歉，如更换手机号码，请到管理员处修改", false);
                    break;
                case "4":
                    progressDialog.dismiss();
                    showDialog("抱歉，如更换手机号码，请到管理员处修改", false);
                    break;
                default:
                    progressDialog.dismiss();
                    showDialog("抱歉，服务器出现异常", false);
                    break;
            }
        }
    }
}
