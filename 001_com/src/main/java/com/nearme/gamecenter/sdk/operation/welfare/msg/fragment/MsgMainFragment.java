/*
 * Hosts the game message list in a dialog fragment. The base class calls onLoadData to set the
 * title, onCreateLayout and onBindView to build the view with a MsgGameLayout inside its root
 * container, and onBindData to show the close image. This fragment turns that image into a button
 * that clears all red points.
 */
package com.nearme.gamecenter.sdk.operation.welfare.msg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.welfare.msg.ui.MsgGameLayout;

public class MsgMainFragment extends AbstractDialogFragment {

    private MsgGameLayout mMsgGameLayout;

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        mTittleString = getContext().getString(R.string.gcsdk_msg);
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gcsdk_layout_msg_main, container, false);
    }

    @Override
    protected void onBindView(View view) {
        initView(mRootView);
    }

    @Override
    protected void onBindData() {
        mCloseImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onReleaseData() {

    }

    protected void initView(View rootView) {
        mMsgGameLayout = new MsgGameLayout(getPlugin());
        ViewGroup parent = (ViewGroup) rootView.findViewById(R.id.gcsdk_fragment_root_view);
        parent.addView(mMsgGameLayout);
        // The base class's close image is reused: its icon and click handler are replaced, so any
        // listener set before is dropped and tapping clears red points through the layout.
        mCloseImage.setImageResource(R.drawable.gcsdk_operation_clean);
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgGameLayout.cleanAllRedPoints();
            }
        });
    }

}
