// Stand-in for the vivo union SDK (com.vivo.unionsdk.open), a sign-in and billing service not served here.
// Only the members VivoImpl uses.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String uid, String authToken);

    void onVivoAccountLogout(int vivoAccountState);

    void onVivoAccountLoginCancel();
}
