/*
 * Holds one report's name, location, report text and send date as strings, stored exactly as set.
 */
package com.prilalia.beans;

public class LatestReportBean {

	/**
	 * id has no getter and is reachable only through package-private access.
	 */
	String id;
	String name;
	String location;
	String report;
	String date_sent;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getReport() {
		return report;
	}

	public void setReport(String report) {
		this.report = report;
	}

	public String getDate_sent() {
		return date_sent;
	}

	public void setDate_sent(String date_sent) {
		this.date_sent = date_sent;
	}
}
