/*
 * Describes one splash entry: a splash string, an int time and an int type, plus filePath.
 * OsUpgrade holds a list of these entries.
 */
package com.talrovio.onesdk.http.response.bean;

public class OSSplash {
	private String splash;
	private int splash_time;

	private int splash_type;
	/**
	 * Camel-case unlike its neighbours and left out of toString, which also prints the name
	 * OsSplash.
	 */
	private String filePath;

	public String getSplash() {
		return splash;
	}

	public void setSplash(String splash) {
		this.splash = splash;
	}

	public int getSplash_time() {
		return splash_time;
	}

	public void setSplash_time(int splash_time) {
		this.splash_time = splash_time;
	}

	public int getSplash_type() {
		return splash_type;
	}

	public void setSplash_type(int splash_type) {
		this.splash_type = splash_type;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public String toString() {
		return "OsSplash{" + "splash='" + splash + '\'' + ", splash_time="

		+ splash_time + ", splash_type=" + splash_type + '}';
	}
}
