/*
 * Shows a popup DTO as a clickable picture card with an optional title strip. onCreateView
 * inflates the layout, adapts it to the orientation and fixes the picture's aspect ratio after the
 * first layout. onBindData stores the jump URL, loads the horizontal image and, in portrait, the
 * text. onClick logs a statistics event and then routes by the stored URL. The picture and the
 * bound root both send their clicks to this same handler.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.widget.RoundedImageView;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.UriUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;

public class CombinePicPopupItem extends BaseView<PopupDto> implements View.OnClickListener{

    private RelativeLayout picLayout;
    private RoundedImageView picImage;
    private View bottomLayout;
    private TextView titleView;
    private TextView contentView;
    private String jumpUrl;

    public CombinePicPopupItem(Context context) {
        this(context, null);
    }

    public CombinePicPopupItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinePicPopupItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        final View view;
        view = inflater.inflate(R.layout.gcsdk_combine_popup_layout, this, true);
        picLayout = view.findViewById(R.id.gcsdk_combine_pic_layout);
        picImage = view.findViewById(R.id.gcsdk_announced_pic_iv);
        bottomLayout = view.findViewById(R.id.gcsdk_pic_bottom_layout);
        titleView = view.findViewById(R.id.gcsdk_title_tv);
        contentView = view.findViewById(R.id.gcsdk_content_tv);
        // In landscape the picture gets rounded corners of gcsdk_10_dp and the bottom title strip
        // is hidden; in portrait the strip is shown.
        if (!ScreenUtil.isPortrait()) {
            float radius = getContext().getResources().getDimension(R.dimen.gcsdk_10_dp);
            picImage.resetRids(radius);
            bottomLayout.setVisibility(GONE);
        } else {
            bottomLayout.setVisibility(VISIBLE);
        }

        // Runs after a layout pass, once the image width is known, and sets the height to width
        // divided by 1.55. For example, a 310px-wide image gets a 200px height.
        picImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, because setLayoutParams below triggers
                // another layout pass that would otherwise call it again.
                picImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = picImage.getHeight();
                ViewGroup.LayoutParams layoutparam = picImage.getLayoutParams();
                layoutparam.width = picImage.getWidth();
                // The int cast truncates, so a 300px width gives 193.54, stored as 193.
                layoutparam.height = (int) (picImage.getWidth() / 1.55f);
                picImage.setLayoutParams(layoutparam);

            }
        });
        view.setBackgroundResource(0);
        picImage.setOnClickListener(this);
        return view;
    }

    @Override
    public void onBindData(View root, PopupDto content) {
        // Kept for onClick, which decides the route from it.
        jumpUrl = content.getJumpUrl();
        ImageLoaderHelper.getInstance().loadImage(content.getHorizontalUrl(), picImage, null);
        // Text is only set in portrait, since the strip that holds it is hidden in landscape.
        if (ScreenUtil.isPortrait()) {
            titleView.setText(content.getTitle());
            contentView.setText(content.getContent());
        }
        // The root also forwards its clicks here, so tapping anywhere on the card behaves like
        // tapping the picture.
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The statistics event is sent on every click, with content_type "3", even when there is
        // no URL to open.
        StatisticsEnum.statistics(StatisticsEnum.PIC_POPUP_IMAGE_CLICKED,
                new BuilderMap().put_("content_type", "3"));
        // A null or empty URL stops here, after the event is logged.
        if (!TextUtils.isEmpty(jumpUrl)) {
            if (jumpUrl.startsWith("oaps://gc")) {
                String newUrl = UriUtil.appendQueryParam(jumpUrl, "enterMod", "Announcement_2");
                new ActivityRouteBuilder(getContext(), newUrl).putExtra("jump_scene", "/home").putExtra("module_id", "7")
                        .putExtra("page_id", "1").start();
            } else {
                new ActivityRouteBuilder(mActivity, "games://sdk/home")
                        .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                        .putExtra("tab", jumpUrl)
                        .start();
            }
        }
    }
}
