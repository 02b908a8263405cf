package com.zalvizo.biz;

import java.util.Date;

// Data object for a row of the Track table
public class Track {
	  public int TrackID;
	  public String TrackName;
	  public int ArtistID;
	  public int TrackOrder;
	  public int MixtapeID;
	  public String TrackImage;
	  public String TrackPath;
	  public int NumTimesPlayed;
	  public Date DownloadDate;
	  
	  public static final String TABLE_NAME = "Track";
	  public static final String AUTOID = "TrackID";
}
