/*
 * Builds the limited-welfare popup body. onCreateView picks a portrait or landscape layout, caches
 * its widgets and wires the commit, close and background clicks. onBindData loads the image for
 * the current orientation and fills either the voucher list or the first gift package. onClick
 * reports which control was hit through the dismiss callback inherited from BasePopupView.
 * Vouchers take precedence over gifts, and when both lists are empty only the image is loaded.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter.WelfareItem;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;
import com.oppo.game.sdk.domain.dto.popup.PopupGiftDto;
import com.oppo.game.sdk.domain.dto.popup.PopupVoucherDto;
import com.belraren.imageloader.DisplayOptions;

public class LimitWelfareView extends BasePopupView<PopupDto> implements View.OnClickListener{

    private ImageView dialogBody;
    private ImageView closeIcon;

    private View packageContentLayout;
    private ImageView appIcon;
    private TextView packageNameView;
    private TextView packageContentView;
    
    private LinearLayout welfareLayout;
    private LinearLayout welfareHorLayout;
    private ScrollView welfareScrollView;
    private HorizontalScrollView welfareHorScrollView;

    private ImageView commitButton;

    private DisplayOptions imageOptions;
    
    public LimitWelfareView(Context context) {
        this(context, null);
    }

    public LimitWelfareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitWelfareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        final View view;
        // Both layouts must contain the commit button, close icon and popup layout IDs, because
        // listeners are set on them below without null checks.
        if (ScreenUtil.isPortrait()) {
            view = inflater.inflate(R.layout.gcsdk_limit_welfare_dialog, this, true);
        } else {
            view = inflater.inflate(R.layout.gcsdk_limit_welfare_wide, this, true);
        }
        dialogBody = view.findViewById(R.id.gcsdk_dialog_body);
        closeIcon = view.findViewById(R.id.gcsdk_close_icon);

        packageContentLayout = view.findViewById(R.id.gcsdk_package_content_layout);
        appIcon = view.findViewById(R.id.gcsdk_app_icon);
        packageNameView = view.findViewById(R.id.gcsdk_package_name);
        packageContentView = view.findViewById(R.id.gcsdk_package_content);
        
        welfareLayout = view.findViewById(R.id.gcsdk_welfare_layout);
        welfareHorLayout = view.findViewById(R.id.gcsdk_welfare_hor_layout);
        welfareScrollView = view.findViewById(R.id.gcsdk_welfare_scv);
        welfareHorScrollView = view.findViewById(R.id.gcsdk_welfare_hor_scv);
        
        commitButton = view.findViewById(R.id.gcsdk_commit_button);

        commitButton.setOnClickListener(LimitWelfareView.this);
        closeIcon.setOnClickListener(LimitWelfareView.this);
        // Taps on the popup layout only log. Giving it a listener also makes it clickable, so
        // those taps stop there instead of reaching views behind it.
        view.findViewById(R.id.gcsdk_limit_welfare_popup_layout).setOnClickListener(LimitWelfareView::logClick);
        // Built once here and reused for the body image on every bind.
        imageOptions = new DisplayOptions.Builder().setEnabled(true).build();
        return view;
    }
    
    private static void logClick(View v) {
        GameLogger.logDebug("点击");
    }

    @Override
    public void onBindData(View root, PopupDto content) {
        // Orientation is read again at bind time: portrait uses the vertical URL and landscape the
        // horizontal one.
        String imageUrl = ScreenUtil.isPortrait() ? content.getVerticalUrl() : content.getHorizontalUrl();
        ImageLoaderHelper.getInstance().loadImage(imageUrl, dialogBody, imageOptions);
        
        if (content.getVoucherList() != null && content.getVoucherList().size() > 0) {
            // Each voucher gets a new WelfareItem, added to the vertical container in portrait or
            // the horizontal one in landscape. For example, three vouchers in landscape add three
            // children to welfareHorLayout.
            for (PopupVoucherDto voucherDto : content.getVoucherList()) {
                WelfareItem welfareItem = new WelfareItem(getContext());
                welfareItem.setData(voucherDto);
                if (ScreenUtil.isPortrait()) {
                    welfareLayout.addView(welfareItem);
                } else {
                    welfareHorLayout.addView(welfareItem);
                }
            }
            // Only the scroll view that holds the new items is shown, and the gift package block
            // is hidden.
            if (ScreenUtil.isPortrait()) {
                welfareScrollView.setVisibility(VISIBLE);
                welfareHorScrollView.setVisibility(GONE);
                GameLogger.logDebug("LimitWelfareView",
                        new Object[]{"mScrollView:" + welfareScrollView.getVisibility()});
            } else {
                welfareScrollView.setVisibility(GONE);
                welfareHorScrollView.setVisibility(VISIBLE);
                GameLogger.logDebug("LimitWelfareView",
                        new Object[]{"mHorizontalScrollView:" + welfareHorScrollView.getVisibility()});
            }
            packageContentLayout.setVisibility(GONE);
        } else if (content.getGiftList() != null && content.getGiftList().size() > 0) {
            welfareScrollView.setVisibility(GONE);
            welfareHorScrollView.setVisibility(GONE);
            packageContentLayout.setVisibility(VISIBLE);
            Drawable drawable = SdkUtil.getGameAppIcon(getContext());
            if (drawable != null) {
                appIcon.setImageDrawable(drawable);
            }
            // Only the first gift is displayed.
            PopupGiftDto popupGiftDto = content.getGiftList().get(0);
            packageNameView.setText(popupGiftDto.getGiftName());
            packageContentView.setText(popupGiftDto.getGiftContent());
        }
    }

    @Override
    public void onClick(View view) {
        // The commit button reports 0 and the close icon reports 1; any other view given this
        // listener reports 2. Each report is skipped while no dismiss callback is set.
        if (view.getId() == R.id.gcsdk_commit_button) {
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(0);
            }
        } else if (view.getId() == R.id.gcsdk_close_icon) {
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(1);
            }
        } else {
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(2);
            }
        }
    }
}
