/*
 * Hosts a transparent full-screen activity that shows high-priority popups passed as JSON in its
 * intent. loadPopups parses the list, hands it to PopupManager and shows the first popup with this
 * activity as the dismiss listener. onDismiss finishes the activity once the manager reports that
 * no popups remain.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.popup.HighPriorityPopupDto;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;

import java.util.ArrayDeque;
import java.util.Deque;

public class GCDialogListActivity extends BaseActivity implements DialogInterface.OnDismissListener {

    Deque<PopupDto> popupQueue = new ArrayDeque<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the window draws its own system bar backgrounds so the navigation bar
        // can be made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.gcsdk_dialog_list_activity);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadPopups();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //实现透明化
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Turns off dimming behind the window, so only the popups show over whatever lies beneath.
        attr.dimAmount = 0.0f;
        window.setAttributes(attr);

    }

    private void loadPopups() {
        String deepJson = getIntent().getStringExtra("com.nearme.gamecenter.sdk.operation.dialog_infos");
        HighPriorityPopupDto highPriorityPopupDto = (HighPriorityPopupDto) JsonUtil.fromJson(deepJson, HighPriorityPopupDto.class);
        // Missing or unparsable JSON, or an empty list, finishes without showing any popup.
        if (highPriorityPopupDto == null) {
            finish();
            return;
        }
        if (highPriorityPopupDto.getPopupDtoList().size() < 1) {
            finish();
            return;
        }
        popupQueue.addAll(highPriorityPopupDto.getPopupDtoList());
        // Popups are shown through the shared PopupManager instance, which also holds the count
        // that onDismiss checks.
        PopupManager.getInstance().addPopups(highPriorityPopupDto.getPopupDtoList());
        PopupManager.getInstance().showPopup(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // While popups are still queued, the activity stays open.
        if (PopupManager.getInstance().size() == 0) {
            finish();
        }
    }
}
