/*
 * Template for activities: onCreate sets the layout from getResId, then calls initView before
 * initData, so data setup can use views already set up.
 */
package com.hug.common.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    public abstract int getResId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getResId());
        initView();
        initData();
    }
}
