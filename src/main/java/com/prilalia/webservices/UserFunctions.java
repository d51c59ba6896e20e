/*
 * Builds request parameters for the field guide service, hands them to one shared JSONParser, and
 * returns the JSONObject it produces. Each method starts with a fresh parameter list, so no call
 * carries parameters into the next. Three parser calls are used: getJSONFromUrl for getJson,
 * submitrepot and notificationtoken; getHttpRequest for the paged list and screen content lookups;
 * and getJSONFromUrlFromJSON for the raw JSON body of postJson.
 */
package com.prilalia.webservices;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserFunctions {
	/**
	 * Created once in the constructor and reused by every request this instance makes.
	 */
	private JSONParser jsonParser;
	
	 // constructor
    public UserFunctions(){
        jsonParser = new JSONParser();
    }
	
	public JSONObject postJson(String URL,String Json){
		
		JSONObject json = jsonParser.getJSONFromUrlFromJSON(URL,Json);
		// The body is printed only after the request has already returned.
		System.out.println("Sending Json:>"+Json);
		return json;
		
	}
	
	public JSONObject getJson(String URL){
		// An empty list sends the request with no parameters at all.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, nameValuePairs);
		return json;
		
	}
	
	public JSONObject submitrepot(String URL,String Strname,String Strlocation,String Stremail,String Strreport){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("name", Strname));
		// Prints the location to standard output each time a report is submitted.
		System.out.println("location "+Strlocation);
		nameValuePairs.add(new BasicNameValuePair("location",Strlocation));
		nameValuePairs.add(new BasicNameValuePair("email", Stremail));
		nameValuePairs.add(new BasicNameValuePair("report", Strreport));
		JSONObject json = jsonParser.getJSONFromUrl(URL, nameValuePairs);
		return json;
		
	}
	
	
	public JSONObject getpestlist(String URL,String page){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The page is passed through as a string with no check that it is numeric.
		nameValuePairs.add(new BasicNameValuePair("page",page));
		JSONObject json = jsonParser.getHttpRequest(URL, nameValuePairs);
		return json;
		
	}
	
	public JSONObject getContent(String URL,String screen_name){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("screen",screen_name));
		JSONObject json = jsonParser.getHttpRequest(URL, nameValuePairs);
		return json;
		
	}
	
	public JSONObject getpestlistupdate(String URL,String date,String page){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Adds the date ahead of the page, and neither value is checked here.
		nameValuePairs.add(new BasicNameValuePair("date", date));
		nameValuePairs.add(new BasicNameValuePair("page", page));
		JSONObject json = jsonParser.getHttpRequest(URL, nameValuePairs);
		return json;
		
	}
	
	public JSONObject notificationtoken(String URL,String device_token,String decive_type){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("device_token", device_token));
		nameValuePairs.add(new BasicNameValuePair("device_type", decive_type));
		JSONObject json = jsonParser.getJSONFromUrl(URL, nameValuePairs);
		return json;
		
	}
	
	
	
}
