/*
 * Describes one order record with ten protostuff fields tagged 1 to 10: an order id, game name,
 * discount detail, price, item name, order and trade status codes, payment way, pay time and a
 * status message. Accessors store and return values unchanged. toString builds its text with a
 * StringBuffer and labels the values in Chinese.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import io.protostuff.Tag;

public class OrderEntityDto {
        @Tag(1)
        private String orderId;// 订单Id
        @Tag(2)
        private String appName;//游戏名
        /**
         * discountDetail is an int and reads as 0 when unset.
         */
        @Tag(3)
        private int discountDetail;
        /**
         * price is a double, so binary rounding applies; for example, 0.1 + 0.2 yields
         * 0.30000000000000004, which matters when amounts are summed or compared for equality.
         */
        @Tag(4)
        private double price;//交易金额
        @Tag(5)
        private String itemName;//商品
        /**
         * orderStatus and tradeStatus are two separate int codes, each 0 when unset, and this
         * class does not define what their values mean.
         */
        @Tag(6)
        private int orderStatus;//订单状态
        @Tag(7)
        private int tradeStatus;//交易状态
        @Tag(8)
        private String paymentWay;//支付方式
        /**
         * payTime is kept as a string, so its format is whatever the producer wrote, and sorting
         * or comparing times needs parsing by the caller.
         */
        @Tag(9)
        private String payTime;//交易时间
        @Tag(10)
        private String statusMsg;//交易状态描述

        public String getOrderId() {
                return orderId;
        }

        public void setOrderId(String orderId) {
                this.orderId = orderId;
        }

        public String getAppName() {
                return appName;
        }

        public void setAppName(String appName) {
                this.appName = appName;
        }

        public int getDiscountDetail() {
                return discountDetail;
        }

        public void setDiscountDetail(int discountDetail) {
                this.discountDetail = discountDetail;
        }

        public double getPrice() {
                return price;
        }

        public void setPrice(double price) {
                this.price = price;
        }

        public String getItemName() {
                return itemName;
        }

        public void setItemName(String itemName) {
                this.itemName = itemName;
        }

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

        public String getPaymentWay() {
                return paymentWay;
        }

        public void setPaymentWay(String paymentWay) {
                this.paymentWay = paymentWay;
        }

        public String getPayTime() {
                return payTime;
        }

        public void setPayTime(String payTime) {
                this.payTime = payTime;
        }

        public String getStatusMsg() {
                return statusMsg;
        }

        public void setStatusMsg(String statusMsg) {
                this.statusMsg = statusMsg;
        }

        /**
         * Each value is appended as is, so a null field prints as the text null.
         */
        @Override
        public String toString() {
                return new StringBuffer("OrderQueryResultDto{")
                    .append("游戏名 = ").append(appName)
                    .append(", 交易金额 =").append("'").append(price).append('\'')
                    .append(", 订单状态 =").append("'").append(orderStatus).append('\'')
                    .append(", 交易状态 =").append("'").append(tradeStatus).append('\'')
                    .append(", 商品 =").append("'").append(itemName).append('\'')
                    .append(", 支付方式 =").append(paymentWay).append('\'')
                    .append(", 交易单号 =").append(orderId).append('\'')
                    .append(", 交易时间 =").append(payTime).append('\'')
                    .append(", 交易状态描述 =").append(statusMsg).append('\'')
                    .append('}')
                    .toString();
        }
}
