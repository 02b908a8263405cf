/*
 * Fills a Music folder on external storage with songs, a cover image and a text file, and stores
 * two of the songs as tracks. It then checks that SongsProvider's playlist holds exactly the
 * expected songs, with the expected titles and images.
 */
package com.zalvizo.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SongsProviderTest {

	@Test
	public void playListHoldsKnownTracksAndNamedSongsWithACover() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File music = new File(Environment.getExternalStorageDirectory(), "Music");
		music.mkdirs();
		// Three entries are expected: the two stored tracks (one with an upper-case .MP3
		// extension) and the "Artist - Title" file whose artist has a matching _thumb.jpg. The
		// song without a cover and the text file are expected to be left out.
		String[] names = { "intro.mp3", "outro.MP3", "UGK - Pocket Full Of Stones.mp3", "UGK_thumb.jpg",
				"Nobody - No Cover.mp3", "notes.txt" };
		for (String name : names)
			new File(music, name).createNewFile();
		TrackDataSource tracks = new TrackDataSource(context);
		tracks.insertNewTrack(DataSourcesTest.track("Intro", 7, 1, music + "/intro.mp3", new Date()));
		Track noImage = DataSourcesTest.track("Outro", 7, 2, music + "/outro.MP3", new Date());
		// A track with no stored image is expected to get the folder's 1999_thumb.jpg path.
		noImage.TrackImage = null;
		tracks.insertNewTrack(noImage);

		SongsProvider provider = new SongsProvider(context);
		ArrayList<HashMap<String, String>> playList = provider.getPlayList();

		Map<String, HashMap<String, String>> byPath = new HashMap<String, HashMap<String, String>>();
		for (HashMap<String, String> song : playList)
			byPath.put(song.get("songPath"), song);
		assertEquals(3, byPath.size());
		HashMap<String, String> intro = byPath.get(music + "/intro.mp3");
		assertEquals("Intro", intro.get("songTitle"));
		// The expected image is the song path plus "_thumb.jpg", not the stored TrackImage, which
		// is the path plus ".jpg".
		assertEquals(music + "/intro.mp3_thumb.jpg", intro.get("songImage"));
		assertEquals(music + "/1999_thumb.jpg", byPath.get(music + "/outro.MP3").get("songImage"));
		HashMap<String, String> named = byPath.get(music + "/UGK - Pocket Full Of Stones.mp3");
		// The title is expected to be the text after " - ", and the image to be the artist's name
		// plus "_thumb.jpg" in the same folder.
		assertEquals("Pocket Full Of Stones", named.get("songTitle"));
		assertEquals(music + "/UGK_thumb.jpg", named.get("songImage"));
		// getAlbumCovers is expected to return the very same list object, not a copy.
		assertSame(playList, provider.getAlbumCovers());
	}
}
