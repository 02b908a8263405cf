// Stand-in for Flurry's analytics SDK (com.flurry.android.FlurryAgent), which no registry here
// serves: it sends nothing anywhere, it writes each event, with its parameters, to the log.
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void logEvent(String eventId) {
		Log.i("FlurryAgent", "event: " + eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i("FlurryAgent", "event: " + eventId + " " + parameters);
	}
}
