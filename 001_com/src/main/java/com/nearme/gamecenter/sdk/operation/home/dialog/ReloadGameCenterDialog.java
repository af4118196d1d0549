/*
 * Shows a dialog fragment with cancel and confirm buttons that sends the user to the package named
 * by GAME_CENTER_PACKAGE_NAME; UpgradeGameCenterDialog reuses it with other wording. onLoadData
 * reads the module and page ids and the optional tracking ids from the arguments bundle, then
 * reports an opening event. onCreateLayout reports exposure, onBindView styles the views and picks
 * the content text by device, and onBindData attaches the click listener. Confirming either asks
 * the server for a ticket and opens the package's detail page, or routes to a web page.
 * statCalculate adds the module and page ids to every map it reports.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.cdo.component.core.RouteRequest;
import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.network.request.LaunchAndInstallRequest;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.pushresource.PushTicketDto;
import com.syterex.network.internal.NetWorkError;

import java.util.HashMap;
import java.util.Map;

public class ReloadGameCenterDialog extends AbstractDialogFragment implements View.OnClickListener {

    /**
     * Bundle keys whose values are the optional exposure and click tracking ids read in
     * onLoadData.
     */
    public static final String CODE_EXPOSE = "CODE_EXPOSE";
    public static final String CODE_CONFIRM_CLICK = "CODE_CONFIRM_CLICK";

    private static final String TAG = "ReloadGameCenterDialog";
    private static final String GAME_CENTER_PACKAGE_NAME = "com.nearme.gamecenter";

    private View buttonListRoot;
    protected TextView tv_content;
    protected TextView mRightBtn;
    private TextView mLeftBtn;

    private String moduleId;
    private String pageId;
    private String trackExposeId;
    private String trackClickId;

    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    protected void onLoadData(Bundle bundle) {
        // Sets the inherited title string before the layout is built; a subclass can overwrite it
        // after calling this method.
        mTittleString = getPlugin().getString(R.string.gcsdk_reload_game_center_title);
        moduleId = bundle.getString("module_id");
        pageId = bundle.getString("page_id");
        // Falls back to the union_ keys only when both plain keys are absent; if just one is
        // present, the other stays null and is reported as null.
        if(moduleId == null && pageId == null){
            moduleId = bundle.getString("union_module_id");
            pageId = bundle.getString("union_page_id");
        }
        trackExposeId = bundle.getString(CODE_EXPOSE);
        trackClickId = bundle.getString(CODE_CONFIRM_CLICK);
        GameLogger.logDebug(TAG,"moduleId = " + moduleId + " , pageId = " + pageId);
        GameLogger.logDebug(TAG,"trackExposeId = " + trackExposeId + " , trackClickId = " + trackClickId);

        // The opening event carries only the module and page ids that statCalculate adds.
        statCalculate("5810", new HashMap<>());
    }

    protected void trackExpose() {
        // A missing or empty tracking id skips the report.
        if (!TextUtils.isEmpty(trackExposeId)) {
            StatHelper.reportFlag(getContext(), "2007", trackExposeId, "", false);
        }
    }

    protected void trackClick() {
        if (!TextUtils.isEmpty(trackClickId)) {
            StatHelper.reportFlag(getContext(), "2007", trackClickId, "", false);
        }
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //曝光
        trackExpose();
        return inflater.inflate(R.layout.gcsdk_operation_install_app_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forces the fragment's root view to wrap its content in height. It keeps any existing
        // width, or uses full width when the view has no params yet.
        ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getView().setLayoutParams(layoutParams);
        getView().setBackgroundResource(com.nearme.gamecenter.sdk.framework.R.drawable.gcsdk_round_18_191927);
        mCloseImage.setVisibility(View.GONE);
    }

    @Override
    protected void onBindView(View root) {
        buttonListRoot = root.findViewById(R.id.gcsdk_button_list_root);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonListRoot.getLayoutParams();
        // Fixes the button row at 22 dp converted to pixels, full width and centred; the cast
        // requires the row's parent to be a LinearLayout.
        layoutParams.height = DensityUtil.dpToPx(getContext(), 22.0F);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        buttonListRoot.setLayoutParams(layoutParams);

        tv_content = (TextView) root.findViewById(R.id.tv_content);
        mLeftBtn = (TextView) root.findViewById(R.id.gcsdk_left_btn);
        mRightBtn = (TextView) root.findViewById(R.id.gcsdk_right_btn);
        safeSetTextViewColor(mLeftBtn, R.color.gcsdkColorLabelTheme, "#24B232");
        safeSetTextViewColor(mRightBtn, R.color.gcsdkColorLabelTheme, "#24B232");
        mLeftBtn.setText(R.string.gcsdk_reload_game_center_cancel);
        mRightBtn.setText(R.string.gcsdk_reload_game_center_to_install);

        // Uses the same device check as toInstall, so the text matches the branch that confirming
        // will take: store wording for the ticket path, web wording otherwise.
        tv_content.setText(DeviceUtil.isOppoOrRealmeOrOnPlus() ?
                R.string.gcsdk_reload_game_center_to_app_store_content : R.string.gcsdk_reload_game_center_to_h5_content);
    }

    @Override
    protected void onBindData() {
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons report event 5811 with module and page ids. Cancel sends act_id 2 and
        // dismisses at once; confirm sends act_id 1, leaves dismissal to toInstall, then reports
        // the click tracking flag.
        if (v.getId() == R.id.gcsdk_left_btn) {
            Map<String, String> map = new HashMap<>();
            map.put("act_id","2");
            statCalculate("5811", map);
            dismiss();
        } else if (v.getId() == R.id.gcsdk_right_btn) {
            Map<String, String> map = new HashMap<>();
            map.put("act_id","1");
            statCalculate("5811", map);
            toInstall();
            trackClick();
        }
    }

    private void toInstall() {
        if (DeviceUtil.isOppoOrRealmeOrOnPlus()) {
            // On devices that pass the check, a launch-and-install request for the package is
            // sent. Both the response and the error path open the package's detail page on the top
            // activity, then dismiss the dialog.
            GcSdkNetBizManager.getInstance().sendRequest(new LaunchAndInstallRequest(ScreenUtil.getAppContext(),
                            GAME_CENTER_PACKAGE_NAME, 1),
                    new NetCallback() {
                        @Override
                        public void onResponse(Object data) {
                            PushTicketDto feedBackDto = (PushTicketDto) data;
                            handleTicket(feedBackDto);
                        }

                        public void handleTicket(PushTicketDto feedBackDto) {
                            // A null response gives an empty ticket, so the detail page still
                            // opens, just without a ticket.
                            String token = feedBackDto != null ? feedBackDto.getTicket() : "";
                            GcLauncherManager.openAppDetail(BaseActivity.getTopActivity(), GAME_CENTER_PACKAGE_NAME, "gcsdk_gr", token);
                            ReloadGameCenterDialog.this.dismiss();
                        }

                        @Override
                        public void onErrorResponse(NetWorkError error) {
                            GcLauncherManager.openAppDetail(BaseActivity.getTopActivity(), GAME_CENTER_PACKAGE_NAME, "gcsdk_gr" , "");
                            ReloadGameCenterDialog.this.dismiss();
                        }
                    });
        } else {
            // Other devices route to a fixed web page; the route call is posted to the main
            // thread, while the dialog is dismissed straight away.
            RouteRequest routeRequest = new RouteRequest(getPlugin(), "https://game.vendor.example/about/?ivk_sa=1024320u");
            new MainThreadHandler().post(() -> ServiceLocator.route(routeRequest));
            dismiss();
        }
    }

    /**
     * Writes module_id and page_id into the caller's map, so each call site passes a fresh map.
     */
    private void statCalculate(String eventKey, Map<String, String> eventMap) {
        eventMap.put("module_id", moduleId);
        eventMap.put("page_id", pageId);
        StatHelper.reportMap(getPlugin(), "100158", eventKey, null, eventMap, true);
    }
}
