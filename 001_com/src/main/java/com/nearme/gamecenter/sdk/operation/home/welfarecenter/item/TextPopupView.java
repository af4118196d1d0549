/*
 * Shows a text announcement popup filled from a PopupDto: a title, an HTML body with an optional
 * link appended, an optional signature and a start date. onCreateView inflates the layout and
 * keeps its child views, onBindData fills them, and onAttachedToWindow restyles the card by the
 * type passed to the two-argument constructor. With TYPE_COMBINE_DIALOG the commit button is
 * hidden and the card is narrowed and padded. Otherwise the button shows, and adjustDialogHeight
 * caps the content height once the dialog view has been measured. A commit tap is reported through
 * the inherited dismiss callback.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.SdkLog;
import com.nearme.gamecenter.sdk.base.widget.ScrollableTextLayout;
import com.nearme.gamecenter.sdk.widget.GcsdkNestedScrollView;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.widget.GcUrlSpan;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TextPopupView extends BasePopupView<PopupDto> implements View.OnClickListener {
    private LinearLayout rootLayout;
    private GcsdkNestedScrollView scrollView;
    private View contentContainer, titleContainer;
    private TextView titleView;
    private ScrollableTextLayout contentLayout;
    private LinearLayout signatureLayout;
    private TextView timeView;
    private TextView commitButton;
    private String jumpUrl;

    public static final int TYPE_COMBINE_DIALOG = 100;
    public static final int TYPE_INDIVIDUAL_DIALOG = 200;
    /**
     * Set only by the (Context, int) constructor. The other constructors leave it at 0, which
     * matches neither constant, so those views take every non-combined branch.
     */
    private int type;
    /**
     * Width in dp used as the tablet cutoff in isTablet and adjustDialogHeight. adjustDialogHeight
     * also reuses it as the 600 dp height limit for a standalone dialog.
     */
    private final int minTabletWidth = 600;

    public TextPopupView(Context context, int type) {
        this(context, null);
        // Assigned after the chained constructors return, so the field is still 0 while the base
        // constructor runs.
        this.type = type;
    }

    public TextPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.gcsdk_os14_text_popup_view, this, true);

        rootLayout = view.findViewById(R.id.gcsdk_os14_text_popup_view_root);
        scrollView = view.findViewById(R.id.gcsdk_charge_rebate_scrollview);
        contentContainer = view.findViewById(R.id.gcsdk_os14_content_view_container);
        titleContainer = view.findViewById(R.id.gcsdk_os14_title_view_container);
        titleView = view.findViewById(R.id.gcsdk_os14_text_popup_title);
        contentLayout = view.findViewById(R.id.gcsdk_os14_text_popup_content);
        signatureLayout = view.findViewById(R.id.gcsdk_os14_text_popup_signature);
        timeView = view.findViewById(R.id.gcsdk_os14_text_popup_time);
        commitButton = view.findViewById(R.id.gcsdk_os14_text_popup_commit_button);

        commitButton.setOnClickListener(this);
        return view;
    }

    /**
     * Turns off touch dispatch in the content layout so its own scrolling stops. Does nothing if
     * called before onCreateView has found the layout.
     */
    public void setDisAllowScrollTouch() {
        if (contentLayout != null) {
            contentLayout.setIsNotDispatchTouchEvent(true);
        }
    }

    /**
     * Converts the screen width from px to dp and compares it to 600. For example, 1080 px at
     * density 3 is 360 dp, which is not a tablet.
     */
    private boolean isTablet(Context context) {
        return DensityUtil.px2dip(context, DensityUtil.getScreenWidth(context)) >= minTabletWidth;
    }

    @Override
    public void onBindData(View converView, PopupDto data) {
        // A null DTO is logged and leaves every view as inflated.
        if (data == null) {
            SdkLog.error("TextPopupView", "popupDto for TextPopup is null");
            return;
        }
        bindTitle(data);
        bindContent(data);
        bindSignature(data);
        bindTime(data);
    }

    @Override
    protected void onAttachedToWindow() {
        // The styling is done at attach time rather than in onCreateView because type is assigned
        // after construction. super runs last, after the layout params are changed.
        if (type == TYPE_COMBINE_DIALOG) {
            commitButton.setVisibility(GONE);
            rootLayout.setBackground(getContext().getDrawable(R.drawable.gcsdk_card_bg));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            contentLayout.setTextSize(12);
            int paddingX = DensityUtil.dip2px(getContext(), 12);
            int titleTop = DensityUtil.dip2px(getContext(), 24);
            int titleBottom = DensityUtil.dip2px(getContext(), 12);
            titleContainer.setPadding(paddingX, titleTop, paddingX, titleBottom);
            contentContainer.setPadding(paddingX, 0, paddingX, 0);
            // 统一scrollView高度
            contentLayout.setTextColor(getResources().getColor(R.color.white_54));
            // Removes any height cap, so the combined card shows the whole text.
            contentLayout.setMaxHeight(Integer.MAX_VALUE);

            // The cast needs the root's parent to supply margin-capable params. lp is edited in
            // place and set back so the new size and margins take effect.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
            // The card is 318 dp wide on screens of 600 dp or more and 296 dp on narrower ones,
            // with 12 dp side and bottom margins and an 8 dp top margin.
            if (isTablet(getContext())) {
                lp.width = DensityUtil.dip2px(getContext(), 318);
            } else {
                lp.width = DensityUtil.dip2px(getContext(), 296);
            }
            lp.leftMargin = DensityUtil.dip2px(getContext(), 12);
            lp.rightMargin = DensityUtil.dip2px(getContext(), 12);
            lp.bottomMargin = DensityUtil.dip2px(getContext(), 12);
            lp.topMargin = DensityUtil.dip2px(getContext(), 8);
            rootLayout.setLayoutParams(lp);
        } else {
            commitButton.setVisibility(VISIBLE);
        }
        super.onAttachedToWindow();
    }

    /**
     * Must be called after dialogView has a height. Example with a one-line title: extra is 184
     * and the dialog is 500 dp, so the cap is 316 dp. If the screen is 520 dp tall, 500+24 ≥ 520
     * gives 520−184−24 = 312 dp and turns on the bottom mask. A dialog of 600 dp or more is
     * further capped at 600−184 = 416 dp.
     */
    public void adjustDialogHeight(View dialogView) {
        // 独立展示的时候，限制高度
        if (type != TYPE_COMBINE_DIALOG) {
            int windowWidth = DensityUtil.px2dip(getContext(), DensityUtil.getScreenWidth(getContext()));
            int mWindowHeight = DensityUtil.px2dip(getContext(), DensityUtil.getScreenHeight(getContext()));
            int dialogHeight = DensityUtil.px2dip(getContext(), dialogView.getHeight());
            int extra = 212;
            int tabletExtra = 0;
            // This check is strict (>) while isTablet uses >=, so a screen exactly 600 dp wide
            // gets no tablet allowance here.
            if (windowWidth > minTabletWidth) {
                tabletExtra = 40;
            }

            if (titleView.getLineCount() == 1) {
                extra = 184;
            }
            // The work is done in dp and converted to px at the end. A title of two or more lines
            // reserves 212 dp instead of 184.
            int height = dialogHeight - extra;
            height = DensityUtil.dip2px(getContext(), height);

            if (dialogHeight + 24 >= mWindowHeight) {
                // 高于屏幕，则滚动
                height = DensityUtil.dip2px(getContext(), mWindowHeight - extra - 24 - tabletExtra);
                contentLayout.setNeedBottomMask(true);
            }
            if (dialogHeight >= minTabletWidth) {
                // 独立展示的时候，最大600
                height = Math.min(height, DensityUtil.dip2px(getContext(), minTabletWidth - extra));
                contentLayout.setNeedBottomMask(true);
            }

            // Both calls take pixel values. requestLayout applies the new cap.
            contentLayout.setMaxHeight(height);
            contentLayout.resetMask(height);
            contentLayout.requestLayout();
        }

    }

    /**
     * startTime is read as epoch milliseconds and formatted as year/month/day in the default time
     * zone. INVISIBLE rather than GONE keeps the date's space in the layout.
     */
    private void bindTime(PopupDto data) {
        Long startTime = data.getStartTime();
        if (startTime == null) {
            timeView.setVisibility(View.INVISIBLE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            String dateStr = format.format(new Date(startTime));
            timeView.setText(dateStr);
        }
    }

    private void bindSignature(PopupDto data) {
        // Only type 17 hides the signature. For every other type its visibility is left as
        // inflated.
        if (data.getPopupType() == 17) {
            signatureLayout.setVisibility(View.GONE);
        }
    }

    private void bindTitle(PopupDto data) {
        titleView.setText(data.getTitle());
    }

    /**
     * The cast relies on Html.fromHtml returning a SpannableStringBuilder, so that the link text
     * can be appended. A non-empty jumpUrl appends the localized jump label, with a GcUrlSpan
     * covering its whole length.
     */
    private void bindContent(PopupDto data) {

        // 独立展示的时候，不使用单独的scrollView
        if (type != TYPE_COMBINE_DIALOG) {
            // Clears any earlier cap before the text changes. adjustDialogHeight sets the real cap
            // afterwards for standalone dialogs.
            contentLayout.setMaxHeight(Integer.MAX_VALUE);
        }

        jumpUrl = data.getJumpUrl();
        SpannableStringBuilder sb = (SpannableStringBuilder) Html.fromHtml(data.getContent());

        if (!TextUtils.isEmpty(jumpUrl)) {
            String jumpStr = getString(R.string.gcsdk_text_popup_jump);
            SpannableString jumpSpan = new SpannableString(jumpStr);
            jumpSpan.setSpan(new GcUrlSpan(jumpUrl), 0, jumpSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(jumpSpan);
        }

        contentLayout.setText(sb);
    }

    @Override
    public void onClick(View v) {
        // Only the commit button gets this listener in onCreateView, and it reports
        // TYPE_COMBINE_DIALOG (100). The else branch reports TYPE_INDIVIDUAL_DIALOG for any other
        // view given this listener.
        if (v.getId() == R.id.gcsdk_os14_text_popup_commit_button) {
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(TYPE_COMBINE_DIALOG);
            }
        } else {
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(TYPE_INDIVIDUAL_DIALOG);
            }
        }
    }
}
