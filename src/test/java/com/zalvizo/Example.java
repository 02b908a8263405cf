package com.zalvizo;

import android.app.Activity;

import com.zalvizo.biz.MixtapeUser;
import com.zalvizo.biz.Track;
import com.zalvizo.biz.TrackDataSource;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A short run of the library as the app's screens use it (see the README; a plain mvn test leaves
 * it out): register a user, store a mixtape's tracks, count a play, list the mixtape.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		new MixtapeUser(activity).SaveUserID("1001");

		TrackDataSource tracks = new TrackDataSource(activity);
		tracks.insertNewTrack(track("Pocket Full Of Stones", 2));
		long intro = tracks.insertNewTrack(track("Intro", 1));
		tracks.updateTrackNumPlayed((int) intro);

		for (Track t : tracks.getAllTracksForMixtape(7))
			System.out.println(t.TrackOrder + ". " + t.TrackName + " - played " + t.NumTimesPlayed + " time(s)");
	}

	private static Track track(String name, int order) {
		Track t = new Track();
		t.TrackName = name;
		t.MixtapeID = 7;
		t.TrackOrder = order;
		t.TrackPath = "/sdcard/Music/" + name + ".mp3";
		t.DownloadDate = new Date();
		return t;
	}
}
