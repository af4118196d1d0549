/*
 * Shows a receive-result dialog: a title from gcsdk_get_welfare_result_title, a "+points" line and
 * a fixed description taken from a string resource. The right button dismisses and the left button
 * is hidden.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.operation.R;

public class GetEnergySucDialog extends BaseReceiveDialog  {


    private String pointsText;
    private String descText;
    private TextView descView;
    private TextView pointsView;


    @Override
    public View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gcsdk_layout_get_point_suc_dialog, null);
        descView = (TextView) view.findViewById(R.id.gcsdk_tv_wel_desc);
        pointsView = (TextView) view.findViewById(R.id.gcsdk_receive_dialog_point_tv);
        return view;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        getTitleView().setText(R.string.gcsdk_get_welfare_result_title);
        // Empty text leaves the layout's default in each view.
        if (!TextUtils.isEmpty(descText)) {
            descView.setText(descText);
        }
        if (!TextUtils.isEmpty(pointsText)) {
            // The unit text from gcsdk_my_property_integral is removed and a plus sign is added,
            // so "20" followed by that unit shows as "+20".
            String pointsLabel = "+" + pointsText.replace(pointsView.getContext().getText(R.string.gcsdk_my_property_integral), "");
            pointsView.setText(pointsLabel);
        }
    }

    @Override
    View.OnClickListener createLeftListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes to the shop with the jump_scene and goback extras, then dismisses.
                new ActivityRouteBuilder(getPlugin(), "oaps://gc/mall?p=3&f=4")
                        .putExtra("jump_scene", "/home/selected")
                        .putExtra("goback", "1").start();
                dismiss();
            }
        };
    }

    @Override
    View.OnClickListener createRightListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
    }

    @Override
    int getLeftTextRes() {
        return 0;
    }

    @Override
    int getRightTextRes() {
        return 0;
    }

    @Override
    public void handleResult(String... results) {
        // A null array or a null first element keeps the earlier points text. The description is
        // set in every case.
        if (results != null && results.length > 0) {
            if (results[0] != null) {
                pointsText = results[0];
            }
        }
        descText = getContext().getString(R.string.gcsdk_check_in_energy_shop);
    }

    @Override
    public boolean isLeftButtonHidden() {
        return true;
    }
}
