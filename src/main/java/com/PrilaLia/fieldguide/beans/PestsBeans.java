/*
 * A plain holder for one pest record. Every field is a String with a public getter and setter, and
 * there is no validation or derived value. Only the default constructor exists, so each field
 * reads null until its setter runs.
 */
package com.PrilaLia.fieldguide.beans;

public class PestsBeans {
	
	/**
	 * Fields are package-private, so classes in this package can read or write them directly
	 * without the setters. Callers must therefore handle null for any value that was never
	 * assigned.
	 */
	String id;
	String name;
	String pest_type;
	String thumbnail;
	String information;
	String corn;
	String soybeans;
	String wheat;
	String control;
	String save_states;
	String state;
	String originalurl;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPest_type() {
		return pest_type;
	}
	public void setPest_type(String pest_type) {
		this.pest_type = pest_type;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public String getInformation() {
		return information;
	}
	public void setInformation(String information) {
		this.information = information;
	}
	public String getCorn() {
		return corn;
	}
	public void setCorn(String corn) {
		this.corn = corn;
	}
	public String getSoybeans() {
		return soybeans;
	}
	public void setSoybeans(String soybeans) {
		this.soybeans = soybeans;
	}
	public String getWheat() {
		return wheat;
	}
	/**
	 * This setter sits between the wheat accessors, but it writes save_states; getSave_states
	 * below reads the same field.
	 */
	public void setSave_states(String save_states) {
		this.save_states = save_states;
	}
	public void setWheat(String wheat) {
		this.wheat = wheat;
	}
	public String getControl() {
		return control;
	}
	public void setControl(String control) {
		this.control = control;
	}
	public String getSave_states() {
		return save_states;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getOriginalurl() {
		return originalurl;
	}
	public void setOriginalurl(String originalurl) {
		this.originalurl = originalurl;
	}
}
