package com.dw.dianming.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that attach their click listeners in initEvents.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract void initEvents();
}
