/*
 * Carries the details of a single order as a result object that also holds ResultDto's code and
 * message. The fields cover game name, price, descriptive text, item, payment way, both order ids,
 * status codes, discount, refund and urge flags, a jump link and the pay time. Tags start at 11
 * and leave 20 and 21 unused, and they must stay distinct from any tag numbers ResultDto declares,
 * since one message carries both sets.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.Date;

public class SingleOrderResultDto extends ResultDto {
    /**
     * 游戏名称
     */
    @Tag(11)
    private String appName;

    /**
     * 交易金额
     */
    @Tag(12)
    private double itemPrice;
    /**
     * 交易信息
     */
    @Tag(13)
    private String orderMsg;
    /**
     * 商品
     */
    @Tag(14)
    private String itemName;
    /**
     * 支付方式
     */
    @Tag(15)
    private String paymentWay;
    /**
     * 交易单号
     */
    @Tag(16)
    private String orderId;

    /**
     * 订单状态
     */
    @Tag(17)
    private int orderStatus;

    /**
     * 交易状态
     */
    @Tag(18)
    private int tradeStatus;

    /**
     * 打折信息
     */
    @Tag(19)
    private int discountDetail;

    /**
     * 是否可退款
     */
    @Tag(22)
    private boolean refundAble = false;

    /**
     * 是否可催单
     */
    @Tag(25)
    private boolean canUrge;

    /**
     * CP订单号
     */
    @Tag(26)
    private String cpOrderId;

    /**
     * app跳转链接
     */
    @Tag(27)
    private String jumpUrl;

    /**
     * 支付时间
     */
    @Tag(28)
    private Date payTime;

    /**
     * Leaves every field at its Java default, for example 0 for the status codes, false for the
     * flags and null for the strings and payTime.
     */
    public SingleOrderResultDto() {
    }

    /**
     * Passes code and message up to ResultDto and leaves all order fields at their defaults, which
     * suits a reply that carries only a status.
     */
    public SingleOrderResultDto(String code, String message) {
        super(code, message);
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public boolean isCanUrge() {
        return canUrge;
    }

    public void setCanUrge(boolean canUrge) {
        this.canUrge = canUrge;
    }
    /**
     * The urgeStatus and urgeContent fields these accessors use are declared further down, which
     * Java allows; their tags 23 and 24 sit between refundAble's 22 and canUrge's 25.
     */
    public boolean isUrgeStatus() {
        return urgeStatus;
    }

    public void setUrgeStatus(boolean urgeStatus) {
        this.urgeStatus = urgeStatus;
    }

    /**
     * 是否催货
     */
    @Tag(23)
    private boolean urgeStatus;

    /**
     * 催货内容
     */
    @Tag(24)
    private String urgeContent;

    public String getUrgeContent() {
        return urgeContent;
    }

    public void setUrgeContent(String urgeContent) {
        this.urgeContent = urgeContent;
    }

    public int getDiscountDetail() {
        return discountDetail;
    }

    public void setDiscountDetail(int discountDetail) {
        this.discountDetail = discountDetail;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * itemPrice is a double, so decimal amounts are not stored exactly; for example, 0.1 + 0.2
     * gives 0.30000000000000004, so summing prices or comparing them with == can differ by a tiny
     * fraction.
     */
    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(String paymentWay) {
        this.paymentWay = paymentWay;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderMsg() {
        return orderMsg;
    }

    public void setOrderMsg(String orderMsg) {
        this.orderMsg = orderMsg;
    }

    /**
     * orderStatus and tradeStatus are plain int codes whose meanings this class does not define,
     * and an unset one reads as 0.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public boolean isRefundAble() {
        return refundAble;
    }

    public void setRefundAble(boolean refundAble) {
        this.refundAble = refundAble;
    }

    /**
     * Prints ten of the business fields with Chinese labels: name, price, message, both statuses,
     * discount, item, payment way and both order ids. The refund and urge fields, jump link, pay
     * time, and ResultDto's code and message are left out, so log lines built from this lack those
     * values.
     */
    @Override
    public String toString() {
        return new StringBuffer("OrderQueryResultDto{")
                .append("游戏名 = ").append(appName)
                .append(", 交易金额 ='").append(itemPrice).append('\'')
                .append(", 交易信息 ='").append(orderMsg).append('\'')
                .append(", 订单状态 ='").append(orderStatus).append('\'')
                .append(", 交易状态 ='").append(tradeStatus).append('\'')
                .append(", 打折信息 ='").append(discountDetail).append('\'')
                .append(", 商品 ='").append(itemName).append('\'')
                .append(", 支付方式 =").append(paymentWay).append('\'')
                .append(", 交易单号 =").append(orderId).append('\'')
                .append(", CP订单号 =").append(cpOrderId).append('\'')
                .append('}').toString();
    }
}
