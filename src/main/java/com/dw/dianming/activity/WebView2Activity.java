package com.dw.dianming.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dw.dianming.main.AppConfig;
import com.dw.dianming.utils.AppSharePreferenceMgr;

/**
 * Shows the chosen server's check-in history page for the stored phone number.
 */
public class WebView2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Links open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Host, port and phone come from settings. Before any server is chosen, it uses
        // AppConfig.DEFAULT_URL, port 8085 and an empty phone.
        webView.loadUrl("http://" + AppSharePreferenceMgr.get(this, "SUCCESS_IP", AppConfig.DEFAULT_URL)
                + ":" + AppSharePreferenceMgr.get(this, "DEFAULT_APIPORT", "8085")
                + "/History.aspx?phone=" + AppSharePreferenceMgr.get(this, "phoneNumber", ""));
    }
}
