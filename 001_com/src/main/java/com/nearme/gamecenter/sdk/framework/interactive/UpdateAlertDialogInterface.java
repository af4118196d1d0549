/*
 * Fluent dialog contract: newInstance and setCommitCallback return the interface, so these calls
 * can chain before show is called with a FragmentManager and a tag.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

import android.app.FragmentManager;
import android.view.View;

/**
 * 版本更新弹窗接口
 */
public interface UpdateAlertDialogInterface {
    void dismiss();

    UpdateAlertDialogInterface newInstance();

    UpdateAlertDialogInterface setCommitCallback(View.OnClickListener listener);

    void show(FragmentManager manager, String TAG);
}
