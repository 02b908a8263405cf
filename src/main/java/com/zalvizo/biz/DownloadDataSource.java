package com.zalvizo.biz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadDataSource extends ZalviZoDataSource {

	// Database fields
	private SQLiteDatabase database;
	private ZalviZoSQLManager dbHelper;
	/**
	 * Names every column that cursorToDownload needs; it looks each one up by name, so the order
	 * here is free.
	 */
	private String[] allColumns = { Download.AUTOID,
			"RemoteURL",
			"LocalPath",
			"RemoteLength",
			"CurrentLength",
			"downloadComplete",
			"MixtapeID",
			"TrackID",
			"DownloadDate",
			"mediaScanned"
			};

	public DownloadDataSource(Context context) {
		dbHelper = new ZalviZoSQLManager(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void insertNewDownload(Download t) {
		
		ContentValues values = new ContentValues();
		values.put("RemoteURL", t.RemoteURL);
		values.put("LocalPath", t.LocalPath);
		values.put("RemoteLength", t.RemoteLength);
		values.put("CurrentLength", t.CurrentLength);
		// Booleans are stored as 1 or 0, so the != 1 filters below pick out the false rows.
		values.put("downloadComplete", t.downloadComplete? 1 : 0);
		values.put("MixtapeID", t.MixtapeID);
		values.put("TrackID", t.TrackID);
		// Dates go in as epoch milliseconds; a null DownloadDate throws here, before the database
		// is opened or anything is written.
		values.put("DownloadDate", t.DownloadDate.getTime());
		values.put("mediaScanned", t.mediaScanned? 1 : 0);
		
		this.open();
		database.insert(Download.TABLE_NAME, null, values);
		this.close();
	}
	
	/**
	 * Marks one row done by its ID; an ID with no matching row changes nothing.
	 */
	public void setDownloadComplete(int downloadId) {
		String strSQL = 
				  "UPDATE Download "
				+ "set downloadComplete = 1 "
				+ "WHERE DownloadID=" + downloadId;
		
		this.open();
		database.execSQL(strSQL);
		this.close();
	}
	
	public void setMediaScanned(String localPath) {
		// Every row with this exact local path is flagged, not just one.
		String strSQL = "UPDATE Download set mediaScanned = 1 WHERE LocalPath=?";
		
		this.open();
		database.execSQL(strSQL, new Object[] { localPath });
		this.close();
	}

	public void deleteDownload(Download t) {
		long id = t.DownloadID;
		System.out.println("Download deleted with id: " + id);
		this.open();
		database.delete(Download.TABLE_NAME, Download.AUTOID  + " = " + id, null);
		this.close();
	}
	
	public Download getNextIncompleteDownload() {
		Download t = null;
		this.open();
		// Sorted oldest first by DownloadDate, so the first row is the earliest unfinished
		// download; the method returns null when none is left.
		Cursor cursor = database.query(Download.TABLE_NAME, allColumns, "downloadComplete != 1", null,
				null, null, "DownloadDate asc");

		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			t = cursorToDownload(cursor);
		}
		// make sure to close the cursor
		cursor.close();
		this.close();
		return t;
	}

	public List<Download> getIncompleteDownloads() {
		List<Download> downloadList = new ArrayList<Download>();
		this.open();
		// Same filter as above but unordered, returning all unfinished downloads, or an empty list
		// when there are none.
		Cursor cursor = database.query(Download.TABLE_NAME, allColumns, "downloadComplete != 1", null,
				null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Download t = cursorToDownload(cursor);
			downloadList.add(t);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		this.close();
		return downloadList;
	}
	
	public List<Download> getMediaNotScanned() {
		List<Download> downloadList = new ArrayList<Download>();
		this.open();
		// Lists rows whose media flag is not 1, whether or not they are complete.
		Cursor cursor = database.query(Download.TABLE_NAME, allColumns, "mediaScanned != 1", null,
				null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Download t = cursorToDownload(cursor);
			downloadList.add(t);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		this.close();
		return downloadList;
	}

	public List<Download> getAllDownloads() {
		List<Download> downloadList = new ArrayList<Download>();
		this.open();
		Cursor cursor = database.query(Download.TABLE_NAME, allColumns, null, null,
				null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Download t = cursorToDownload(cursor);
			downloadList.add(t);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		this.close();
		return downloadList;
	}

	private Download cursorToDownload(Cursor cursor) {
		Download t = new Download();
		
		// Each field is fetched by column name through the base-class helpers, so this works with
		// any column order.
		t.DownloadID = getIntFromCursor(cursor, cursor.getColumnIndex(Download.AUTOID));
		t.RemoteURL = getStringFromCursor(cursor, cursor.getColumnIndex("RemoteURL"));
		t.LocalPath = getStringFromCursor(cursor, cursor.getColumnIndex("LocalPath"));
		t.RemoteLength = getIntFromCursor(cursor, cursor.getColumnIndex("RemoteLength"));
		t.CurrentLength = getIntFromCursor(cursor, cursor.getColumnIndex("CurrentLength"));
		// Any stored value above 0 counts as complete.
		t.downloadComplete = getIntFromCursor(cursor, cursor.getColumnIndex("downloadComplete")) > 0;
		t.MixtapeID = getIntFromCursor(cursor, cursor.getColumnIndex("MixtapeID"));
		t.TrackID = getIntFromCursor(cursor, cursor.getColumnIndex("TrackID"));
		// stored as epoch milliseconds, which does not fit in an int
		t.DownloadDate = new Date(cursor.getLong(cursor.getColumnIndex("DownloadDate")));
		t.mediaScanned = getIntFromCursor(cursor, cursor.getColumnIndex("mediaScanned")) > 0;
		
		return t;
	}

}
