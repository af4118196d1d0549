/*
 * Handles a click on the face-verification-failed dialog: it dispatches a share-pay result with a
 * face-recognition-closed message for this activity's pay id, tells the view model, then finishes
 * the activity.
 */
package com.nearme.gamecenter.sdk.pay.share

import com.nearme.gamecenter.sdk.pay.facerecognition.FaceVerifyFailedDialog
import com.nearme.gamecenter.sdk.pay.share.helper.ShareDialogHelper

class PayShareFaceVerifyListener(private val activity: PayShareActivity) : FaceVerifyFailedDialog.OnDialogClickListener {


    override fun onClick() {
        // 人脸取消
        SharePayCallbackManager.dispatch(ShareDialogHelper.buildResult(PayShareActivity.getPayIdOf(activity), "关闭人脸识别"))
        PayShareActivity.viewModelOf(activity).onFaceVerifyClosed()
        activity.finish()
    }

}
