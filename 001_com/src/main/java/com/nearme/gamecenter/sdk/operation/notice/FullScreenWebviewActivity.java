package com.nearme.gamecenter.sdk.operation.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.interactive.FragManagerInterface;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.WebviewFragment;

/**
 * Full-screen web page (route games://sdk/full_screen_web_view), used for forum pages opened from
 * the JS bridge. It hosts a WebviewFragment in full-screen mode with a back button; unlike
 * OperaAdActivity it is not part of the auto-show queue.
 */
public class FullScreenWebviewActivity extends BaseActivity {
    public static final String KEY_TITLE = "KEY_WEB_TITLE";
    public static final String KEY_URL = "KEY_WEB_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcsdk_comm_page_layout);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        String url = getIntent() == null ? null : getIntent().getStringExtra(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        Bundle args = new Bundle();
        args.putString("KEY_WEB_TITLE", getIntent().getStringExtra(KEY_TITLE));
        args.putString("KEY_WEB_URL", url);
        args.putBoolean("KEY_WEB_SHOW_BACK_IMG", true);
        args.putBoolean("auto_show", false);
        args.putBoolean("KEY_WEB_FULL_SCREEN", true);
        FragManagerInterface service = ServiceLocator.getService(FragManagerInterface.class);
        if (service != null) {
            service.addFragment(getFragmentManager(), WebviewFragment.class, true, args);
        }
    }
}
