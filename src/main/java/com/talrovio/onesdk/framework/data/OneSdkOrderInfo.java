/*
 * Plain holder for one order: a server order id, a second "real" id and an integer price, each
 * read and written through its own getter and setter with no checks or conversion.
 */
package com.talrovio.onesdk.framework.data;

/**
 * 订单系结构体
 */
public class OneSdkOrderInfo {
    /**
     * 服务器订单号
     */
    private String order_id;
    /**
     * 真实订单号
     */
    private String real_id;
    /**
     * 价格
     */
    private int price;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getReal_id() {
        return real_id;
    }

    public void setReal_id(String real_id) {
        this.real_id = real_id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
