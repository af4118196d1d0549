package com.nearme.gamecenter.sdk.operation.notice;

import android.os.Bundle;

import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;

/**
 * Host of the full-screen notice (route games://sdk/full_screen_ad): shows the notice the
 * manager holds; the dialog finishes this activity when it closes. With no notice to show, the
 * activity closes at once.
 */
public class FullScreenAdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FullScreenAdManager manager = FullScreenAdManager.getInstance();
        manager.showDialog(this);
        if (!manager.isShown()) {
            finish();
        }
    }
}
