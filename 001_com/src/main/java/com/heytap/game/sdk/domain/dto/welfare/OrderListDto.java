/*
 * Carries one page of welfare order results on top of the common result code and message: the page
 * count, the order entries, an end-of-list flag and two URL strings. Protostuff serializes the
 * fields by their @Tag numbers, so renumbering or reusing a tag breaks reading of data written
 * with the old numbers.
 */
package com.heytap.game.sdk.domain.dto.welfare;

import com.oppo.game.sdk.domain.dto.welfare.OrderEntityDto;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class OrderListDto extends ResultDto {
    @Tag(11)
    private int pageCount;
    @Tag(12)
    private List<OrderEntityDto> entityList;
    @Tag(13)
    private boolean isEnd;
    @Tag(14)
    private String faqUrl;
    @Tag(15)
    private String orderListUrl;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<OrderEntityDto> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<OrderEntityDto> entityList) {
        this.entityList = entityList;
    }


    /**
     * Passes code and message to ResultDto; the page fields keep their defaults (0, null, false)
     * until they are set.
     */
    public OrderListDto(String code, String message) {
        super(code, message);
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public OrderListDto() {
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    public String getOrderListUrl() {
        return orderListUrl;
    }

    public void setOrderListUrl(String orderListUrl) {
        this.orderListUrl = orderListUrl;
    }
}
