/*
 * Holds the result of creating an order: order_id, real_pid, currency, the ints product_type and
 * amount, and two separate strings, extra and resp_extra. It has plain accessors only, and the
 * ints read as 0 when never set.
 */
package com.talrovio.onesdk.http.response.bean;

public class OSCreateOrderBean {
    private String order_id;
    private String real_pid;
    private String currency;
    private int product_type;
    /**
     * An int like the amount set on ReqSDKOrderParams; no unit or scale is applied here.
     */
    private int amount;
    private String resp_extra;
    private String extra;

    public String getResp_extra() {
        return resp_extra;
    }

    public void setResp_extra(String resp_extra) {
        this.resp_extra = resp_extra;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getReal_pid() {
        return real_pid;
    }

    public void setReal_pid(String real_pid) {
        this.real_pid = real_pid;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Leaves out resp_extra and wraps the int fields in quotes as well, so amount 99 prints as
     * amount='99'.
     */
    @Override
    public String toString() {
        return "OSCreateOrderBean{" +
                "order_id='" + order_id + '\'' +
                ", real_pid='" + real_pid + '\'' +
                ", currency='" + currency + '\'' +
                ", product_type='" + product_type + '\'' +
                ", amount='" + amount + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
