/*
 * Runs MixtapeUser against a local HTTP server and the test MediaStore. The server records the
 * query string of each user-info call. It answers every path with the same small JSON body, except
 * /missing, which gets a 404. The test sets turnedup.server to the server's host and port before
 * saving a user. tearDown clears it so that later tests do not inherit it.
 */
package com.zalvizo.biz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;
import com.urbanairship.push.PushManager;
import com.zalvizo.LocalServer;
import com.zalvizo.utils.MediaStoreProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MixtapeUserTest {

	/**
	 * A copy-on-write list is used because the handler adds to it on the server's threads while
	 * the test thread reads it.
	 */
	private final List<String> userInfoQueries = new CopyOnWriteArrayList<String>();
	private HttpServer server;
	private Activity activity;
	private MixtapeUser user;

	@Before
	public void setUp() throws Exception {
		server = LocalServer.start(exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/api/v1/urbanairship/update_user_info_ais.php"))
				userInfoQueries.add(exchange.getRequestURI().getQuery());
			// The body contains line breaks, and the feed test expects them to be dropped:
			// "{\"mixtapes\":\n[7, 8]}\n" reads back as "{\"mixtapes\":[7, 8]}".
			byte[] feed = "{\"mixtapes\":\n[7, 8]}\n".getBytes(StandardCharsets.UTF_8);
			LocalServer.answer(exchange, path.equals("/missing") ? 404 : 200, feed);
		});
		activity = Robolectric.buildActivity(Activity.class).create().get();
		user = new MixtapeUser(activity);
	}

	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty("turnedup.server");
	}

	@Test
	public void readFromFileReadsAnAppAssetsLines() {
		assertEquals("<html><body>mixtapes</body></html>", user.ReadFromFile("page.html", activity));
	}

	@Test
	public void readJSONFeedReadsTheBodyOrNothingOnAnError() {
		String base = "http://" + LocalServer.address(server);
		assertEquals("{\"mixtapes\":[7, 8]}", user.readJSONFeed(base + "/feed"));
		// A non-200 answer is expected to give an empty string, not null.
		assertEquals("", user.readJSONFeed(base + "/missing"));
	}

	@Test
	public void saveUserIDWritesTheLatestUserTellsTheServerAndIndexesTheLibrary() throws Exception {
		MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		media.songs.add(new Object[] { "Outkast", "Elevators", 245000 });
		System.setProperty("turnedup.server", LocalServer.address(server));

		saveUserIDAndWaitForIndexing("1001");
		// Two saves run in order. The user file is expected to keep only the last id, while the
		// server sees both calls in order.
		saveUserIDAndWaitForIndexing("DJ Drama");

		File userFile = new File(activity.getApplicationInfo().dataDir, "info/user.txt");
		assertEquals("DJ Drama", new String(Files.readAllBytes(userFile.toPath()), StandardCharsets.UTF_8));
		String apid = PushManager.shared().getAPID();
		// The udid parameter is expected to be the literal text null. The uaid is the push id from
		// the shared PushManager.
		assertEquals("udid=null&uaid=" + apid + "&userid=1001", userInfoQueries.get(0));
		assertEquals("udid=null&uaid=" + apid + "&userid=DJ Drama", userInfoQueries.get(1));
		List<ExistingMusic> indexed = new ExistingMusicDataSource(activity).getAllExistingMusics();
		// Saving twice still indexes the single library song only once.
		assertEquals(1, indexed.size());
		assertEquals("Elevators", indexed.get(0).TrackName);
	}

	/**
	 * Waits up to 10 seconds for each live thread whose class is declared inside MixtapeUser. This
	 * lets the background work started by SaveUserID finish before the test reads the file, the
	 * queries or the table.
	 */
	private void saveUserIDAndWaitForIndexing(String userid) throws InterruptedException {
		user.SaveUserID(userid);
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getClass().getEnclosingClass() == MixtapeUser.class)
				thread.join(10000);
	}
}
