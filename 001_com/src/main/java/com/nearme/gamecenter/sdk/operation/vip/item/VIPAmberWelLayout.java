/*
 * Shows a tappable title and a three-column grid of VIPAmberWelItem cards, one card per entry of
 * the bound response's amber welfare list. Each bind clears the grid and builds fresh cards in
 * list order, giving each its 1-based position as its tag and this view's activity before handing
 * it its DTO. Tapping the title logs a statistic and routes to the full welfare page.
 */
package com.nearme.gamecenter.sdk.operation.vip.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.UriUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.amber.AmberWelfareResp;

import java.util.HashMap;
import java.util.Map;

public class VIPAmberWelLayout extends BaseView<AmberWelfareResp> {

    private GridLayout cardContainer;
    private FrameLayout titleContainer;

    public VIPAmberWelLayout(Context context) {
        super(context);
    }

    public VIPAmberWelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VIPAmberWelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup mainLayout) {
        View root = inflater.inflate(R.layout.gcsdk_vip_amber_wel_layout, this, true);
        cardContainer = root.findViewById(R.id.gcsdk_item_vip_amber_wel_card_container);
        titleContainer = root.findViewById(R.id.gcsdk_item_vip_amber_wel_title_container);
        return root;
    }

    @Override
    public void onBindData(View view, AmberWelfareResp amberWelfareDto) {
        // The card list is read through mData, not through the parameter.
        refreshCards();

        titleContainer.setOnClickListener(this::openMoreWelfarePage);
    }


    private void openMoreWelfarePage(View view) {
        Map<String, String> loger=new HashMap<>();
        loger.put(BuilderMap.VIP_LV_PAIR.first, BuilderMap.VIP_LV_PAIR.second);
        StatisticsEnum.statistics(StatisticsEnum.VIP_AMBER_MORE_WELFARE_CLICK, loger);
        // Logs the click first, then starts the route with an enterMod parameter and scene, module
        // and page extras.
        new ActivityRouteBuilder(mActivity, UriUtil.appendQueryParam("oaps://gc/vip/welfare", "enterMod", "Welfare1_2"))
                .putString("jump_scene", "/home")
                .putString("module_id", "0")
                .putString("page_id", "100").start();
    }


    /**
     * Row count is ceil(size / 3): 7 entries give 3 rows holding indices 0-2, 3-5 and 6, and the
     * inner loop breaks at index 7; an empty list gives 0 rows and no cards.
     */
    private void refreshCards() {
        // Cleared first so a rebind does not append a second set of cards.
        cardContainer.removeAllViews();

        cardContainer.setColumnCount(3);
        int rows = (int) Math.ceil(mData.getAmberWelfareList().size() / 3.0);
        cardContainer.setRowCount(rows);

        for (int i = 0; i < cardContainer.getRowCount(); i++) {
            GridLayout.Spec rowSpec = GridLayout.spec(i, 1, GridLayout.FILL);
            for (int j = 0; j < cardContainer.getColumnCount(); j++) {
                int index = i * 3 + j;
                if (index >= mData.getAmberWelfareList().size()) {
                    break;
                }
                GridLayout.Spec colspec = GridLayout.spec(j, 1, GridLayout.FILL);
                VIPAmberWelItem welItem = new VIPAmberWelItem(getContext());
                // Tag and activity are set before setData so the card's exposure statistic already
                // sees its position and a received award can open its dialog.
                welItem.setTag(index + 1);
                welItem.setParentActivity(mActivity);
                welItem.setData(mData.getAmberWelfareList().get(index));

                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.rowSpec = rowSpec;
                layoutParams.columnSpec = colspec;
                cardContainer.addView(welItem, layoutParams);
            }
        }
    }
}
