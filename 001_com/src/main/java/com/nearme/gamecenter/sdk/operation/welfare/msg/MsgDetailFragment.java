/*
 * Shows one message's full text: the fragment inflates the detail layout, sets the shared title
 * bar, and renders the HTML string found in its arguments under CONTENT_KEY, which MsgListAdapter
 * fills when a row is tapped.
 */
package com.nearme.gamecenter.sdk.operation.welfare.msg;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.ui.fragment.AutoShowFragment;
import com.nearme.gamecenter.sdk.operation.R;

public class MsgDetailFragment extends AutoShowFragment {

    public static String TYPE_KEY = "msg_type";
    /**
     * Bundle key for the HTML body; the list adapter writes it when opening this fragment and
     * bindContent reads it.
     */
    public static String CONTENT_KEY = "msg_content";

    public static int TYPE_FIRST = 1;
    public static int TYPE_SECOND = 2;
    public static int TYPE_THIRD = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = _getLayoutInflater().inflate(R.layout.gcsdk_msg_item_detail_layout, container,
                false);
        bindContent(v);
        return v;
    }

    private void bindContent(View v) {
        initTitleArea(v, getString_(R.string.gcsdk_msg), true, true);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the detail view keeps the text from its layout.
            String content = args.getString(CONTENT_KEY);
            ((TextView) v.findViewById(R.id.msg_detail)).setText(Html.fromHtml(content));
        }
    }
}
