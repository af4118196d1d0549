/*
 * Extends ResultDto with one page of orders, tagged 11 to 15: a page count, a list of
 * OrderEntityDto, an end flag, an FAQ link and an order list link.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class OrderListDto extends ResultDto {
    @Tag(11)
    private int pageCount;

    @Tag(12)
    private List<OrderEntityDto> entityList;

    /**
     * The field is named isEnd, but its accessors are isEnd() and setEnd(), so bean-style tools
     * that derive property names see a property called end.
     */
    @Tag(13)
    private boolean isEnd;

    @Tag(14)
    private String faqUrl;

    @Tag(15)
    private String orderListUrl; //订单列表链接

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Returns the stored list, not a copy, and returns null until setEntityList is called.
     */
    public List<OrderEntityDto> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<OrderEntityDto> entityList) {
        this.entityList = entityList;
    }

    public  OrderListDto(String code, String message){
        super(code, message);
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public OrderListDto() { }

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
