/*
 * Extends ResultDto with a string data payload and its own preset code and message results. These
 * presets are separate objects from the same-coded ResultDto presets, and neither class overrides
 * equals, so results should be compared by getCode rather than by identity.
 */
package com.oppo.cdo.common.domain.dto;

import io.protostuff.Tag;

public class ReportResultDto extends ResultDto {
    public static final ReportResultDto SUCCESS = new ReportResultDto("200", "ok");
    public static final ReportResultDto ILLEGAL_CONTENT = new ReportResultDto("405", "非法内容");
    public static final ReportResultDto NOT_LOGIN = new ReportResultDto("401", "用户未登录");
    public static final ReportResultDto INTERNAL_ERROR = new ReportResultDto("500", "内部服务错误");
    public static final ReportResultDto ILLEGAL_USER = new ReportResultDto("402", "非法用户");
    public static final ReportResultDto COMMENT_CLOSED = new ReportResultDto("600", "已暂时关闭评论");
    public static final ReportResultDto RES_COMMENT_CLOSED = new ReportResultDto("601", "应用已关闭评论");
    public static final ReportResultDto COMMENT_AUDITING = new ReportResultDto("602", "评论审核中，不能更新");
    public static final ReportResultDto APP_OFFLINE = new ReportResultDto("603", "应用已下线");

    /**
     * Tag 11 stays clear of tags 1 and 2, which the inherited code and msg fields use.
     */
    @Tag(11)
    private String data;

    public ReportResultDto() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


    public ReportResultDto(String code, String msg) {
        super(code, msg);
    }
}
