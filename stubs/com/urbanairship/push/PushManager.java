// Stand-in for Urban Airship's push SDK (com.urbanairship.push.PushManager): the one that a
// registry serves has no getAPID(). It registers with no push service; it hands out one random
// push id for the life of the install's process.
package com.urbanairship.push;

import java.util.UUID;

public final class PushManager {

	private static final PushManager SHARED = new PushManager();

	private final String apid = UUID.randomUUID().toString();

	private PushManager() {
	}

	public static PushManager shared() {
		return SHARED;
	}

	public String getAPID() {
		return apid;
	}
}
