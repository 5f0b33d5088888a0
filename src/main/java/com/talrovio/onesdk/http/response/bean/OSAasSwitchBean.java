/*
 * Holds four on/off switches, one for each pairing of login or pay with real_name or addiction.
 * They are read through the is-prefixed getters, and none of them is derived or checked here.
 * Being primitive booleans, switches that are never set read as false rather than null.
 */
package com.talrovio.onesdk.http.response.bean;

public class OSAasSwitchBean {
    private boolean open_login_real_name;
    private boolean open_login_addiction;
    private boolean open_pay_real_name;
    private boolean open_pay_addiction;

    public boolean isOpen_login_real_name() {
        return open_login_real_name;
    }

    public void setOpen_login_real_name(boolean open_login_real_name) {
        this.open_login_real_name = open_login_real_name;
    }

    public boolean isOpen_login_addiction() {
        return open_login_addiction;
    }

    public void setOpen_login_addiction(boolean open_login_addiction) {
        this.open_login_addiction = open_login_addiction;
    }

    public boolean isOpen_pay_real_name() {
        return open_pay_real_name;
    }

    public void setOpen_pay_real_name(boolean open_pay_real_name) {
        this.open_pay_real_name = open_pay_real_name;
    }

    public boolean isOpen_pay_addiction() {
        return open_pay_addiction;
    }

    public void setOpen_pay_addiction(boolean open_pay_addiction) {
        this.open_pay_addiction = open_pay_addiction;
    }
}
