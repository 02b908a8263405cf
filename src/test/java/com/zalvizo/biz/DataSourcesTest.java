/*
 * Checks each data source against a real SQLite database under Robolectric. Rows go in through the
 * insert methods and come back through the list, lookup, update and delete methods. The tests then
 * compare fields and row order. The tests expect to start from empty tables, which holds because
 * Robolectric gives each test a fresh application. The last test compares the hand-written readers
 * with ZalviZoPOJODataSource, field by field, so the two ways of reading a table must agree.
 */
package com.zalvizo.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalvizo.utils.ZalviZoPOJODataSource;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataSourcesTest {

	/**
	 * JUnit creates a new instance for each test method, so these data sources are rebuilt against
	 * each test's fresh context.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final TrackDataSource tracks = new TrackDataSource(context);
	private final DownloadDataSource downloads = new DownloadDataSource(context);

	/**
	 * This is package-private and static so that SongsProviderTest can build tracks the same way.
	 * TrackImage is derived from the path: "/Music/a.mp3" gives "/Music/a.mp3.jpg".
	 */
	static Track track(String name, int mixtapeId, int order, String path, Date date) {
		Track t = new Track();
		t.TrackName = name;
		t.ArtistID = 3;
		t.MixtapeID = mixtapeId;
		t.TrackOrder = order;
		t.TrackPath = path;
		t.TrackImage = path + ".jpg";
		t.DownloadDate = date;
		return t;
	}

	/**
	 * Builds a half-finished download (100 of 300) and inserts it. DownloadDate is built from raw
	 * milliseconds so ordering tests can pick exact times.
	 */
	private Download download(String path, long date) {
		Download d = new Download();
		d.RemoteURL = "http://127.0.0.1/" + path;
		d.LocalPath = path;
		d.RemoteLength = 300;
		d.CurrentLength = 100;
		d.MixtapeID = 7;
		d.TrackID = 2;
		d.DownloadDate = new Date(date);
		downloads.insertNewDownload(d);
		return d;
	}

	@Test
	public void artistStoreAddsListsAndDeletes() {
		ArtistDataSource artists = new ArtistDataSource(context);
		Artist a = new Artist();
		a.ArtistName = "DJ Drama";
		artists.insertNewArtist(a);
		List<Artist> all = artists.getAllArtists();
		assertEquals(1, all.size());
		assertEquals("DJ Drama", all.get(0).ArtistName);
		artists.deleteArtist(all.get(0));
		assertTrue(artists.getAllArtists().isEmpty());
	}

	@Test
	public void genreStoreAddsListsAndDeletes() {
		GenreDataSource genres = new GenreDataSource(context);
		Genre g = new Genre();
		g.GenreName = "Southern";
		genres.insertNewGenre(g);
		List<Genre> all = genres.getAllGenres();
		assertEquals(1, all.size());
		assertEquals("Southern", all.get(0).GenreName);
		genres.deleteGenre(all.get(0));
		assertTrue(genres.getAllGenres().isEmpty());
	}

	@Test
	public void trackStoreListsNewestFirstFindsCountsAndDeletes() {
		Date today = new Date();
		// The older track is 86400000 ms (one day) earlier but is inserted first. getAllTracks is
		// still expected to put the newer one at index 0, so listing must order by date and not by
		// insert order.
		long older = tracks.insertNewTrack(track("Older", 7, 1, "/Music/a.mp3", new Date(today.getTime() - 86400000L)));
		long newer = tracks.insertNewTrack(track("Newer", 7, 2, "/Music/b.mp3", today));
		List<Track> all = tracks.getAllTracks();
		assertEquals(newer, all.get(0).TrackID);
		assertEquals(older, all.get(1).TrackID);

		Track found = tracks.getTrackByPath("/Music/b.mp3");
		assertEquals("Newer", found.TrackName);
		// Date equality means the stored millisecond value must come back exactly.
		assertEquals(today, found.DownloadDate);

		// Each call is expected to add one to the play count. Two calls give 2, while the
		// untouched track stays at 0.
		tracks.updateTrackNumPlayed(found.TrackID);
		tracks.updateTrackNumPlayed(found.TrackID);
		assertEquals(2, tracks.getTrackByPath("/Music/b.mp3").NumTimesPlayed);
		assertEquals(0, tracks.getTrackByPath("/Music/a.mp3").NumTimesPlayed);

		tracks.deleteTrack(found);
		// Looking up a path that no row holds is expected to return null rather than throw.
		assertNull(tracks.getTrackByPath("/Music/b.mp3"));
		assertEquals(1, tracks.getAllTracks().size());
	}

	@Test
	public void mixtapeListsOnlyItsTracksByTrackOrder() {
		// The rows are inserted out of order, with another mixtape's row between them. The listing
		// must therefore filter by MixtapeID and sort by TrackOrder, not by insert order or by
		// date.
		tracks.insertNewTrack(track("Third", 7, 3, "/Music/3.mp3", new Date(1)));
		tracks.insertNewTrack(track("Other tape", 8, 1, "/Music/x.mp3", new Date(2)));
		tracks.insertNewTrack(track("First", 7, 1, "/Music/1.mp3", new Date(3)));
		tracks.insertNewTrack(track("Second", 7, 2, "/Music/2.mp3", new Date(4)));
		List<Track> tape = tracks.getAllTracksForMixtape(7);
		assertEquals(3, tape.size());
		for (int i = 0; i < 3; i++)
			assertEquals(i + 1, tape.get(i).TrackOrder);
	}

	@Test
	public void downloadQueueStoresListsAndDeletes() {
		// The dates are 1000 and 2000 ms, and the row dated 1000 is expected at index 0 of the
		// full list.
		Download stored = download("/Music/a.mp3", 1000L);
		download("/Music/b.mp3", 2000L);
		List<Download> all = downloads.getAllDownloads();
		assertEquals(2, all.size());
		Download read = all.get(0);
		assertEquals(stored.RemoteURL, read.RemoteURL);
		assertEquals(stored.LocalPath, read.LocalPath);
		assertEquals(300, read.RemoteLength);
		assertEquals(stored.DownloadDate, read.DownloadDate);
		downloads.deleteDownload(read);
		assertEquals(1, downloads.getAllDownloads().size());
	}

	@Test
	public void nextIncompleteDownloadIsTheOldestAndCompletingDropsIt() {
		// The newer download goes in first, so picking the 1000 ms row over the 5000 ms row shows
		// that the choice is made by DownloadDate and not by insert order.
		download("/Music/new.mp3", 5000L);
		download("/Music/old.mp3", 1000L);
		Download next = downloads.getNextIncompleteDownload();
		assertEquals("/Music/old.mp3", next.LocalPath);

		downloads.setDownloadComplete(next.DownloadID);
		assertEquals("/Music/new.mp3", downloads.getNextIncompleteDownload().LocalPath);
		List<Download> incomplete = downloads.getIncompleteDownloads();
		assertEquals(1, incomplete.size());
		assertEquals("/Music/new.mp3", incomplete.get(0).LocalPath);

		downloads.setDownloadComplete(incomplete.get(0).DownloadID);
		// Once both rows are complete, no incomplete download is left and the result is null.
		assertNull(downloads.getNextIncompleteDownload());
	}

	@Test
	public void markingMediaScannedByPathDropsItFromNotScanned() {
		download("/Music/a.mp3", 1000L);
		download("/Music/b.mp3", 2000L);
		// The download is matched by its LocalPath, not by its id.
		downloads.setMediaScanned("/Music/a.mp3");
		List<Download> notScanned = downloads.getMediaNotScanned();
		assertEquals(1, notScanned.size());
		assertEquals("/Music/b.mp3", notScanned.get(0).LocalPath);
	}

	@Test
	public void existingMusicStoreAddsListsAndDeletes() {
		ExistingMusicDataSource music = new ExistingMusicDataSource(context);
		ExistingMusic em = new ExistingMusic();
		em.ArtistName = "Outkast";
		em.TrackName = "Elevators";
		em.IsUploaded = true;
		// The duration is in milliseconds. IsUploaded true must survive being stored as a 1/0
		// column.
		em.Duration = 245000;
		music.insertNewExistingMusic(em);
		List<ExistingMusic> all = music.getAllExistingMusics();
		assertEquals(1, all.size());
		assertEquals("Elevators", all.get(0).TrackName);
		assertTrue(all.get(0).IsUploaded);
		assertEquals(245000, all.get(0).Duration);
		music.deleteExistingMusic(all.get(0));
		assertTrue(music.getAllExistingMusics().isEmpty());
	}

	@Test
	public void pojoReaderReadsEachRowAsItsRowClass() throws Exception {
		tracks.insertNewTrack(track("Intro", 7, 1, "/Music/intro.mp3", new Date()));
		download("/Music/intro.mp3", System.currentTimeMillis());
		// Completing the download puts a true flag in the compared row, so both readers must
		// convert the stored 1 the same way.
		downloads.setDownloadComplete(downloads.getAllDownloads().get(0).DownloadID);

		assertSameRows(tracks.getAllTracks(), new ZalviZoPOJODataSource(Track.class, context).getPOJOList());
		assertSameRows(downloads.getAllDownloads(), new ZalviZoPOJODataSource(Download.class, context).getPOJOList());
	}

	/**
	 * Compares the classes, then every public field through reflection, naming the field in any
	 * failure message. Both lists must come back in the same order.
	 */
	private static void assertSameRows(List<?> expected, List<Object> actual) throws Exception {
		assertEquals(expected.size(), actual.size());
		for (int i = 0; i < expected.size(); i++) {
			assertEquals(expected.get(i).getClass(), actual.get(i).getClass());
			for (Field f : expected.get(i).getClass().getFields())
				assertEquals(f.getName(), f.get(expected.get(i)), f.get(actual.get(i)));
		}
	}
}
