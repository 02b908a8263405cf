package com.zalvizo.biz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ArtistDataSource extends ZalviZoDataSource {

	// Database fields
	private SQLiteDatabase database;
	private ZalviZoSQLManager dbHelper;
	/**
	 * Order matters: cursorToArtist reads index 0 as the ID and index 1 as the name.
	 */
	private String[] allColumns = { Artist.AUTOID,
			"ArtistName" };

	public ArtistDataSource(Context context) {
		dbHelper = new ZalviZoSQLManager(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void insertNewArtist(Artist a) {
		
		ContentValues values = new ContentValues();
		values.put("ArtistName", a.ArtistName);
		
		this.open();
		database.insert(Artist.TABLE_NAME, null, values);
		this.close();
	}

	public void deleteArtist(Artist a) {
		// Only the ID selects the row; the object's other fields are ignored.
		long id = a.ArtistID;
		System.out.println("Artist deleted with id: " + id);
		this.open();
		database.delete(Artist.TABLE_NAME, Artist.AUTOID  + " = " + id, null);
		this.close();
	}

	public List<Artist> getAllArtists() {
		List<Artist> artists = new ArrayList<Artist>();
		this.open();
		Cursor cursor = database.query(Artist.TABLE_NAME, allColumns, null, null,
				null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Artist a = cursorToArtist(cursor);
			artists.add(a);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		this.close();
		return artists;
	}

	private Artist cursorToArtist(Cursor cursor) {
		Artist a = new Artist();
		a.ArtistID = (int) cursor.getLong(0);
		a.ArtistName = cursor.getString(1);
		return a;
	}
}
