package com.nearme.gamecenter.sdk.operation.welfare.msg.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.message.game.ServiceAccount;
import com.belraren.imageloader.DisplayOptions;
import com.belraren.imageloader.RoundedCornerConfig;

public class GameMsgItemView extends BaseView<ServiceAccount> {

    private ImageView avatarView;
    private TextView timeView;
    private TextView nameView;
    private ImageView ignoreView;
    private TextView descView;
    private TextView cornerLabel;
    private TextView cornerNoCount;
    public boolean mHasRedDot = false;

    public GameMsgItemView(Context context) {
        this(context, null);
    }

    public GameMsgItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameMsgItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup parent) {
        View v = li.inflate(R.layout.gcsdk_item_game_msg, this, true);
        avatarView = (ImageView) findViewById(R.id.gcsdk_iv_ava);
        timeView = (TextView) findViewById(R.id.gcsdk_tv_time);
        nameView = (TextView) findViewById(R.id.gcsdk_tv_name);
        ignoreView = (ImageView) findViewById(R.id.gcsdk_iv_ignore);
        descView = (TextView) findViewById(R.id.gcsdk_tv_desc);
        cornerLabel = (TextView) findViewById(R.id.gcsdk_msg_game_corner_label);
        cornerNoCount = (TextView) findViewById(R.id.gcsdk_msg_game_corner_no_count);
        return v;
    }

    public void clearData() {
        avatarView.setImageResource(R.drawable.gcsdk_default_avatar);
        timeView.setText("");
        nameView.setText("");
        ignoreView.setVisibility(View.GONE);
        descView.setText("");
    }

    @Override
    public void onBindData(View parent, final ServiceAccount data) {
        if (mData == null) {
            clearData();
            return;
        }
        if (mData.getType() == 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)avatarView.getLayoutParams();
            params.width = DensityUtil.dipToPx(getContext(), 39.3F);
            params.height = DensityUtil.dipToPx(getContext(), 39.3F);
            avatarView.setLayoutParams(params);
        }
        DisplayOptions options = new DisplayOptions.Builder()
                .roundedCorner(
                        new RoundedCornerConfig.RoundedCornerConfigBuilder(8.0F)
                                .build())
                .build();
        ImageLoaderHelper.getInstance().display(mData.getIcon(), avatarView, options);
        timeView.setText(DateUtil.formatTimestamp(mData.getLastMsgTime(),
                DateUtil.isWithinLastDay(mData.getLastMsgTime()) ? DateUtil.hourMinuteFormat
                        : DateUtil.shortDateTimeFormat));
        nameView.setText(mData.getName());
        int count = mData.getUnreadCount();
        if (count > 0) {
            mHasRedDot = true;
            cornerNoCount.setVisibility(View.GONE);
            cornerLabel.setVisibility(View.VISIBLE);
            cornerLabel.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            mHasRedDot = false;
            cornerNoCount.setVisibility(View.GONE);
            cornerLabel.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mData.getLastMsgContent())) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(mData.getLastMsgContent());
        } else {
            descView.setVisibility(View.GONE);

        }
        if (1 == mData.getDndType()) {
            ignoreView.setImageResource(R.drawable.gcsdk_msg_no_remind);
            if (count > 0) {
                cornerNoCount.setVisibility(View.VISIBLE);
                cornerLabel.setVisibility(View.GONE);
            }
        } else if (2 == mData.getDndType()) {
            ignoreView.setImageResource(R.drawable.gcsdk_msg_no_more_receive);
        } else {
            ignoreView.setVisibility(View.GONE);
        }
    }

    public void setRead() {
        if (mHasRedDot) {
            mHasRedDot = false;
            cornerLabel.setVisibility(View.GONE);
            cornerNoCount.setVisibility(View.GONE);
            if ("interactive".equalsIgnoreCase(mData.getKey())) {
                // interactive
                RedDotManager.getInstance().reduceMsgCount(mData.getUnreadCount(), 312);
            } else {
                RedDotManager.getInstance().reduceMsgCount(mData.getUnreadCount(), 311);
            }
        }
    }
}
