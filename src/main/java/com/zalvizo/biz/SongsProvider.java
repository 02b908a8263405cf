package com.zalvizo.biz;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;

public class SongsProvider {
	
	final String MEDIA_PATH = Environment.getExternalStorageDirectory().toString() + "/Music/";
    private ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
    private Context myContext = null;

	public SongsProvider( Context cxt ) {
		myContext = cxt;
	}
	
	/**
	 * Returns the songs collected so far
	 * */
	public ArrayList<HashMap<String, String>> getAlbumCovers(){
		  return songsList;
	}
	
	/**
	 * Function to read all mp3 files from sdcard
	 * and store the details in ArrayList
	 * */
	public ArrayList<HashMap<String, String>> getPlayList(){
		songsList.clear();
        // Search for all files in the default music directory
		File albumFolder = new File ( MEDIA_PATH );
		File[] musicFiles = albumFolder.listFiles(new FileExtensionFilter());
        if( musicFiles != null && musicFiles.length > 0) {
            for (File file : musicFiles) {
            	try {
	                HashMap<String, String> song = new HashMap<String, String>();
	                if ( myContext != null ) {
		                TrackDataSource tds = new TrackDataSource( myContext );
		                Track t = tds.getTrackByPath(file.getPath());
		                if ( t != null ) {
			                song.put("songTitle", t.TrackName);
			                song.put("songPath", file.getPath());
			                
			                // Default cover, replaced by the track's own thumbnail if it has one
			                String artFile = new StringBuilder(Environment.getExternalStorageDirectory().toString()).append("/Music/" + "1999" + "_thumb.jpg").toString();
			                if ( t.TrackImage != null && t.TrackImage.length() > 0 && t.TrackImage.contains(".jpg")) {
			                	String art = t.TrackImage.replace( ".jpg", "" );
			                	artFile = new StringBuilder(art).append("_thumb.jpg").toString();
			                }
			                
			                // Add songs album cover to hashmap
			                song.put("songImage", artFile);

			                // Add song to list
			                songsList.add(song);
		                }
		                else {
			                 // We don't have a record of this file, so we will try to find the image based on the search filename / name format
			            	String fileName = file.getPath().substring(file.getPath().lastIndexOf('/'));
			                if ( fileName.contains(" - ") && fileName.endsWith(".mp3")  ) {
				                String artName = fileName.substring(0, fileName.indexOf(" - "));
			                	
			                	// Check to see if an image for this track exists, only add this to the list if we can find the matching JPEG
				                String artFile = artName + "_thumb.jpg";
				                File f = new File ( albumFolder.getPath() + "/" + artFile );
				                if ( f.exists() ) {
					                String songName = fileName.substring(fileName.indexOf(" - ")+3).replace(".mp3", "") ;
					                
					                // Use the part of the file name after " - " as the title
					                song.put("songTitle", songName);
					                song.put("songPath", file.getPath());
					                song.put("songImage", f.getPath() );
					                // Add song to list
					                songsList.add(song);
				                }
			                }
		                }
	                }
	                else {
	                	Log.e ( "SongsProvider", "Context is null");
	                }
                }
                catch ( Exception e ) {
                	// Skip files that cannot be read
                }
            }
        }
        
        // return songs list array
        return songsList;
	}
	class FileExtensionFilter implements FilenameFilter {
		@Override
		public boolean accept(File dir, String name) {
		    return (name.endsWith(".mp3") || name.endsWith(".MP3"));
		}
	}
}
