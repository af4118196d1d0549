/*
 * Checks that RealNamePresenter.verify, given an empty name, shows the no-name toast and answers
 * neither callback method. The callback only records what it gets into a list, so after the call
 * the test reads the latest toast and the list, with no server involved.
 */
package com.nearme.gamecenter.sdk.operation.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.ui.dialog.RealNameVerifyType;
import com.nearme.gamecenter.sdk.operation.verify.presenter.RealNamePresenter;
import com.oppo.game.sdk.domain.dto.realname.RealNameAuthenticationResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Submitting the real-name dialog with the name left empty (what its submit button hands on to
 * RealNamePresenter.verify) asks for the name and answers nothing: no request is made.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameEmptyNameTest {

    @Test
    public void emptyNameIsAskedFor() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.init(app);
        final List<Object> answers = new ArrayList<>();

        // The name is the empty string while the id number is filled in, so only the name check
        // can stop the call.
        new RealNamePresenter(app).verify(app, "", "110101199001011234",
                new ResultCallback<RealNameAuthenticationResp, VerifyResult>() {
                    @Override
                    public void onSuccess(RealNameAuthenticationResp result) {
                        answers.add(result);
                    }

                    @Override
                    public void onFailure(VerifyResult error) {
                        answers.add(error);
                    }
                }, RealNameVerifyType.SYSTEM_REAL_NAME);

        // The expected text is read from the same application's resources, so the check follows
        // the string resource rather than a fixed wording.
        assertEquals(app.getString(R.string.gcsdk_realname_no_name), ShadowToast.getTextOfLatestToast());
        // Both callback methods add to answers, so an empty list shows that verify returned
        // without reporting either success or failure.
        assertTrue(answers.isEmpty());
    }
}
