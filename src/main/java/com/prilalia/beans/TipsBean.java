/*
 * Holds one tip's headline and summary as strings; id can be set but has no getter.
 */
package com.prilalia.beans;

public class TipsBean {

	String id;
	String headline;
	String summary;

	public void setId(String id) {
		this.id = id;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
