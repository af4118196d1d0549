/*
 * Shows a redeem code and an optional description on a transparent dialog that has its own copy
 * and close buttons. onBindView reads the strings handleResult stored, so results must arrive
 * before binding. It strips the base dialog's background, button row and title, then fills the
 * text views that createContentView inflated. Copying puts the code on the clipboard, shows a
 * toast, clears speaker messages under key "3" and dismisses.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.utils.DeviceUtils;
import com.nearme.gamecenter.sdk.base.widget.ButtonWithAnim;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.utils.StringUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.speaker.viewmodel.SpeakerNoticeViewModel;

public class GCRedeemCodeDialog extends BaseReceiveDialog implements View.OnClickListener {

    private View rootView;

    private String descText;
    private String codeText;

    private TextView descView;
    private TextView codeView;

    @Override
    public View createContentView() {
        // The positive and negative buttons inflated here are the dialog's only actions, and
        // onClick handles both.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gcsdk_layout_redeem_code_dialog, null);
        descView = (TextView) view.findViewById(R.id.gcsdk_gift_redeem_code_desc);
        codeView = (TextView) view.findViewById(R.id.gcsdk_gift_redeem_code_tv);
        ButtonWithAnim btnTextView = (ButtonWithAnim) view.findViewById(R.id.gcsdk_gift_dialog_positive);
        ButtonWithAnim btnNegTextView = (ButtonWithAnim) view.findViewById(R.id.gcsdk_gift_dialog_negative);
        btnTextView.setOnClickListener(this);
        btnNegTextView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base title style follows the orientation, checked once at creation.
        if (DeviceUtils.isPortrait(getContext())) {
            mTittleStyle = 1;
        } else {
            mTittleStyle = 8;
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        rootView = view;
        // Runs after super.onBindView, so it acts on the views the base has already bound.
        adjustWindowStyle();
        GameLogger.logDebug("GCRedeemCodeDialog", "redeem desc = " + descText + "redeem code =" + codeText);
        // An empty description hides its line. A null code leaves the layout's default text in
        // place.
        if (!TextUtils.isEmpty(descText)) {
            descView.setText(descText);
        } else {
            descView.setVisibility(View.GONE);
        }
        if (codeText != null)
            codeView.setText(codeText);
    }

    private void adjustWindowStyle() {
        if (rootView == null) {
            GameLogger.logError("GCRedeemCodeDialog","error init view parent container is null");
            return;
        }
        rootView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        View ll = rootView.findViewById(R.id.gcsdk_framework_fragment_dialog_container_ll);
        if (ll != null) {
            ll.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        // The background is cleared on the root, on the base container and on the dialog window,
        // and the base button row and title are hidden because this layout supplies its own.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View btnContainer = rootView.findViewById(R.id.gcsdk_base_new_style_dialog_column_btn);
        if (btnContainer != null) {
            btnContainer.setVisibility(View.GONE);
        }
        View titleLayout = rootView.findViewById(R.id.gcsdk_base_new_style_dialog_title_layout);
        if (titleLayout != null) {
            titleLayout.setVisibility(View.GONE);
        }
        mTittleView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied again after super.onStart so the window background stays transparent once the
        // dialog is shown.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    View.OnClickListener createLeftListener() {
        // No base buttons are used, so no listeners or text resources are supplied.
        return null;
    }

    @Override
    View.OnClickListener createRightListener() {
        return null;
    }

    @Override
    int getLeftTextRes() {
        return 0;
    }

    @Override
    int getRightTextRes() {
        return 0;
    }

    @Override
    public void handleResult(String... results) {
        // Example: ("Valid this month", "AB12") sets both fields. A single element sets only the
        // description. A null array leaves both null.
        if (results != null) {
            if (results.length > 0) {
                descText = results[0];
            }
            if (results.length > 1) {
                codeText = results[1];
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gcsdk_gift_dialog_positive) {
            // The copied text is read from the view, not from codeText, so it is whatever
            // onBindView put there.
            StringUtil.copyToClipboard(codeView.getText().toString(), getPlugin());
            ToastUtil.showToastById(getPlugin(),R.string.gcsdk_popup_copy_success);
            ViewModelFactory.of(getPlugin()).get(SpeakerNoticeViewModel.class)
                    .removeMessages(new String[]{"3"});
            dismiss();
        } else if (v.getId() == R.id.gcsdk_gift_dialog_negative) {
            dismiss();
        }
    }

}
