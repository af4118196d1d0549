/*
 * Shows the sign-in welfare panel: a signed-day count split into two digit views, a horizontal row
 * of per-day icons backed by SignInIconAdapter, and an HTML activity description. onBindData
 * stores the sign-in data and then binds these three parts. The view registers itself on the
 * adapter as both lottery and sign-in listener. A successful sign-in therefore refreshes the day
 * counter here, and a lottery result is passed on to the listener set through setSignInResult, but
 * only when the panel was not opened with autoShow.
 */
package com.nearme.gamecenter.sdk.operation.welfare.sign;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkRecyclerView;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.BasePopupView;
import com.nearme.gamecenter.sdk.operation.welfare.sign.listener.SignInSucceedListener;
import com.nearme.gamecenter.sdk.operation.welfare.sign.listener.SignLotteryListener;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.SigninLotteryDto;
import com.oppo.game.sdk.domain.dto.SigninUnit;

import java.util.List;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class OS14SignWelfareView extends BasePopupView<SigninIndexDto> implements SignInSucceedListener, SignLotteryListener {

    private GcsdkRecyclerView iconList;
    private TextView instructionView;//签到活动说明
    private SignLotteryListener signInResultListener;
    private SigninIndexDto signInData;
    private TextView tensDigitView;
    private TextView unitDigitView;
    /**
     * Set only by the two-argument constructor; it is passed to the adapter, where it selects the
     * statistics flag, and it is checked in responseSuccess.
     */
    private boolean autoShow = false;

    public OS14SignWelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OS14SignWelfareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public OS14SignWelfareView(Context context, boolean isAutoShow) {
        super(context);
        this.autoShow = isAutoShow;
        GameLogger.logDebug("SignWelfarePopupView", "OS14SignWelfareView , isAutoShow = " + isAutoShow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        GameLogger.logDebug("SignWelfarePopupView", "onCreateView");
        // The layout is attached to the given parent, and the child lookups go through the
        // returned root.
        View rootView = inflater.inflate(R.layout.gcsdk_os14_sign_in_welfare_view, parent, true);
        iconList = (GcsdkRecyclerView) rootView.findViewById(R.id.sign_in_welfare_recyclerview);
        instructionView = (TextView) rootView.findViewById(R.id.gcsdk_sign_in_instruction);
        tensDigitView = (TextView) rootView.findViewById(R.id.already_signed_days_tens_digit);
        unitDigitView = (TextView) rootView.findViewById(R.id.already_signed_days_unit_digit);
        return rootView;
    }

    /**
     * Register this before a sign-in can happen; with no listener set, a lottery result is not
     * passed on.
     */
    public void setSignInResult(SignLotteryListener listener) {
        this.signInResultListener = listener;
    }

    @Override
    public void onBindData(View child, SigninIndexDto item) {
        signInData = item;
        bindSignedDays();//签到天数绑定
        bindIconList();//图标列表绑定
        bindInstruction();//活动说明绑定
    }

    /**
     * 获取签到天数
     */
    private int countSignedDays() {
        // Counts units whose sign-in flag is exactly 1; other flag values, a null index or a null
        // list add nothing.
        int result = 0;
        if (signInData != null && signInData.getUnitList() != null) {
            List<SigninUnit> unitList = signInData.getUnitList();
            for (SigninUnit unit : unitList) {
                if (unit.getIsSignin() == 1) {
                    result++;
                }
            }
        }
        return result;
    }

    private void bindSignedDays() {
        if (signInData != null && tensDigitView != null && unitDigitView != null) {
            GameLogger.logDebug("SignWelfarePopupView", "bindAlreadySignedDays, signInData = " + signInData.toString());
            int days = countSignedDays();
            // Splits the count into two digits, e.g. 17 days show 1 and 7; the tens view just
            // shows days / 10, so 123 days would show 12 and 3.
            int tensDigit = days / 10;
            int unitDigit = days % 10;

            tensDigitView.setText(String.valueOf(tensDigit));
            unitDigitView.setText(String.valueOf(unitDigit));
        }
    }


    private void bindIconList() {
        if (signInData == null || signInData.getUnitList() == null || iconList == null) {
            return;
        }
        GameLogger.logDebug("SignWelfarePopupView", "bindSignInIconList, signInData = " + signInData.toString());

        // A fresh layout manager and adapter are built on every bind, so the adapter always works
        // on the current signInData object.
        iconList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        SignInIconAdapter adapter = new SignInIconAdapter(signInData, autoShow);
        adapter.setLotteryListener(this);
        adapter.setSucceedListener(this);
        iconList.setAdapter(adapter);

        /* 移除之前可能添加的 item decoration */
        for (int i = 0; i < iconList.getItemDecorationCount(); i++) {
            iconList.removeItemDecorationAt(i);
        }

        // The decoration needs the day count to give the last icon its trailing margin, so a new
        // one is added each time the list is bound.
        iconList.addItemDecoration(new SignInIconDecoration(signInData.getUnitList().size()));
    }


    private void bindInstruction() {
        if (signInData != null && instructionView != null) {
            GameLogger.logDebug("SignWelfarePopupView", "bindSignInInstruction, signInData = " + signInData.toString());
            String actTextRule = signInData.getActTextRule();
            // An empty or null rule leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(actTextRule)) {
                instructionView.setText(Html.fromHtml(actTextRule));
            }
        }
    }

    @Override
    public void responseSuccess(SigninLotteryDto item) {
        // Panels opened with autoShow keep the lottery result to themselves; others forward it to
        // the listener from setSignInResult.
        if (autoShow) {
            // do nothing
        } else {
            if (signInResultListener != null) {
                signInResultListener.responseSuccess(item);
            }
        }
    }

    @Override
    public void onSignInSucceed(SigninIndexDto signInData) {
        if (signInData == null) {
            return;
        }
        GameLogger.logDebug("SignWelfarePopupView",  "onSignInSucceed, signInData update = " + signInData);
        // Only the day counter is rebound here: the adapter has already updated the clicked unit
        // and its icon, and it passes the same index object it was built with.
        this.signInData = signInData;
        bindSignedDays();
    }
}
