/*
 * Lets a phone that is not yet verified pick its server. A background task fetches the server list
 * from a SOAP web service, and the spinner is filled with a prompt row followed by each server's
 * name. Choosing a real server stores its address, ports, order, IP and name in shared
 * preferences, then opens registration and closes this screen. A phone already marked verified
 * skips to the main screen.
 */
package com.dw.dianming.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dw.dianming.R;
import com.dw.dianming.main.AppConfig;
import com.dw.dianming.utils.AppSharePreferenceMgr;
import com.dw.dianming.utils.JsonUtils;
import com.dw.dianming.utils.MobileInfoUtil;
import com.dw.dianming.utils.WebServiceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class GetServerActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private List<HashMap<String, String>> serverList = null;

    @BindView(R.id.sp_server)
    Spinner sp_server;
    @BindView(R.id.tv_server_refresh)
    TextView tvRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A phone verified before goes straight to check-in; logout clears isVerify.
        if ((Boolean) AppSharePreferenceMgr.get(this, "isVerify", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Returning here keeps a finishing activity from binding a layout or starting a
            // request.
            return;
        }
        setContentView(R.layout.activity_get_server);
        ButterKnife.bind(this);
        initView();
        initData();
        Log.i(" MobileInfoUtil.getIMEI(this)",  MobileInfoUtil.getIMEI(this));
    }

    private void initView(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setTitle("请稍等...");
    }

    private void initData(){
        // The request starts before the listener is attached, but the spinner only gets an adapter
        // later, in onPostExecute.
        getServer();
        sp_server.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt row, and Spinner reports it as selected as soon as an
                // adapter is set, so it is ignored. Server i sits at position i+1: position 2
                // reads serverList index 1.
                if(position!=0){
                    String serverOrder = serverList.get(position-1).get("order");
                    String serverAddress = serverList.get(position-1).get("address");
                    String serverAPIPort = serverList.get(position-1).get("api");
                    AppSharePreferenceMgr.put(GetServerActivity.this, "DEFAULT_DOMAIN", serverAddress);
                    AppSharePreferenceMgr.put(GetServerActivity.this, "DEFAULT_IP", serverList.get(position-1).get("ip"));
                    AppSharePreferenceMgr.put(GetServerActivity.this, "APP_MODE", serverList.get(position-1).get("name"));
                    // The port is the only value stored as an int; a port string that is not a
                    // decimal number makes parseInt throw.
                    AppSharePreferenceMgr.put(GetServerActivity.this, "DEFAULT_PORT", Integer.parseInt(serverList.get(position-1).get("port")));
                    AppSharePreferenceMgr.put(GetServerActivity.this, "DEFAULT_ORDER", serverOrder);
                    AppSharePreferenceMgr.put(GetServerActivity.this, "DEFAULT_APIPORT", serverAPIPort);
                    Intent it = new Intent(GetServerActivity.this,MDRegisterActivity.class);
                    startActivity(it);
                    // Finishing removes this screen, so going back from registration does not
                    // return to the server list.
                    finish();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.i("spinner", "onNothingSelected");
            }
        });
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows the dialog again and starts a new ManageServer task.
                getServer();
            }
        });
    }

    private void getServer(){
        progressDialog.setMessage("正在获取最新信息...");
        progressDialog.show();
        ManageServer manageServer = new ManageServer();
        manageServer.execute();
    }

    /**
     * Fetches the list as a raw JSON string off the UI thread; onPostExecute then parses it and
     * fills the spinner on the UI thread.
     */
    private class ManageServer extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // The text error stays the result when the call throws or returns null, and
            // onPostExecute treats it as failure.
            String res = "error";
            try {
                SoapObject result = WebServiceUtils.GetWebServiceInfo(AppConfig.API_DIGIIN,"getServerByAndroid",null,null);
                if (result != null) {
                    res = result.getProperty("getServerByAndroidResult").toString();
                }
                Log.i("getServerByAndroidResult", res);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // A screen closed or rotated meanwhile has no dialog or views left to update.
            if (isDestroyed()) {
                return;
            }
            if (res.equals("error")) {
                progressDialog.dismiss();
                Toast.makeText(GetServerActivity.this,"抱歉，获取服务器地址异常",Toast.LENGTH_SHORT).show();
            } else {
                // These keys are the ones the selection handler reads back from each entry.
                serverList = JsonUtils.getJsonArrayToList(res,new String[]{"name","address","port","order","api","ip"});
                final List<String> serverNames = new ArrayList<>();
                // The prompt goes first, so serverNames is one entry longer than serverList.
                serverNames.add("请选择服务器名称");
                for(int i=0;i<serverList.size();i++){
                    serverNames.add(serverList.get(i).get("name"));
                }
                Log.i("服务器列表：", serverList.toString());
                ArrayAdapter<String> serverAdapter = new ArrayAdapter<>(GetServerActivity.this, android.R.layout.simple_list_item_1, serverNames);
                sp_server.setAdapter(serverAdapter);
                progressDialog.dismiss();
                // Opens the dropdown at once, so the user can choose without tapping the spinner.
                sp_server.performClick();
            }
        }
    }

}
