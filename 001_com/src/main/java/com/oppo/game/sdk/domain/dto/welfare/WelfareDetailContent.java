/*
 * Describes one content module as a title, a type string, a sort number and a list of
 * WelfareDetailProp entries, built by the four-argument constructor or left empty and filled
 * through setters.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import io.protostuff.Tag;

import java.util.List;

public class WelfareDetailContent {
    // 模块标题
    @Tag(1)
    private String title;
    // 模块的外层内容
    @Tag(4)
    private List<WelfareDetailProp> props;
    // 便于排序
    @Tag(3)
    private int sort;
    // 模块的类型
    @Tag(2)
    private String contentType;

    public WelfareDetailContent(String title, List<WelfareDetailProp> props, int sort, String contentType) {
        this.title = title;
        this.props = props;
        this.sort = sort;
        this.contentType = contentType;
    }

    public WelfareDetailContent() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<WelfareDetailProp> getProps() {
        return props;
    }

    public void setProps(List<WelfareDetailProp> props) {
        this.props = props;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
