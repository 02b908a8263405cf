package com.zalvizo.biz;

import java.util.Date;

/**
 * Row of the Download table; DownloadDate is stored as epoch milliseconds and both booleans as 1
 * or 0.
 */
public class Download {
	
	public static final String TABLE_NAME = "Download"; 
	public static final String AUTOID = "DownloadID";
	
	public int DownloadID;
    public String RemoteURL;
    public String LocalPath;
    public int RemoteLength;
    public int CurrentLength;
    public boolean downloadComplete;
    public int MixtapeID;
    public int TrackID;
    public Date DownloadDate;
    public boolean mediaScanned;

}
