/*
 * Checks the typed phone number, then on a background task asks DigiinService to send a
 * verification code. When the service answers, it hands the phone and the answer to
 * MDRegisterCodeActivity and closes. A progress dialog covers the wait, and a failure shows a
 * Snackbar and leaves the screen open for another try.
 */
package com.dw.dianming.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dw.dianming.R;
import com.dw.dianming.main.AppConfig;
import com.dw.dianming.utils.RegexpUtils;
import com.dw.dianming.utils.WebServiceUtils;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Takes the phone number, asks the service to send it a code and opens the code screen.
 */
public class MDRegisterActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.btn_getCode)
    Button btn_getCode;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView, which creates the views, and precede initEvents,
        // which uses btn_getCode.
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setTitle("请稍等...");
        initEvents();
    }

    @Override
    protected void initEvents() {
        btn_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = et_phone.getText().toString().trim();
                if (RegexpUtils.isMobileNO(phone)) {
                    progressDialog.setMessage("正在发送验证码...");
                    progressDialog.show();
                    // Each valid click starts a new task, and the task keeps the number as read at
                    // click time, so later edits do not change the request.
                    new ManageCode(phone).execute();
                } else {
                    Snackbar.make(btn_getCode, "请输入正确的手机号码", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    private class ManageCode extends AsyncTask<Void, Void, String> {
        private final String phone;

        ManageCode(String phone) {
            this.phone = phone;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String result = "error";
            // The two lists pair by index, so the parameter "phone" carries the number.
            ArrayList<String> ParamList = new ArrayList<String>();
            ArrayList<Object> ValueList = new ArrayList<Object>();
            ParamList.add("phone");
            ValueList.add(phone);
            SoapObject soapObject = WebServiceUtils.GetWebServiceInfo(AppConfig.API_DIGIIN, "sendVerificationCode", ParamList, ValueList);
            if (soapObject != null) {
                // Any reply text other than "error" counts as success in onPostExecute and is
                // passed on as the code itself.
                result = soapObject.getProperty("sendVerificationCodeResult").toString();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            // A null SOAP result arrives here as "error", and so does a service reply of exactly
            // that text.
            if (res.equals("error")) {
                Snackbar.make(btn_getCode, "抱歉，短信发送出现异常", Snackbar.LENGTH_INDEFINITE).show();
            } else {
                Intent intent = new Intent(MDRegisterActivity.this, MDRegisterCodeActivity.class);
                intent.putExtra("phoneNumber", phone);
                intent.putExtra("phoneCode", res);
                startActivity(intent);
                // finish removes this screen, so Back from the code screen does not return here.
                finish();
            }
        }
    }
}
