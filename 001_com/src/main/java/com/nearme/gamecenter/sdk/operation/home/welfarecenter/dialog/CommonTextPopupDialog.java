/*
 * Shows a modal text popup built from a WelfareDialogData that newInstance serializes into the
 * fragment arguments. onBindView finds and wires the views, onLoadData parses the arguments back
 * into the data field, and onBindData fills the views from that field, so onLoadData must run
 * before onBindData. A click on either button dismisses the dialog and then hands that button's
 * jump URL to the optional ButtonClickListener, while the close icon only dismisses.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.model.WelfareDialogData;

public class CommonTextPopupDialog extends AbstractDialogFragment implements View.OnClickListener {
    private ImageView closeIcon;
    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    private View dividerView;
    /**
     * Not kept in the arguments, so a fragment the system recreates has no listener until
     * setClickListener is called again.
     */
    private ButtonClickListener clickListener;
    private WelfareDialogData data;

    public CommonTextPopupDialog() {
    }

    /**
     * The data travels as JSON in the arguments, beside the title style value, so it is there
     * again when the fragment is recreated.
     */
    public static CommonTextPopupDialog newInstance(Context context, WelfareDialogData data) {
        Bundle args = new Bundle();
        args.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 3);
        args.putString("BUNDLE_KEY_DTO_JSON_STRING", JsonUtil.toJson(data));
        CommonTextPopupDialog fragment = new CommonTextPopupDialog();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.Theme_Gcsdk_Dialog_Custom);
    }

    @Override
    public void onStart() {
        super.onStart();
        // immersive fullscreen with the navigation bar hidden
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gcsdk_common_text_dialog, container,false);
    }

    @Override
    protected void onBindView(View view) {
        // The base class's own title view is hidden and gcsdk_dialog_title_tv shows the title
        // instead. The dialog is not cancelable, so back and outside touches do not close it; only
        // the buttons and the close icon do.
        mTittleView.setVisibility(View.GONE);
        setCancelable(false);
        closeIcon = view.findViewById(R.id.iv_close);
        titleView = view.findViewById(R.id.gcsdk_dialog_title_tv);
        contentView = view.findViewById(R.id.gcsdk_text_content_tv);
        leftButton = view.findViewById(R.id.gcsdk_base_new_style_dialog_column_left_btn);
        rightButton = view.findViewById(R.id.gcsdk_base_new_style_dialog_column_right_btn);
        dividerView = view.findViewById(R.id.gcsdk_base_new_style_vertical_line);
        closeIcon.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        // Read from the arguments: on recreation the bundle given here is the saved state.
        setData(JsonUtil.fromJson(getArguments().getString("BUNDLE_KEY_DTO_JSON_STRING"), WelfareDialogData.class));
    }

    @Override
    protected void onBindData() {
        // The data comes from the arguments newInstance filled. A null data object throws here.
        bindText(titleView, data.getTitle());
        bindText(contentView, data.getContent());
        bindText(leftButton, data.getLeftButtonText());
        bindText(rightButton, data.getRightButtonText());
        // Example: left "Cancel" and right "" hide the right button in bindText and the divider
        // here, leaving one button. This method only ever hides the divider, never shows it again.
        if (TextUtils.isEmpty(data.getLeftButtonText()) || TextUtils.isEmpty(data.getRightButtonText())) {
            dividerView.setVisibility(View.GONE);
        }

    }

    /**
     * Null or empty text hides the view instead of showing a blank label, so a missing field
     * removes its line or button.
     */
    private void bindText(TextView textView, String data) {
        if (TextUtils.isEmpty(data)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(data);
        }
    }

    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    public void onClick(View v) {
        // dismiss runs before the callback, so the listener acts after the dialog is gone. The URL
        // is passed exactly as the data holds it, null included.
        if (v.getId() == R.id.gcsdk_base_new_style_dialog_column_left_btn) {
            dismiss();
            if (null != clickListener) {
                clickListener.onLeftClick(data.getLeftJumpUrl());
            }
        } else if (v.getId() == R.id.gcsdk_base_new_style_dialog_column_right_btn) {
            dismiss();
            if (null != clickListener) {
                clickListener.onRightClick(data.getRightJumpUrl());
            }
        }else if(v.getId()==R.id.iv_close){
            dismiss();
        }
    }

    public interface ButtonClickListener {
        void onLeftClick(String jumpUrl);

        void onRightClick(String jumpUrl);
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public CommonTextPopupDialog setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    private void setData(WelfareDialogData data) {
        this.data = data;
    }
}
