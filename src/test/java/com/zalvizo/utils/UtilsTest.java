/*
 * Drives four utilities against test doubles. MediaLibIndexer reads from the test MediaStore,
 * TurnUpDownloader fetches from a local HTTP server, ZalviZoMediaPlayer runs under Robolectric's
 * shadow MediaPlayer, and ZalviZoTracker is checked through the log tag that FlurryAgent writes.
 * Each test checks what ends up in the database, on disk, in the player's state or in the log.
 */
package com.zalvizo.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;
import com.zalvizo.LocalServer;
import com.zalvizo.biz.ExistingMusic;
import com.zalvizo.biz.ExistingMusicDataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void indexerStoresTheLibrarysSongsThatTheTableLacks() {
		// There are two library songs, and one of them is already in the table with the same
		// artist and title. The indexer is expected to add only the other one.
		MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		media.songs.add(new Object[] { "Outkast", "Elevators", 245000 });
		media.songs.add(new Object[] { "UGK", "Int'l Players Anthem", 302000 });
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		ExistingMusicDataSource music = new ExistingMusicDataSource(activity);
		ExistingMusic held = new ExistingMusic();
		held.ArtistName = "Outkast";
		held.TrackName = "Elevators";
		held.IsUploaded = true;
		music.insertNewExistingMusic(held);

		new MediaLibIndexer(activity).indexExistingMusic();

		List<ExistingMusic> all = music.getAllExistingMusics();
		assertEquals(2, all.size());
		// The held row keeps IsUploaded true, so the indexer did not overwrite it. The added row
		// comes last, with the library's duration and IsUploaded false.
		assertTrue(all.get(0).IsUploaded);
		ExistingMusic added = all.get(1);
		assertEquals("UGK", added.ArtistName);
		assertEquals("Int'l Players Anthem", added.TrackName);
		assertEquals(302000, added.Duration);
		assertFalse(added.IsUploaded);
	}

	@Test
	public void coverDownloadIsWrittenToExternalStorageAndHandedOnOnlyWhenItSucceeds() throws Exception {
		byte[] cover = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 };
		HttpServer server = LocalServer.start(exchange -> LocalServer.answer(exchange,
				exchange.getRequestURI().getPath().equals("/missing.jpg") ? 404 : 200, cover));
		try {
			// Both calls write to this one fixed file name, so only the successful call's bytes
			// are checked.
			File file = new File(Environment.getExternalStorageDirectory(), "igmixtapecover.jpg");
			assertEquals(file.getPath(), downloadCover(server, "/cover.jpg"));
			assertArrayEquals(cover, Files.readAllBytes(file.toPath()));

			// handed[0] stays null whether the callback receives null or is never called, so
			// either case passes.
			assertEquals(null, downloadCover(server, "/missing.jpg"));
		} finally {
			server.stop(0);
		}
	}

	// The path that the downloader hands its callback once the main thread has run, or null.
	private static String downloadCover(HttpServer server, String path) throws Exception {
		// A one-element array lets the lambda store the path it is given.
		String[] handed = new String[1];
		new TurnUpDownloader(filePath -> handed[0] = filePath)
				.execute("http://" + LocalServer.address(server) + path).get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		return handed[0];
	}

	@Test
	public void backgroundMusicPlaysLoopingStopsAndIsCleanedUp() {
		// Every data source is reported as 60000 ms long with no preparation delay, so any asset
		// name prepares.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ZalviZoMediaPlayer.initSounds(RuntimeEnvironment.getApplication());
		ZalviZoMediaPlayer.playSound(1);

		ZalviZoMediaPlayer.playAudioAsset("background.mp3", true, 0.5f);
		// mediaPlayer is a private static field read through reflection. It is read again after
		// the second playAudioAsset call in case a new player was created.
		MediaPlayer player = ReflectionHelpers.getStaticField(ZalviZoMediaPlayer.class, "mediaPlayer");
		assertTrue(ZalviZoMediaPlayer.isPlayingBackGroundSong());
		assertTrue(player.isLooping());
		ZalviZoMediaPlayer.stopMediaPlayer();
		assertFalse(ZalviZoMediaPlayer.isPlayingBackGroundSong());
		// The END state shows the player was released, not just stopped.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

		ZalviZoMediaPlayer.playAudioAsset("background.mp3", false, 1.0f);
		player = ReflectionHelpers.getStaticField(ZalviZoMediaPlayer.class, "mediaPlayer");
		assertTrue(ZalviZoMediaPlayer.isPlayingBackGroundSong());
		assertFalse(player.isLooping());
		// cleanup is expected to leave the player released and report nothing playing, just as
		// stopMediaPlayer does.
		ZalviZoMediaPlayer.cleanup();
		assertFalse(ZalviZoMediaPlayer.isPlayingBackGroundSong());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void trackerEventsReachTheAnalyticsAgent() {
		ZalviZoTracker.TrackEvent("MixtapeOpened");
		ZalviZoTracker.TrackEventMap("TrackPlayed", "track", "Elevators");
		List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("FlurryAgent");
		assertEquals(2, logged.size());
		// The parameters appear as the map's toString, so one entry logs as "{track=Elevators}".
		assertEquals("event: MixtapeOpened", logged.get(0).msg);
		assertEquals("event: TrackPlayed {track=Elevators}", logged.get(1).msg);
	}
}
