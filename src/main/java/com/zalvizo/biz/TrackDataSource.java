/*
 * Reads and writes rows of the Track table through a ZalviZoSQLManager helper. Each data method
 * opens the writable database, runs one statement or query, and closes the helper before
 * returning. Callers therefore never call open or close themselves, and an instance can be created
 * per use, as SongsProvider does for each file. Query rows become Track objects through
 * cursorToTrack, which finds columns by name.
 */
package com.zalvizo.biz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrackDataSource extends ZalviZoDataSource {
	   private ZalviZoSQLManager dbHelper = null;
	   
	  // Database fields
	  private SQLiteDatabase database;
	  /**
	   * Projection for every query; the order does not matter because cursorToTrack looks each
	   * column up by name.
	   */
	  private String[] allColumns = { "TrackID", "TrackName", "ArtistID", "TrackOrder", "MixtapeID" , "TrackPath", "TrackImage", "NumTimesPlayed", "DownloadDate" };

	  public TrackDataSource(Context context) {
		    dbHelper = new ZalviZoSQLManager(context);
	  }

	  /**
	   * Sets database, which every query and statement below needs, so the data methods call this
	   * first.
	   */
	  public void open() throws SQLException {
		  database = dbHelper.getWritableDatabase();
	  }

	  public void close() {
		    dbHelper.close();
	  }

	  /**
	   * TrackID is not written; SQLite assigns it, and insert returns the new row id or -1 on
	   * failure. DownloadDate must be non-null and is stored as epoch milliseconds.
	   */
	  public long insertNewTrack(Track t) {
		    ContentValues values = new ContentValues();
		    values.put("TrackName", t.TrackName );
		    values.put("ArtistID", t.ArtistID);
		    values.put("TrackOrder", t.TrackOrder);
		    values.put("MixtapeID", t.MixtapeID);
		    values.put("TrackPath", t.TrackPath);
		    values.put("TrackImage", t.TrackImage );
		    values.put("NumTimesPlayed", t.NumTimesPlayed);
		    values.put("DownloadDate", t.DownloadDate.getTime() );		    
		    open();
		    long insertId = database.insert( Track.TABLE_NAME, null, values);
		    close();
		    return insertId;
	  }

	  /**
	   * Matches on TrackID alone and ignores the other fields; when no row matches, nothing is
	   * deleted and no error is raised.
	   */
	  public void deleteTrack(Track t) {
		    long id = t.TrackID;
		    System.out.println("Track deleted with id: " + id);
		    open();
		    database.delete(Track.TABLE_NAME, Track.AUTOID + " = " + id, null);
		    close();
	  }

	  public void updateTrackNumPlayed( int TrackID ) {
		  // Incrementing inside the UPDATE avoids a separate read; an unknown TrackID changes no
		  // rows.
		  String strSQL = "UPDATE Track set NumTimesPlayed = NumTimesPlayed+1 WHERE TrackID=" + TrackID; 
		  open();
		  database.execSQL( strSQL );
		  close();
	  }

	  /**
	   * Needs an exact path match. If several rows share a path, the one with the earliest
	   * DownloadDate is returned, and null is returned when none match.
	   */
	  public Track getTrackByPath ( String path ) {
		  Track t = null;
		  open();
		  Cursor cursor = database.query(Track.TABLE_NAME, allColumns, "TrackPath" + " = ?", new String[] { path },
		      null, null, "DownloadDate asc");
		  // On an empty result moveToFirst leaves isAfterLast true, so t stays null.
		  cursor.moveToFirst();
		  if ( !cursor.isAfterLast() ) {
			  t = cursorToTrack(cursor);
		  }
		  // Make sure to close the cursor
		  cursor.close();
		  close();
		  return t;
	  }
	  	  
	  public List<Track> getAllTracks() {
	    List<Track> Tracks = new ArrayList<Track>();
	    open();
	    // Newest downloads come first.
	    Cursor cursor = database.query(Track.TABLE_NAME, allColumns, null, null,
	        null, null, "DownloadDate desc");
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      Track t = cursorToTrack(cursor);
	      Tracks.add(t);
	      cursor.moveToNext();
	    }
	    // Make sure to close the cursor
	    cursor.close();
	    close();
	    return Tracks;
	  }

	  public List<Track> getAllTracksForMixtape( int MixtapeID ) {
		    List<Track> Tracks = new ArrayList<Track>();
		    open();
		    // Rows are returned in TrackOrder, the order within the mixtape; a mixtape with no
		    // tracks gives an empty list.
		    Cursor cursor = database.query(Track.TABLE_NAME, allColumns, "MixtapeID" + "=" + MixtapeID, null,
		        null, null, "TrackOrder asc");
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		      Track t = cursorToTrack(cursor);
		      Tracks.add(t);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    close();
		    return Tracks;
	  }
	  
	  /**
	   * Uses each column index found by name with the inherited cursor helpers, so the column
	   * order in allColumns can change safely.
	   */
	  private Track cursorToTrack(Cursor cursor) {
		    Track t = new Track();
		    int pos = cursor.getColumnIndex("TrackID");
		    t.TrackID = getIntFromCursor(cursor, pos);
		    pos = cursor.getColumnIndex("TrackName" );
		    t.TrackName = getStringFromCursor(cursor, pos);
		    pos = cursor.getColumnIndex( "ArtistID" );
		    t.ArtistID = getIntFromCursor(cursor, pos);
		    pos = cursor.getColumnIndex( "TrackOrder" );
		    t.TrackOrder = getIntFromCursor(cursor, pos);
		    pos = cursor.getColumnIndex( "MixtapeID" );
		    t.MixtapeID = getIntFromCursor(cursor, pos);
		    pos = cursor.getColumnIndex( "TrackPath" );
		    t.TrackPath = getStringFromCursor(cursor, pos);
		    pos = cursor.getColumnIndex( "TrackImage" );
		    t.TrackImage = getStringFromCursor(cursor, pos );
		    pos = cursor.getColumnIndex( "NumTimesPlayed" );
		    t.NumTimesPlayed = getIntFromCursor(cursor, pos);
		    pos = cursor.getColumnIndex( "DownloadDate" );
		    // Turns the stored milliseconds back into a Date, matching how insertNewTrack wrote
		    // them.
		    t.DownloadDate = new Date( cursor.getLong( pos ) );
		    return t;
	}

}
