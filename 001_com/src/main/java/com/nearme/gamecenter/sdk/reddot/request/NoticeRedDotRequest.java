package com.nearme.gamecenter.sdk.reddot.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.oppo.game.helper.domain.vo.NoticeReddotVO;

/**
 * Asks the server for the notice red dots of the signed-in user: token, game type and the number
 * of tabs are sent in the body; the answer is a {@link NoticeReddotVO}.
 */
public class NoticeRedDotRequest extends BodyRequest {

  private final Body body = new Body();

  public NoticeRedDotRequest(String token, String gameType, int tabSize) {
    body.token = token;
    body.gameType = gameType;
    body.tabSize = tabSize;
  }

  @Override
  public Object getRequestBody() {
    return body;
  }

  @Override
  public String getUrl() {
    return ApiUrls.REDDOT_URL;
  }

  @Override
  public Class<?> getResultDtoClass() {
    return NoticeReddotVO.class;
  }

  /** The request body. */
  public static class Body {
    public String token;
    public String gameType;
    public int tabSize;
  }
}
