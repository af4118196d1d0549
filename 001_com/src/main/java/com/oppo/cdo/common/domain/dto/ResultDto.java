/*
 * Carries a string status code and message, with preset shared instances for common outcomes such
 * as "200" ok and "500". Codes are strings, so callers compare them with String.equals, not as
 * numbers.
 */
package com.oppo.cdo.common.domain.dto;

import io.protostuff.Tag;

public class ResultDto {
    public static final ResultDto SUCCESS = new ResultDto("200", "ok");
    public static final ResultDto ILLEGAL_CONTENT = new ResultDto("405", "非法内容");
    public static final ResultDto NOT_LOGIN = new ResultDto("401", "用户未登录");
    public static final ResultDto INTERNAL_ERROR = new ResultDto("500", "内部服务错误");
    public static final ResultDto ILLEGAL_USER = new ResultDto("402", "非法用户");
    public static final ResultDto COMMENT_CLOSED = new ResultDto("600", "已暂时关闭评论");
    public static final ResultDto RES_COMMENT_CLOSED = new ResultDto("601", "应用已关闭评论");
    public static final ResultDto COMMENT_AUDITING = new ResultDto("602", "评论审核中，不能更新");
    public static final ResultDto APP_OFFLINE = new ResultDto("603", "应用已下线");

    /**
     * Subclass ReportResultDto inherits tags 1 and 2 and adds its own field at tag 11, so these
     * numbers must not be reused there.
     */
    @Tag(1)
    private String code;

    @Tag(2)
    private String msg;

    /**
     * Leaves code and msg null until the setters are called.
     */
    public ResultDto() {
    }

    public ResultDto(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Subclasses that don't override this, such as ReportResultDto, print under the ResultDto
        // name and omit their own fields.
        return "ResultDto{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
