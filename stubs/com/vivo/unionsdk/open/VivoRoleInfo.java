// Stand-in for the vivo union SDK (com.vivo.unionsdk.open), a sign-in and billing service not served here.
// Only the members VivoImpl uses.
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    private final String mRoleId;
    private final String mRoleLevel;
    private final String mRoleName;
    private final String mServiceAreaId;
    private final String mServiceAreaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        mRoleId = roleId;
        mRoleLevel = roleLevel;
        mRoleName = roleName;
        mServiceAreaId = serviceAreaId;
        mServiceAreaName = serviceAreaName;
    }

    @Override
    public String toString() {
        return "role " + mRoleId + " level " + mRoleLevel + " name " + mRoleName + " server " + mServiceAreaId + " " + mServiceAreaName;
    }
}
