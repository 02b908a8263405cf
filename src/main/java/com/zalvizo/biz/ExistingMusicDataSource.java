package com.zalvizo.biz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ExistingMusicDataSource extends ZalviZoDataSource {

	// Database fields
	private SQLiteDatabase database;
	private ZalviZoSQLManager dbHelper;
	/**
	 * cursorToExistingMusic finds these columns by name, so their order can change freely.
	 */
	private String[] allColumns = { ExistingMusic.AUTOID,
			"ArtistName", 
			"TrackName",
			"IsUploaded",
			"Duration" };

	public ExistingMusicDataSource(Context context) {
		dbHelper = new ZalviZoSQLManager(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void insertNewExistingMusic(ExistingMusic em) {
		
		ContentValues values = new ContentValues();
		values.put("ArtistName", em.ArtistName);
		values.put("TrackName", em.TrackName);
		// IsUploaded goes in as a Java boolean, unlike the 1/0 ints the Download source writes;
		// the reader treats any value above 0 as true.
		values.put("IsUploaded", em.IsUploaded);
		values.put("Duration", em.Duration);
		
		this.open();
		database.insert(ExistingMusic.TABLE_NAME, null, values);
		this.close();
	}

	public void deleteExistingMusic(ExistingMusic em) {
		// Only the ID selects the row; the other fields are not consulted.
		long id = em.ExistingMusicID;
		System.out.println("ExistingMusic deleted with id: " + id);
		this.open();
		database.delete(ExistingMusic.TABLE_NAME, ExistingMusic.AUTOID  + " = " + id, null);
		this.close();
	}

	public List<ExistingMusic> getAllExistingMusics() {
		List<ExistingMusic> existingMusics = new ArrayList<ExistingMusic>();
		this.open();
		Cursor cursor = database.query(ExistingMusic.TABLE_NAME, allColumns, null, null,
				null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ExistingMusic em = cursorToExistingMusic(cursor);
			existingMusics.add(em);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		this.close();
		return existingMusics;
	}

	private ExistingMusic cursorToExistingMusic(Cursor cursor) {
		ExistingMusic em = new ExistingMusic();
		
		em.ExistingMusicID = getIntFromCursor(cursor, cursor.getColumnIndex(ExistingMusic.AUTOID));
		em.ArtistName = getStringFromCursor(cursor, cursor.getColumnIndex("ArtistName"));
		em.TrackName = getStringFromCursor(cursor, cursor.getColumnIndex("TrackName"));
		em.IsUploaded = getIntFromCursor(cursor, cursor.getColumnIndex("IsUploaded")) > 0;
		em.Duration = getIntFromCursor(cursor, cursor.getColumnIndex("Duration"));
		
		return em;
	}
}
