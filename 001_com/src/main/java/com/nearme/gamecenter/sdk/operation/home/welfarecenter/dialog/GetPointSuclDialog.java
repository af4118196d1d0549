/*
 * Shows the points gained from a welfare claim with an optional description, plus two actions: one
 * opens the mall route and closes the dialog, the other only closes it. handleResult stores the
 * point value and the description, and onBindView then formats them, so it has to run before
 * binding.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.operation.R;

public class GetPointSuclDialog extends BaseReceiveDialog {

    private TextView descView;
    private TextView pointView;

    private String descText;

    private String pointValue;

    @Override
    public View createContentView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.gcsdk_layout_get_point_suc_dialog, null);

        descView = (TextView) root.findViewById(R.id.gcsdk_tv_wel_desc);
        pointView = (TextView) root.findViewById(R.id.gcsdk_receive_dialog_point_tv);

        return root;
    }

    @Override
    protected void onBindView(View contentView) {
        super.onBindView(contentView);
        getTitleView().setText(R.string.gcsdk_get_welfare_result_title);
        if (!TextUtils.isEmpty(descText)) {
            descView.setText(descText);
        }
        if (!TextUtils.isEmpty(pointValue)) {
            // Removes the integral unit text from the value and adds a plus sign in front: a value
            // of 50 followed by that unit text becomes "+50".
            String pointContent = "+" + pointValue.replace(pointView.getContext().getText(R.string.gcsdk_my_property_integral), "");
            pointView.setText(pointContent);
        }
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
    View.OnClickListener createLeftListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the mall route from the plugin context with the jump_scene and goback
                // extras, then dismisses this dialog.
                new ActivityRouteBuilder(GetPointSuclDialog.this.getPlugin(), "oaps://gc/mall?p=3&f=4")
                        .putExtra("jump_scene", "/home/selected")
                        .putExtra("goback", "1")
                        .start();
                GetPointSuclDialog.this.dismiss();
            }
        };
    }

    @Override
    View.OnClickListener createRightListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetPointSuclDialog.this.dismiss();
            }
        };
    }

    @Override
    public void handleResult(String... params) {
        // The first parameter is the point value and replaces the stored one only when non-null;
        // the second becomes the description even when it is null, and binding then skips it.
        if (params != null) {
            if (params.length > 0) {
                if (params[0] != null) {
                    pointValue = params[0];
                }
            }
            if (params.length > 1) {
                descText = params[1];
            }
        }
    }
}
