/*
 * Describes one red-dot report call. The constructor fills a NoticeReddotReportReq, and the
 * network layer then reads the body, URL, result class and header from the overrides below.
 */
package com.nearme.gamecenter.sdk.reddot.request;

import android.util.Pair;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.oppo.game.helper.domain.req.NoticeReddotReportReq;
import com.oppo.game.helper.domain.vo.HelperResultDto;

public class NoticeRedDotReportRequest extends BodyRequest {

  String token;
  String pkgName;
  NoticeReddotReportReq reportReq;

  /**
   * The token and package name are kept both in fields and inside the report object. The type
   * argument becomes the act type.
   */
  public NoticeRedDotReportRequest(String token, String pkgName, String type, String messageId) {
    this.token = token;
    this.pkgName = pkgName;
    reportReq = new NoticeReddotReportReq();
    reportReq.setToken(token);
    reportReq.setPkgName(pkgName);
    reportReq.setActType(type);
    reportReq.setMessageId(messageId);
  }

  @Override
  public Object getRequestBody() {
    // The same report object built in the constructor is sent each time.
    return reportReq;
  }

  @Override
  public String getUrl() {
    return ApiUrls.NOTICE_RED_DOT_REPORT_URL;
  }

  @Override
  public Class<?> getResultDtoClass() {
    // Replies are parsed into HelperResultDto.
    return HelperResultDto.class;
  }

  /**
   * Asks for a protostuff-encoded UTF-8 reply. BuilderMap.FieldEntry has to be a Pair for this
   * return type to compile.
   */
  @Override
  public Pair<String, String> getCustomHeader() {
    return new BuilderMap.FieldEntry(
        "Accept", "application/x2-protostuff; charset=UTF-8");
  }

}
