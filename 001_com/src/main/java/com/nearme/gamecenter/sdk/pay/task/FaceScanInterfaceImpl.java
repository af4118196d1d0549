/*
 * Launches face recognition ahead of a payment. doFace first registers a relay callback with
 * FaceScanActivity under the bean's ticket, then routes to the face-recognition screen with the
 * token, package and bean as extras.
 */
package com.nearme.gamecenter.sdk.pay.task;

import android.content.Context;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.sdk.common.model.biz.FaceScanBean;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;
import com.nearme.gamecenter.sdk.framework.interactive.FaceScanInterface;
import com.nearme.gamecenter.sdk.pay.facerecognition.FaceScanActivity;

public class FaceScanInterfaceImpl implements FaceScanInterface {
    @Override
    public void doFace(Context context, String token, String pkg,
        FaceScanBean faceScanBean, final ResultCallback callback) {
        // Relay that forwards each success or failure code and message unchanged to the caller's
        // callback.
        ResultCallback resultCallbackImpl = new ResultCallback() {
            @Override public void onSuccess(int code, String msg) {
                callback.onSuccess(code, msg);
            }

            @Override public void onFailed(int code, String msg) {
                callback.onFailed(code, msg);

            }
        };
        // Registered before the screen starts, so a callback is already stored under this ticket
        // when the activity runs.
        FaceScanActivity.addResultCallback(faceScanBean.getTicket(), resultCallbackImpl);
        new ActivityRouteBuilder(context, "games://sdk/face_recognition_before_pay")
            .putExtra("PARAM_FACE_TOKEN", token)
            .putExtra("PARAM_FACE_PACKAGE", pkg)
            .putExtra("PARAM_FACE_BEAN", faceScanBean)
            .start();
    }
}
