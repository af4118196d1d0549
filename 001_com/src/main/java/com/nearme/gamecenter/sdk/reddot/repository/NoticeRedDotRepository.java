/*
 * Fetches notice red-dot data by packing the caller's arguments into a request and sending it
 * through the shared network manager.
 */
package com.nearme.gamecenter.sdk.reddot.repository;

import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.reddot.request.NoticeRedDotRequest;
import com.oppo.game.helper.domain.vo.NoticeReddotVO;

public class NoticeRedDotRepository implements NoticeRedDotDataSource {

  /**
   * The call returns at once; the NoticeReddotVO result or failure arrives later through
   * netCallback.
   */
  public void requestNoticeRedDot(String token, String gameType, int tabSize, NetCallback<NoticeReddotVO> netCallback) {
    NoticeRedDotRequest request = new NoticeRedDotRequest(token, gameType, tabSize);
    GcSdkNetBizManager.getInstance().sendBodyRequest(request, netCallback);
  }


}
