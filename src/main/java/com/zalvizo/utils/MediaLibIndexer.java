package com.zalvizo.utils;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zalvizo.biz.ExistingMusic;
import com.zalvizo.biz.ExistingMusicDataSource;

import java.util.HashSet;
import java.util.Set;

/**
 * Copies the device's music library into the ExistingMusic table, one row per song that the table
 * does not hold yet (same artist and track name).
 */
public class MediaLibIndexer {

	private Activity myActivity = null;

	public MediaLibIndexer(Activity activity) {
		myActivity = activity;
	}

	public void indexExistingMusic() {
		ExistingMusicDataSource emds = new ExistingMusicDataSource(myActivity);
		Set<String> known = new HashSet<String>();
		for (ExistingMusic em : emds.getAllExistingMusics()) {
			known.add(songKey(em));
		}

		String[] projection = { MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DURATION };
		Cursor cursor = myActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
		// null when no media provider answers
		if (cursor == null)
			return;

		while (cursor.moveToNext()) {
			ExistingMusic em = new ExistingMusic();
			em.ArtistName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
			em.TrackName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
			em.Duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
			em.IsUploaded = false;
			if (known.add(songKey(em))) {
				emds.insertNewExistingMusic(em);
			}
		}
		cursor.close();
	}

	// One song is one artist and track name.
	private static String songKey(ExistingMusic em) {
		return em.ArtistName + "\n" + em.TrackName;
	}
}
