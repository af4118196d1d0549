/*
 * Shows a text popup with a title, HTML content and an optional link line. onCreateView wraps the
 * link TextView's layout text in one green ClickableSpan. When that span is tapped, it routes
 * using the jump URL that onBindData stores later. onBindData fills the title and content and
 * hides the link line when the URL is empty.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;

public class TextCombineItem extends BasePopupView<PopupDto> implements View.OnClickListener {
    private TextView contentText;
    private TextView jumpLinkText;
    private String jumpUrl;
    private TextView titleText;

    public TextCombineItem(Context context) {
        this(context, null);
    }

    public TextCombineItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextCombineItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.gcsdk_combine_text_layout, this, true);
        titleText = (TextView) root.findViewById(R.id.gcsdk_title_tv);
        contentText = (TextView) root.findViewById(R.id.gcsdk_content_tv);

        jumpLinkText = (TextView) root.findViewById(R.id.gcsdk_content_jump_link);
        // The span covers the whole link text taken from the layout, not from the popup data.
        SpannableString spannableString = new SpannableString(jumpLinkText.getText().toString());
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The green color is applied in updateDrawState, so it is set each time the span
                // is drawn.
                ds.setColor(mActivity.getResources().getColor(R.color.gcsdk_transaction_green));
            }

            @Override
            public void onClick(View widget) {
                if (!TextUtils.isEmpty(jumpUrl)) {
                    if (jumpUrl.startsWith("oaps://gc")) {

                        new ActivityRouteBuilder(getContext(), jumpUrl)
                                .putExtra("jump_scene", "/home")
                                .start();
                    } else {
                        new ActivityRouteBuilder(mActivity, "games://sdk/home")
                                .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                                .putExtra("tab", jumpUrl)
                                .start();
                    }
                }
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        jumpLinkText.setText(spannableString);
        // LinkMovementMethod is what passes touches to the ClickableSpan; without it, tapping the
        // link would do nothing.
        jumpLinkText.setMovementMethod(LinkMovementMethod.getInstance());

        // Resource 0 removes the background that the layout declares on its root.
        root.setBackgroundResource(0);

        return root;
    }

    @Override
    public void onBindData(View root, PopupDto popupDto) {
        titleText.setText(popupDto.getTitle());
        contentText.setText(Html.fromHtml(popupDto.getContent()));
        jumpUrl = popupDto.getJumpUrl();
        // An empty or null URL hides the link line, and the span's onClick checks for emptiness
        // again before routing.
        if (TextUtils.isEmpty(jumpUrl)) {
            jumpLinkText.setVisibility(View.GONE);
        }
        jumpLinkText.setOnClickListener(this);
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }
}
