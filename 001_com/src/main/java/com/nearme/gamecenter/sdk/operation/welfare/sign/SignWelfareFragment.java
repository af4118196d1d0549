/*
 * onCreateView creates the OS14SignWelfareView, passing it the auto_show argument, and starts the
 * sign-in index request. The answer is set on the view; a failure shows a network-error toast.
 * onDestroyView nulls the view field, and both callback branches check it first, so an answer that
 * arrives after the view is gone does nothing.
 */
package com.nearme.gamecenter.sdk.operation.welfare.sign;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.ui.fragment.AutoShowFragment;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.welfare.sign.request.SignRequest;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.syterex.network.internal.NetWorkError;

/**
 * The sign-in welfare page (PluginFragManager id 5): the sign-in index from the server shown in an
 * OS14SignWelfareView, which signs in and draws the lottery itself.
 */
public class SignWelfareFragment extends AutoShowFragment {

    private OS14SignWelfareView signView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = mActivity != null ? mActivity : getActivity();
        // Missing arguments, or a missing auto_show key, mean false.
        boolean autoShow = getArguments() != null && getArguments().getBoolean("auto_show");
        signView = new OS14SignWelfareView(context, autoShow);
        // AutoShowFragment sizes the view holding this id when shown as a dialog.
        signView.setId(R.id.gcsdk_fragment_root_view);
        // A new request goes out on each view creation, so a recreated view loads the index again.
        new SignRequest(context).requestSignIndex(new ResultCallback<SigninIndexDto, NetWorkError>() {
            @Override
            public void onSuccess(SigninIndexDto dto) {
                // signView is null once onDestroyView has run, so a late answer is dropped.
                if (signView != null) {
                    signView.setData(dto);
                }
            }

            @Override
            public void onFailure(NetWorkError error) {
                if (signView != null) {
                    // The toast uses the view's own context, which exists only while signView is
                    // set.
                    ToastUtil.showToastById(signView.getContext(), R.string.gcsdk_sign_network_error);
                }
            }
        });
        return signView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the pending request's callback stops touching a destroyed view.
        signView = null;
    }
}
