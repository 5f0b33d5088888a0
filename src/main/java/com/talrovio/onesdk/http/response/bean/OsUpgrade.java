/*
 * Wraps a list of OSSplash entries that stays null until set; toString relies on the list's own
 * toString, which calls each entry's.
 */
package com.talrovio.onesdk.http.response.bean;

import java.util.List;

public class OsUpgrade {
	private List<OSSplash> splash;

	public List<OSSplash> getSplash() {
		return splash;
	}

	public void setSplash(List<OSSplash> splash) {
		this.splash = splash;
	}

	@Override
	public String toString() {
		return "OsUpgrade{" +
				"splash=" + splash +
				'}';
	}
}
