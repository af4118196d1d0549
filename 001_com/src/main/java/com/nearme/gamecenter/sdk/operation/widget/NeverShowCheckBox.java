/*
 * Stores a never-show-again choice for a rebate activity in shared preferences. Binding attaches
 * the change listener first and then applies the data's neverShow state. The listener writes to
 * the preferences on each change of state.
 */
package com.nearme.gamecenter.sdk.operation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.model.NeverShowData;

import java.util.Date;

public class NeverShowCheckBox extends BaseView<NeverShowData> {

    /**
     * Set during binding and null until onBindData runs.
     */
    CheckBox mNoMoreShowCheckBox = null;

    public NeverShowCheckBox(Context context) {
        super(context);
    }

    public NeverShowCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeverShowCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.gcsdk_never_show_checkbox, this, true);
    }

    @Override
    public void onBindData(View view, final NeverShowData data) {

        mNoMoreShowCheckBox = view.findViewById(R.id.gcsdk_page_no_more_show);

        // Checking saves the current time and the activity id. The per-type flag is set to true
        // only when the same activity id was already stored, so the first check for a new activity
        // writes false. Example: with id A stored, checking for activity A sets the flag to true,
        // while checking for B sets it to false and stores B.
        mNoMoreShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPrefsHelper.getInstance().putLong("NO_MORE_SHOW_DATEREBATE", new Date().getTime());
                    if (data.activityId.equals(SharedPrefsHelper.getInstance().getString("NO_MORE_SHOW_IDREBATE"))) {
                        SharedPrefsHelper.getInstance().putBoolean("NO_MORE_SHOW_THIS_ACTIVITY" + data.activityType, true);
                    } else {
                        SharedPrefsHelper.getInstance().putBoolean("NO_MORE_SHOW_THIS_ACTIVITY" + data.activityType, false);
                    }
                    SharedPrefsHelper.getInstance().putString("NO_MORE_SHOW_IDREBATE", data.activityId);
                } else {
                    // Unchecking clears the saved date and id. The per-type flag removed is the
                    // one for this activity's type.
                    SharedPrefsHelper.getInstance().remove("NO_MORE_SHOW_DATEREBATE");
                    SharedPrefsHelper.getInstance().remove("NO_MORE_SHOW_IDREBATE");
                    SharedPrefsHelper.getInstance().remove("NO_MORE_SHOW_THIS_ACTIVITY" + data.activityType);
                }
            }
        });

        // The listener is attached before this call, so if neverShow differs from the box's
        // current state the call fires it. The preferences are then written or cleared as if the
        // user had toggled the box.
        mNoMoreShowCheckBox.setChecked(data.neverShow);
    }
}
