/*
 * Maps each endpoint of the field guide web service to its fixed address. The string from getUrl
 * has the form expected by the URL arguments of the request methods in UserFunctions.
 */
package com.prilalia.webservices;

public enum URL {
	pestlist("https://fieldapp.example/api/field_guide/pests/list"),
	Tips("https://fieldapp.example/api/field_guide/tips/list"),
	Report("https://fieldapp.example/api/field_guide/report/latest"),
	hatchtrack("https://fieldapp.example/api/field_guide/hatch-track/list"),
	univercity("https://fieldapp.example/api/field_guide/university/list"),
	reportsubmit("https://fieldapp.example/api/field_guide/report/submit"),
	notificationtoken("https://fieldapp.example/api/field_guide/notifications/get-device-token"),
	content("https://fieldapp.example/api/field_guide/app-content/content"),
	allpest("https://fieldapp.example/api/field_guide/pests/list-all"),
	;
	
	/**
	 * Set once by the constructor and never changed, so each constant always gives the same
	 * address.
	 */
	private String callingURL;
	private URL(String callingURL)
	{
		this.callingURL=callingURL;
	}
	
	public String getUrl()
	{
		return  this.callingURL;
	}
}
