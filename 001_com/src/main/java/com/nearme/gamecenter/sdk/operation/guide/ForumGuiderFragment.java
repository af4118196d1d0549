/*
 * Builds the forum guide screen by inflating its layout and filling the title area with the forum
 * guide string; the two true flags go straight to the base fragment's initTitleArea.
 */
package com.nearme.gamecenter.sdk.operation.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.framework.ui.fragment.AutoShowFragment;
import com.nearme.gamecenter.sdk.operation.R;

/**
 * 社区引导
 */
public class ForumGuiderFragment extends AutoShowFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = _getLayoutInflater().inflate(R.layout.gcsdk_forum_guider, container, false);
        initTitleArea(view.findViewById(R.id.title_area), R.string.gcsdk_forum_guider, true, true);
        return view;
    }
}
