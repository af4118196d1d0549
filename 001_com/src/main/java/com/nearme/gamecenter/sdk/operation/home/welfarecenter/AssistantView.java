/*
 * Shows a popup that displays one horizontal image and a close icon, built on BasePopupView with
 * PopupDto data. onCreateView inflates the layout and prepares caching image options once.
 * onBindData then wires the close icon to both dismiss callbacks and, when an image URL is
 * present, loads it. It also makes the image launch or install a package while reporting
 * statistics. setDismissListener must be called before the close icon is tapped for the
 * dialog-level listener to fire.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.oaps.GcLaunchAndInstallHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.widget.RoundedImageView;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.BasePopupView;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;
import com.belraren.imageloader.DisplayOptions;

public class AssistantView extends BasePopupView<PopupDto> {
    private static final String TAG = "AssistantView";
    private ImageView closeIcon;
    private RoundedImageView bgImage;
    private DialogInterface.OnDismissListener dismissListener;
    private PopupDto popupData;
    private DisplayOptions imageOptions;
    private String imageUrl;

    public AssistantView(Context context) {
        this(context, null);
    }

    public AssistantView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssistantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot true, inflate adds the layout to this view and returns this view, so
        // contentView is the popup itself.
        View contentView = inflater.inflate(R.layout.gcsdk_assistant_dialog, this, true);
        bgImage = contentView.findViewById(R.id.gcsdk_bg_iv);
        closeIcon = contentView.findViewById(R.id.gcsdk_close_icon);
        // The options are built once per view and reused by every later bind; caching is enabled,
        // so repeated binds of the same URL can come from cache.
        imageOptions = new DisplayOptions.Builder().setCacheEnabled(true)
                .build();
        return contentView;
    }

    @Override
    public void onBindData(View view, PopupDto data) {
        popupData = data;
        GameLogger.logDebug(TAG, "onBindData");
        // The close click notifies the popup callback first, with button index 1, and then the
        // dismiss listener. A null DialogInterface is passed because no dialog object exists here;
        // either callback may be unset and is then skipped.
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDismissCall != null) {
                    mDismissCall.onButtonClick(1);
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss(null);
                }
            }
        });
        // With no horizontal URL, the image is neither loaded nor given a click listener on this
        // bind.
        imageUrl = popupData.getHorizontalUrl();
        if (imageUrl == null || imageUrl.isEmpty()) {
            return;
        }
        // The image is loaded only after the URL check, so an empty URL leaves any previous image
        // and click listener from an earlier bind in place.
        ImageLoaderHelper.getInstance().loadImage(imageUrl, bgImage, imageOptions);
        bgImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap records the dialog click with content_type 10 before launching, so the
                // click is counted even if the launch fails.
                StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, new BuilderMap().put_("content_type", "10"));
                // Launches or installs the package from the current top activity, passing the app
                // key read from ScreenUtil.
                GcLaunchAndInstallHelper.INSTANCE.launchAndInstallPkg(BaseActivity.getTopActivity(), ScreenUtil.getAppKey(), "com.oplus.games", new GcLaunchAndInstallHelper.LaunchAndInstallListener() {
                    @Override
                    public void onLaunchAndInstall(boolean isSuccess) {
                        // The report is sent in the callback whatever isSuccess is, so success and
                        // failure are counted alike.
                        StatHelper.reportWithSub(getContext(), "100165", "8028", "com.oplus.games", true, null, null, true);
                    }
                });
            }
        });
    }

    /**
     * Returns this so the listener can be set in a chained call after construction.
     */
    public AssistantView setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }


}
