/*
 * Dialog fragment that offers a welfare gift and sends the user to it. onLoadData takes the gift
 * id, welfare type, open type and entry source from the arguments. onCreate observes the gift list
 * in GameGiftViewModel, and each onResume reloads that list, builds the statistics map, reports a
 * show event and marks the dialog as shown. When the list arrives for an item-type open,
 * onGiftListChanged records the gift's position. The positive button routes to the games assistant
 * when a suitable version is installed, and otherwise to the SDK home route; every close path in
 * this class goes through closeAndGetNext.
 */
package com.nearme.gamecenter.sdk.operation.guide.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.utils.DeviceUtils;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AutoShowInterface;
import com.nearme.gamecenter.sdk.framework.interactive.IServiceBridge;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.gamegift.viewmodel.GameGiftViewModel;
import com.oppo.game.sdk.domain.dto.GiftListDto;

import java.util.Objects;

/**
 * 福利引导弹窗
 */
public class GuideWelfareDetailDialog extends AbstractDialogFragment {

    private static final String TAG = "GuideWelfareDetailDialog";
    /**
     * Argument keys read in onLoadData. BUNDLE_KEY_ENTER_MOD is also reused as a route and bundle
     * key when jumping.
     */
    public static final String BUNDLE_KEY_WELFARE_ID = "BUNDLE_KEY_WELFARE_ID";
    public static final String BUNDLE_KEY_WELFARE_TYPE = "BUNDLE_KEY_WELFARE_TYPE";
    public static final String BUNDLE_KEY_OPEN_TYPE = "BUNDLE_KEY_OPEN_TYPE";
    public static final String BUNDLE_KEY_ENTER_MOD = "BUNDLE_KEY_ENTER_MOD";
    private String mGiftId;
    private int mWelfareType;
    private int mOpenType;

    /**
     * LIST never resolves a gift position, while ITEM allows the detail page once the gift is
     * found in the list.
     */
    public static final int OPEN_TYPE_LIST = 1;
    public static final int OPEN_TYPE_ITEM = 2;
    /**
     * Null until the first onResume, so clicks handled before then skip their statistics.
     */
    private BuilderMap mMap;
    private String mMediaSource;
    public static final String BUNDLE_KEY_ROUTER_SOURCE = "BUNDLE_KEY_ROUTER_SOURCE";
    public static final String ROUTER_SOURCE_UNION = "from_union";
    private GameGiftViewModel mGameGiftViewModel;
    /**
     * Set in onResume. Closing before it becomes true dismisses the dialog without moving the
     * auto-show queue on.
     */
    private boolean mHasShowDialog = false;
    /**
     * Position of mGiftId in the loaded gift list, or -1 until found. Only onGiftListChanged sets
     * it, and only for OPEN_TYPE_ITEM.
     */
    private int mGiftIndex = -1;

    @Override
    protected void onLoadData(Bundle bundle) {
        mTittleString = getContext().getString(R.string.gcsdk_wel_detail_my_gift);
        // Missing keys give null strings and 0 ints. Open type 0 matches neither constant and is
        // handled like a list open.
        mGiftId = bundle.getString(BUNDLE_KEY_WELFARE_ID);
        mWelfareType = bundle.getInt(BUNDLE_KEY_WELFARE_TYPE);
        mOpenType = bundle.getInt(BUNDLE_KEY_OPEN_TYPE);
        mMediaSource = bundle.getString(BUNDLE_KEY_ENTER_MOD);

        GameLogger.logError(TAG,
                new Object[]{"onLoadData id=" + mGiftId + " type=" + mWelfareType + " openType=" + mOpenType});
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gcsdk_layout_guide_welfare_detail_dialog, container, container.isHorizontalFadingEdgeEnabled());
    }

    @Override
    protected void onBindView(View view) {
        // Title style 1 is used on tablets and 8 elsewhere; the value is handed to the base
        // class's title handling.
        if (DeviceUtils.isTablet(getContext())) {
            mTittleStyle = 1;
        } else {
            mTittleStyle = 8;
        }
        Button positiveButton = (Button) view.findViewById(R.id.gcsdk_gift_dialog_positive);
        Button negativeButton = (Button) view.findViewById(R.id.gcsdk_gift_dialog_negative);
        positiveButton.setOnClickListener(v -> clickPositiveButton(v));
        negativeButton.setOnClickListener(v -> clickNegativeButton(v));
        mTittleView.setVisibility(View.GONE);
        // 将Dialog的背景颜色设置为透明
        setBackgroundDrawable(new ColorDrawable(0));
        setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.gcsdk_framework_bg_transparent)));
    }

    @Override
    protected void onBindData() {
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles a back press once, and returning true consumes
                // the event so the view does not pass it on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    closeAndGetNext();
                    return true;
                }
                return false;
            }
        });
        // A tap on the root view that no child takes also closes the dialog.
        this.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAndGetNext();
            }
        });
    }

    @Override
    protected void onReleaseView() {
        GameLogger.logDebug(TAG, new Object[]{"onReleaseView"});
    }

    @Override
    protected void onReleaseData() {
        GameLogger.logDebug(TAG, new Object[]{"onReleaseData"});
    }

    private void clickPositiveButton(View v) {
        GameLogger.logDebug(TAG, new Object[]{"click positive button"});
        // The map exists only after onResume; click_location 1 marks the positive button and 0 the
        // negative one.
        if (mMap != null) {
            mMap.put_("click_location", "1");
            StatisticsEnum.statistics(StatisticsEnum.WELFARE_GUIDE_DIALOG_CLICK, mMap);
        }
        // Navigation starts before the dialog is dismissed and the queue advanced.
        jumpTarget();
        closeAndGetNext();
    }

    private void closeAndGetNext() {
        dismiss();
        // Advances the auto-show queue only when the home screen is not showing and this dialog
        // has been resumed at least once. The toast appears only in debug mode.
        if (!HomeActivity.isHomeShown() && mHasShowDialog) {
            ServiceLocator.get(AutoShowInterface.class).next();
            if (ScreenUtil.isDebugMode()) {
                Toast.makeText(getContext(), "福利弹窗展示完毕，即将展示下一个", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void clickNegativeButton(View v) {
        // Unlike the positive path, this one closes the dialog before reporting the click, and it
        // navigates nowhere.
        closeAndGetNext();
        if (mMap != null) {
            mMap.put_("click_location", "0");
            StatisticsEnum.statistics(StatisticsEnum.WELFARE_GUIDE_DIALOG_CLICK, mMap);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws a NullPointerException when getPlugin() returns null.
        mGameGiftViewModel = ViewModelFactory.from(Objects.requireNonNull(getPlugin()))
                .get(GameGiftViewModel.class);
        // The fragment is the lifecycle owner, so updates follow its lifecycle, and each emission
        // reruns the gift lookup.
        mGameGiftViewModel.getLiveData().observe(this, giftListDto -> onGiftListChanged(giftListDto));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the dialog refreshes the list and the gift
        // position.
        requestGiftData();
        if (getArguments() != null) {
            // A statistics map passed in the arguments is reused and extended; when there is none,
            // a fresh map is made.
            mMap = (BuilderMap) getArguments().getSerializable("STATISTICS_EXTRA_FIELD_MAP");
        }
        if (mMap == null) {
            mMap = new BuilderMap();
        }
        mMap.put_("welfare_type", String.valueOf(mWelfareType)).put_("open_type", String.valueOf(mOpenType)).put_("gift_id", mGiftId).put_("enterMod", mMediaSource);
        // Runs on each resume, so the show event is reported again whenever the dialog returns to
        // the front.
        StatisticsEnum.statistics(StatisticsEnum.WELFARE_GUIDE_DIALOG_SHOW, mMap);
        mHasShowDialog = true;
    }

    public void onGiftListChanged(GiftListDto giftListDto) {
        GameLogger.logError(TAG, new Object[]{"onChange openType= " + mOpenType});
        if (mOpenType != OPEN_TYPE_ITEM) {
            return;
        }
        // For example, mGiftId "42" with gifts whose ids are 10 and 42 gives mGiftIndex 1. A
        // non-numeric id logs and returns, and an id not in the list leaves the index as it was.
        if (mGiftId != null) {
            long giftId;
            try {
                giftId = Long.parseLong(mGiftId);
            } catch (NumberFormatException e) {
                GameLogger.logError(TAG, new Object[]{"gift id parse error mGiftId=" + mGiftId});
                return;
            }
            for (int i = 0; i < giftListDto.getGifts().size(); i++) {
                String id = String.valueOf(giftListDto.getGifts().get(i).getId());
                GameLogger.logError(TAG, new Object[]{"find gift index= " + i + " id=" + id
                        + " mGiftId=" + giftId});
                if (Long.parseLong(id) == giftId) {
                    mGiftIndex = i;
                    return;
                }
            }
        }
    }

    private void requestGiftData() {
        mGameGiftViewModel.loadGiftList();
    }

    private void jumpTarget() {
        // The assistant route needs the package to be installed and the version check to pass;
        // otherwise the SDK's own home route is used.
        if (SdkUtil.isAssistantInstalled(this.getContext(), "com.oplus.games")
                && SdkUtil.checkGameSpaceVersion90(this.getContext())) {
            GameLogger.logDebug(TAG,
                    new Object[]{"jumpAssistantTargetPage mGiftId=" + mGiftId + " mOpenType=" + mOpenType});
            jumpAssistantTargetPage();
        } else {
            GameLogger.logDebug(TAG, new Object[]{"jumpTarget giftListPosition="
                    + mGiftIndex + " mOpenType=" + mOpenType});
            ActivityRouteBuilder routeBuilder = new ActivityRouteBuilder(getActivity(),
                    "games://sdk/home");
            // Only a found gift with an ITEM open adds the detail tab, and gift_id here carries
            // the list position, not the gift id. Every other case starts the home route with no
            // extras.
            if (mGiftIndex > -1) {
                if (mOpenType == OPEN_TYPE_ITEM) {
                    routeBuilder.put("tab", "games://sdk/home/selected/gift/detail")
                            .put("gift_id", mGiftIndex)
                            .put("jump_origin", 0)
                            .put(BUNDLE_KEY_ENTER_MOD, mMediaSource)
                            .put("jump_page", 1)
                            .put("param_jump_page_on_back", true)
                            .put("BUNDLE_KEY_DIALOG_TITTLE",
                                    getString(R.string.gcsdk_gift_detail));
                }
            }
            routeBuilder.start();
        }
    }

    private void jumpAssistantTargetPage() {
        Bundle bundle = new Bundle();
        // mGiftIndex is only set for ITEM opens, so the detail path is used only when an ITEM open
        // found its gift. LIST, other open types and unfound gifts go to the gift center.
        if (mGiftIndex < 0 || mOpenType == OPEN_TYPE_LIST) {
            bundle.putString("arg0",
                    "/home/selected/gift/gift_center");
        } else {
            bundle.putString("arg0", "/home/selected/gift/detail");
        }
        try {
            // Unlike the SDK route, this bundle carries the parsed gift id itself. A missing or
            // non-numeric id is logged and the key is left out.
            bundle.putLong("gift_id",
                    Long.parseLong(mGiftId));
        } catch (Exception e) {
            GameLogger.logError("gift_id parse long error " + e.getMessage());
        }
        bundle.putString(BUNDLE_KEY_ROUTER_SOURCE, ROUTER_SOURCE_UNION);
        bundle.putString(BUNDLE_KEY_ENTER_MOD, mMediaSource);
        // The bundle, with the union router source and entry source added, is marshalled and
        // passed to the service bridge with 1 as the first argument.
        ServiceLocator.get(IServiceBridge.class).invoke(1, SdkUtil.marshallBundle(bundle));
    }
}
