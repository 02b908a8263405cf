package com.zalvizo.biz;

/**
 * Row of the Genre table; AUTOID names the id column used to delete rows.
 */
public class Genre {
	
	public static final String TABLE_NAME = "Genre"; 
	public static final String AUTOID = "GenreID";
	
	public int GenreID;
	public String GenreName;
}
