package com.zalvizo.biz;

/**
 * Row of the ExistingMusic table; IsUploaded is stored as an integer flag.
 */
public class ExistingMusic {
	
	public static final String TABLE_NAME = "ExistingMusic"; 
	public static final String AUTOID = "ExistingMusicID";
	
	public int ExistingMusicID;
	public String ArtistName;
    public String TrackName;
    public boolean IsUploaded;
    public int Duration;
    
    public void InsertNewSongIntoDB(int id, String artistName, String trackName, int duration)
	{
	}

}
