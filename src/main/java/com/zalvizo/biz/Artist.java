/*
 * Record of one Artist row, with its table and key-column names.
 */
package com.zalvizo.biz;

public class Artist {
	
	public static final String TABLE_NAME = "Artist"; 
	public static final String AUTOID = "ArtistID";
	
	public int ArtistID;
	public String ArtistName;
}
