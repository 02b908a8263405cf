package com.zalvizo.biz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class GenreDataSource extends ZalviZoDataSource {

	// Database fields
	private SQLiteDatabase database;
	private ZalviZoSQLManager dbHelper;
	/**
	 * Order matters: cursorToGenre reads index 0 as the ID and index 1 as the name.
	 */
	private String[] allColumns = { Genre.AUTOID,
			"GenreName" };

	public GenreDataSource(Context context) {
		dbHelper = new ZalviZoSQLManager(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void insertNewGenre(Genre g) {
		
		this.open();
		
		ContentValues values = new ContentValues();
		values.put("GenreName", g.GenreName);

		database.insert(Genre.TABLE_NAME, null, values);
		this.close();
	}

	public void deleteGenre(Genre g) {
		long id = g.GenreID;
		this.open();
		System.out.println("Genre deleted with id: " + id);
		database.delete(Genre.TABLE_NAME, Genre.AUTOID  + " = " + id, null);
		this.close();
	}

	public List<Genre> getAllGenres() {
		List<Genre> genres = new ArrayList<Genre>();
		this.open();
		Cursor cursor = database.query(Genre.TABLE_NAME, allColumns, null, null,
				null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Genre g = cursorToGenre(cursor);
			genres.add(g);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		this.close();
		return genres;
	}

	private Genre cursorToGenre(Cursor cursor) {
		Genre g = new Genre();
		// The ID is read as a long and narrowed to int to fit the int field.
		g.GenreID = (int) cursor.getLong(0);
		g.GenreName = cursor.getString(1);
		return g;
	}
}
