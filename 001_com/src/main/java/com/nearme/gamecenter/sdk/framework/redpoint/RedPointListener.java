/*
 * Callback that receives red-dot info lists grouped in a SparseArray under int keys.
 */
package com.nearme.gamecenter.sdk.framework.redpoint;

import android.util.SparseArray;

import com.oppo.game.sdk.domain.dto.reddot.ReddotInfo;

import java.util.List;

public interface RedPointListener {
    public void onGetRedPointMessage(SparseArray<List<ReddotInfo>> pMessages);
}
