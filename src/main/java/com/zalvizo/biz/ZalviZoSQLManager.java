/*
 * Creates the app's SQLite schema through SQLiteOpenHelper. The helper calls onCreate the first
 * time the database file is opened, and onUpgrade when the version stored on the device is below
 * DATABASE_VERSION. The table names and key columns come from the row classes' constants. Every
 * other column name is a literal here, so a column rename has to be made here and in whatever code
 * queries that column.
 */
package com.zalvizo.biz;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: one table for each row class in this package. Dates are stored as epoch
 * milliseconds and booleans as 1 or 0.
 */
public class ZalviZoSQLManager extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "turnedup.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs instead of onCreate.
	 * Because onUpgrade is empty, no table on those devices would change.
	 */
	private static final int DATABASE_VERSION = 1;

	public ZalviZoSQLManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets each statement run against a file that already holds the table
		// without failing.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + Artist.TABLE_NAME + " ("
				+ Artist.AUTOID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "ArtistName TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + Genre.TABLE_NAME + " ("
				+ Genre.AUTOID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "GenreName TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + Track.TABLE_NAME + " ("
				+ Track.AUTOID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "TrackName TEXT, "
				+ "ArtistID INTEGER, "
				+ "TrackOrder INTEGER, "
				+ "MixtapeID INTEGER, "
				+ "TrackPath TEXT, "
				+ "TrackImage TEXT, "
				+ "NumTimesPlayed INTEGER, "
				+ "DownloadDate INTEGER)");
		// downloadComplete and mediaScanned are 0/1 flags stored as INTEGER, and DownloadDate
		// holds epoch milliseconds.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + Download.TABLE_NAME + " ("
				+ Download.AUTOID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "RemoteURL TEXT, "
				+ "LocalPath TEXT, "
				+ "RemoteLength INTEGER, "
				+ "CurrentLength INTEGER, "
				+ "downloadComplete INTEGER, "
				+ "MixtapeID INTEGER, "
				+ "TrackID INTEGER, "
				+ "DownloadDate INTEGER, "
				+ "mediaScanned INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + ExistingMusic.TABLE_NAME + " ("
				+ ExistingMusic.AUTOID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "ArtistName TEXT, "
				+ "TrackName TEXT, "
				+ "IsUploaded INTEGER, "
				+ "Duration INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only version so far: there is nothing to upgrade from.
	}
}
