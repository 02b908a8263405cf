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
	 * @param eventLabel The name of the event to track
	 * @param paramName The label of the value you want to track
	 * @param paramValue The value specific to paramName
	 */
	public static void TrackEventMap(String eventLabel, String paramName,String paramValue)
	{
		
		try{
			// One-entry parameter map: paramName is the key, paramValue the value.
			Map<String, String> eventParams = new HashMap<String, String>();
			eventParams.put(paramName, paramValue);
			FlurryAgent.logEvent(eventLabel, eventParams);
		}
		catch(Exception e){}
		
	}
}
