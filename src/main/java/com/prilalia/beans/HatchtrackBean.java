/*
 * Holds one entry's title, key terms, pdf reference and timestamps as strings, stored as set
 * without parsing.
 */
package com.prilalia.beans;

public class HatchtrackBean {

	/**
	 * id and updated_at have setters but no getters; being package-private, they can still be read
	 * within com.prilalia.beans.
	 */
	String id;
	String title;
	String key_terms;
	String pdf;
	String created_at;
	String updated_at;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKey_terms() {
		return key_terms;
	}

	public void setKey_terms(String key_terms) {
		this.key_terms = key_terms;
	}

	public String getPdf() {
		return pdf;
	}

	public void setPdf(String pdf) {
		this.pdf = pdf;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}
}
