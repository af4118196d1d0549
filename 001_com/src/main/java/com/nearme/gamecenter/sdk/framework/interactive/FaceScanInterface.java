/*
 * Starts a face scan for a token and package and reports through a raw ResultCallback. The three
 * PARAM_ keys are string constants whose values equal their own names.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

import android.content.Context;

import com.nearme.game.sdk.common.model.biz.FaceScanBean;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;

public interface FaceScanInterface {
    String PARAM_FACE_BEAN = "PARAM_FACE_BEAN";
    String PARAM_FACE_TOKEN = "PARAM_FACE_TOKEN";
    String PARAM_FACE_PACKAGE = "PARAM_FACE_PACKAGE";

    void doFace(Context context, String token, String pkg, FaceScanBean tempFaceScan,
                ResultCallback faceScanCallback);
}
