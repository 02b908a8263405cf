/*
 * Tests register this with Robolectric.setupContentProvider under MediaStore's authority, so
 * ContentResolver queries for audio reach it. query ignores the uri, projection, selection and
 * sort order and returns every added song in the order it was added. The write methods change
 * nothing.
 */
package com.zalvizo.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's part in the tests: a MediaStore that holds the songs a test adds, each as
 * { artist, title, duration }.
 */
public class MediaStoreProvider extends ContentProvider {

	/**
	 * Each entry must hold three values in column order (artist, title, duration), because
	 * MatrixCursor.addRow needs one value per column.
	 */
	public final List<Object[]> songs = new ArrayList<Object[]>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The selection is never applied, so a caller's IS_MUSIC filter has no effect and every
		// added song is returned.
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION });
		for (Object[] song : songs)
			cursor.addRow(song);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
