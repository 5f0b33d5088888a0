/*
 * Lists the three outcomes of PrivacyManager.showPrivacy.
 */
package com.talrovio.onesdk.view.dialog;

public interface SwitchPrivacyListener {
    /**
     * 默认协议
     */
    void defaultPrivacy();
    /**
     * 升级协议
     */
    void updatePrivacy(String url,int version);

    /**
     * Called once the user has agreed and no newer version with an upgrade page exists.
     */
    void agreePrivacy();

}
