package com.nearme.gamecenter.sdk.operation.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.initialize.service.task.ContextInitTask;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay login guide as LoginGuideProcessor opens it for an expired login (dialog type 4): the
 * renew dialog shows, and its login button answers 1 and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PayGuideLoginActivityTest {

    /** The plug-in service's start steps: its context, then the service and route bindings. */
    private static void startPlugin(android.content.Context app) {
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
    }

    @Test
    public void renewLoginAnswersOne() {
        startPlugin(RuntimeEnvironment.getApplication());
        final List<Integer> answers = new ArrayList<>();
        PayGuideLoginActivity.setCallback(new ResultCallback<Integer, String>() {
            @Override
            public void onSuccess(Integer result) {
                answers.add(result);
            }

            @Override
            public void onFailure(String error) {
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayGuideLoginActivity.class)
                .putExtra("login_guide_dialog_type", 4)
                .putExtra("PARAM_PAY_TYPE", 7008);

        PayGuideLoginActivity activity = Robolectric.buildActivity(PayGuideLoginActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View login = dialog.findViewById(R.id.gcsdk_base_new_style_dialog_column_right_btn);
        login.performClick();

        assertEquals(1, answers.size());
        assertEquals(Integer.valueOf(1), answers.get(0));
        assertTrue(activity.isFinishing());
    }
}
