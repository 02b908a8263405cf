package com.zalvizo.utils;

import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class ZalviZoTracker {

	/**
	 * Track a new event
	 * @param eventLabel The name/label of this event to track
	 */
	public static void TrackEvent(String eventLabel)
	{
		// Analytics errors are swallowed so tracking never breaks the caller.
		try
		{
			FlurryAgent.logEvent(eventLabel);
			Log.d("WeebletsTracker","FlurryAgent event logged: "+eventLabel);
		}
		catch(Exception e)
		{}
	}
	
	/**
	 * Track a custom event with specific data
	 * @param screenTitle The name of the event to track
	 * @param title The label of the value you want to track
	 * @param articleTitle The value specific to title
	 */
	public static void TrackEventMap(String screenTitle, String title,String articleTitle)
	{
		
		try{
			// One-entry parameter map: title is the key, articleTitle the value.
			Map<String, String> articleParams = new HashMap<String, String>();
			articleParams.put(title, articleTitle);
			FlurryAgent.logEvent(screenTitle, articleParams);
		}
		catch(Exception e){}
		
	}
}
