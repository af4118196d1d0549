/*
 * Shows one scrolling notice line on the home page from a SpeakerBean and reports its exposure and
 * its click to statistics. On a tap it either opens an app package or posts the notice's jump URL
 * on the EventBus. onCreateView inflates the layout into this view and keeps the two text views
 * that onBindData later fills. setViewModel keeps the view model when it is a
 * SpeakerNoticeViewModel, so a click can remove the tapped notice and republish the rest. With any
 * other view model, the notice stays listed after a click.
 */
package com.nearme.gamecenter.sdk.operation.home.speaker.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.oaps.GcLaunchAndInstallHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.widget.AutoScrollTextView;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.speaker.bean.SpeakerBean;
import com.nearme.gamecenter.sdk.operation.home.speaker.viewmodel.SpeakerNoticeViewModel;

import java.util.HashMap;

import androidx.lifecycle.LifecycleOwner;

public class SpeakerNoticeView extends BaseView<SpeakerBean> {
    private AutoScrollTextView noticeText;
    private TextView checkTextView;
    private SpeakerNoticeViewModel noticeViewModel;

    public SpeakerNoticeView(Context context) {
        super(context);
    }

    public SpeakerNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeakerNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Passing this as the parent with attachToRoot true puts the layout inside this view, so
        // root is this view itself rather than the layout's top element.
        View root = inflater.inflate(R.layout.gcsdk_home_speaker_notice_item, this, true);
        noticeText = root.findViewById(R.id.gcsdk_speaker_notice_tv);
        checkTextView = root.findViewById(R.id.gcsdk_speaker_notice_check_tv);
        return root;
    }

    @Override
    public void onBindData(View rootView, SpeakerBean data) {
        // A missing bean or type hides the whole item, since every later branch compares the type
        // string.
        if (data == null || data.getType() == null) {
            rootView.setVisibility(GONE);
            return;
        }
        rootView.setVisibility(VISIBLE);
        // page_id takes the raw type; the click listener below captures this same map and reuses
        // it for the click event of ordinary notices.
        BuilderMap builderMap = new BuilderMap().put_("page_id", data.getType());
        // Types "50" and "60" are the two default notices: they report DEFAULT_NOTICE_EXPOSED with
        // type "0" or "1" instead of RESOURCE_EXPOSED, so the page_id map is not sent for them.
        if (data.getType().equals("50")) { // 特殊约定，默认公告
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "0");
            StatisticsEnum.statistics(StatisticsEnum.DEFAULT_NOTICE_EXPOSED, map);
        } else if (data.getType().equals("60")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "1");
            StatisticsEnum.statistics(StatisticsEnum.DEFAULT_NOTICE_EXPOSED, map);
        } else {
            // For a type of "5_123", activity_id becomes "123" and is sent alongside page_id.
            if (data.getType().startsWith("5_")) { // _后面是活动ID
                builderMap.put_("activity_id", data.getType().replace("5_", ""));
            }
            StatisticsEnum.statistics(StatisticsEnum.RESOURCE_EXPOSED, builderMap);
        }
        // For ordinary notices the check label follows the jump URL: an empty or null URL hides
        // it. The click handler later reads this visibility to fill its jump field.
        if (data.getType().equals("60") || data.getType().equals("50")) {
            // 默认公告始终显示查看
            checkTextView.setVisibility(VISIBLE);
        } else {
            if (TextUtils.isEmpty(data.getJumpUrl())) {
                checkTextView.setVisibility(GONE);
            } else {
                checkTextView.setVisibility(VISIBLE);
            }
        }
        noticeText.setText(data.getContent());
        noticeText.startStopMarquee(true);
        // A new listener is set on each bind, capturing this bean and map, so a reused view
        // reports the notice it currently shows.
        mRootView.setOnClickListener(v -> onNoticeClicked(data, builderMap, v));
    }

    /**
     * Default notices launch, or install, a fixed app package from the top activity. Other notices
     * report RESOURCE_CLICKED and post their jump URL on the EventBus for whoever listens.
     */
    private void onNoticeClicked(SpeakerBean data, BuilderMap builderMap, View v) {
        if (data.getType().equals("50")) { // 特殊约定，默认公告
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "0");
            StatisticsEnum.statistics(StatisticsEnum.DEFAULT_NOTICE_CLICKED, map);
            GcLaunchAndInstallHelper.INSTANCE.launchAndInstallPkg(BaseActivity.getTopActivity(), ScreenUtil.getAppKey(), "com.nearme.gamecenter", null);
        } else if (data.getType().equals("60")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "1");
            StatisticsEnum.statistics(StatisticsEnum.DEFAULT_NOTICE_CLICKED, map);
            GcLaunchAndInstallHelper.INSTANCE.launchAndInstallPkg(BaseActivity.getTopActivity(), ScreenUtil.getAppKey(), "com.oplus.games", null);
        } else {
            // jump is "0" when the check label was shown at bind time, meaning the notice had a
            // jump URL, and "1" otherwise.
            String jump = checkTextView.getVisibility() == VISIBLE ? "0" : "1";
            StatisticsEnum.statistics(StatisticsEnum.RESOURCE_CLICKED, builderMap.put_("jump", jump));
            EventBus.getInstance().post(data.getJumpUrl());
        }
        // removeNotice must come before publishMessages so that the published list no longer holds
        // the tapped notice.
        if (noticeViewModel != null) {
            // 移除已点击的公告
            noticeViewModel.removeNotice(data);
            noticeViewModel.publishMessages();
        }
    }

    @Override
    public void setViewModel(LifecycleOwner owner, BaseViewModel<SpeakerBean> baseViewModel) {
        // Only a SpeakerNoticeViewModel is kept for click handling; every view model is still
        // passed on to the base class.
        if (baseViewModel instanceof SpeakerNoticeViewModel) {
            noticeViewModel = (SpeakerNoticeViewModel) baseViewModel;
        }
        super.setViewModel(owner, baseViewModel);
    }
}
