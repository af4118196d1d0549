/*
 * Declares the three popup-fetch operations: two high-priority popup queries, one limited to a
 * single popup type, and a combined popup list query, each reporting through a DtoCallback.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog.repository;

import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.game.sdk.domain.dto.popup.ComplexPopupDto;
import com.oppo.game.sdk.domain.dto.popup.HighPriorityPopupDto;

/**
 * 弹窗对应请求的仓库
 */
public interface DialogListDataSource {

    public void requestHighPriorityPopup(String token, DtoCallback<HighPriorityPopupDto> callback);

    public void requestHighPriorityPopup(String token, int popType, DtoCallback<HighPriorityPopupDto> callback);

    public void requestCombineDialogList(String ignoredAdDtos, String token,
            DtoCallback<ComplexPopupDto> callback);
}
