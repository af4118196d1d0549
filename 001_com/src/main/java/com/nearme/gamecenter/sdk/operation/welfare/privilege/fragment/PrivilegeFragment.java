package com.nearme.gamecenter.sdk.operation.welfare.privilege.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.nearme.gamecenter.sdk.framework.ui.fragment.AutoShowFragment;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.welfare.privilege.ui.PrivilegeItemView;
import com.oppo.game.sdk.domain.dto.privilege.AssignmentDto;

import java.util.List;

/**
 * The privilege page (PluginFragManager id 16): one PrivilegeItemView per privilege. Like the other
 * welfare pages opened with their data, the list comes in the "home_data" argument (a JSON array
 * of AssignmentDto); without it the page is empty.
 */
public class PrivilegeFragment extends AutoShowFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = mActivity != null ? mActivity : getActivity();
        ScrollView root = new ScrollView(context);
        // AutoShowFragment sizes the view holding this id when shown as a dialog.
        root.setId(R.id.gcsdk_fragment_root_view);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (AssignmentDto item : getPrivileges()) {
            PrivilegeItemView itemView = new PrivilegeItemView(context);
            itemView.setData(item);
            list.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private List<AssignmentDto> getPrivileges() {
        Bundle args = getArguments();
        String json = args != null ? args.getString("home_data") : null;
        List<AssignmentDto> items = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, AssignmentDto.class);
        return items != null ? items : java.util.Collections.<AssignmentDto>emptyList();
    }
}
