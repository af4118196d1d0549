/*
 * Renders a popup DTO as a combined limited-welfare card. onCreateView inflates the layout into
 * this view and caches the child widgets, and onBindData writes into those cached widgets, so the
 * two must run in that order. Binding sets the title and content, then shows either a list of
 * vouchers or the first gift package. Vouchers take precedence: a non-empty voucher list shows the
 * recycler and hides the package block, and otherwise a non-empty gift list does the reverse. When
 * both lists are null or empty, neither section's visibility is touched.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkRecyclerView;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter.CombineWelfareAdapter;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;
import com.oppo.game.sdk.domain.dto.popup.PopupGiftDto;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

public class CombineLimitedWelfareItem extends BaseView<PopupDto> implements View.OnClickListener{

    private ImageView appIcon;
    private TextView titleView;
    private TextView contentView;
    private GcsdkRecyclerView welfareRecyclerView;
    private CombineWelfareAdapter welfareAdapter;

    private LinearLayout packageContentLayout;
    private TextView packageNameView;
    private TextView packageContentView;
    private TextView packageValueView;
    private String jumpUrl;


    public CombineLimitedWelfareItem(Context context) {
        this(context, null);
    }

    public CombineLimitedWelfareItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombineLimitedWelfareItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view;
        // Because attachToRoot is true with this view as root, inflate returns this view itself,
        // so the lookups below and the background reset act on this view.
        view = inflater.inflate(R.layout.gcsdk_limited_welfare_combine_layout, this, true);
        appIcon = view.findViewById(R.id.gcsdk_icon_app);
        titleView = view.findViewById(R.id.gcsdk_title_tv);
        contentView = view.findViewById(R.id.gcsdk_content_tv);
        packageNameView = view.findViewById(R.id.gcsdk_package_name);
        packageContentView = view.findViewById(R.id.gcsdk_package_content);
        packageValueView = view.findViewById(R.id.gcsdk_package_value);

        welfareRecyclerView = view.findViewById(R.id.gcsdk_welfare_rv);
        packageContentLayout = view.findViewById(R.id.gcsdk_package_content_layout);
        // Resource id 0 removes any background from this view, leaving only what the inflated
        // children draw.
        view.setBackgroundResource(0);
        return view;
    }

    @Override
    public void onBindData(View root, PopupDto content) {
        titleView.setText(content.getTitle());
        contentView.setText(content.getContent());
        jumpUrl = content.getJumpUrl();

        // 福利依赖福利图标
        if (content.getVoucherList() != null && content.getVoucherList().size() > 0) {
            // Portrait stacks vouchers in a single vertical column. Landscape uses a four-column
            // grid where every item spans one cell, so six vouchers fill one row of four and a
            // second row of two.
            if (ScreenUtil.isPortrait()) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                welfareRecyclerView.setLayoutManager(layoutManager);
            } else {
                final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 1;
                    }
                });
                welfareRecyclerView.setLayoutManager(layoutManager);
            }
            // The adapter is built only on the first bind that has vouchers. Later binds reuse it
            // and only request a refresh, without passing the new list to it.
            if (welfareAdapter == null) {
                welfareAdapter = new CombineWelfareAdapter(getContext(), content.getVoucherList());
                welfareRecyclerView.setAdapter(welfareAdapter);
            } else {
                welfareAdapter.notifyDataSetChanged();
            }
            // The voucher branch shows only the recycler and hides the package block.
            welfareRecyclerView.setVisibility(View.VISIBLE);
            packageContentLayout.setVisibility(GONE);
        } else if (content.getGiftList() != null && content.getGiftList().size() > 0) {
            // 福利依赖礼包图标
            welfareRecyclerView.setVisibility(GONE);
            packageContentLayout.setVisibility(VISIBLE);
            // The icon view is only updated when a drawable comes back; otherwise it keeps
            // whatever it showed before.
            Drawable drawable = SdkUtil.getGameAppIcon(mActivity);
            if (drawable != null) {
                appIcon.setImageDrawable(drawable);
            }
            // Only the first gift is shown, even when the list holds several.
            PopupGiftDto popupGiftDto = content.getGiftList().get(0);
            packageNameView.setText(popupGiftDto.getGiftName());
            packageContentView.setText(popupGiftDto.getGiftContent());
            // The gift value is formatted into the gcsdk_package_value string resource.
            packageValueView.setText(getContext().getResources().getString(R.string.gcsdk_package_value, popupGiftDto.getGiftValue()));
        }
    }

    @Override
    public void onClick(View view) {
    }
}
