/*
 * Pairs a login ticket string with the nested OSUserInfo for that user; toString prints the nested
 * object through its own toString, or null if unset.
 */
package com.talrovio.onesdk.http.response.bean;

/**
 * onesdk登录bean
 *
 */
public class OSLoginBean {
	private String osdk_ticket;

	private OSUserInfo user_info;


	public String getOsdk_ticket() {
		return osdk_ticket;
	}

	public void setOsdk_ticket(String osdk_ticket) {
		this.osdk_ticket = osdk_ticket;
	}

	public OSUserInfo getUser_info() {
		return user_info;
	}

	public void setUser_info(OSUserInfo user_info) {
		this.user_info = user_info;
	}

	@Override
	public String toString() {
		return "OSLoginBean{" +
				"osdk_ticket='" + osdk_ticket + '\'' +
				", user_info=" + user_info +
				'}';
	}
}
