package com.zalvizo.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zalvizo.biz.ZalviZoSQLManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ZalviZoPOJODataSource {
	
	private SQLiteDatabase database;
	private ZalviZoSQLManager dbHelper;
	
	/**
	 * Only the helper is created here; the database is opened by open().
	 */
	public ZalviZoPOJODataSource(Class pojo,Context context)
	{
		dbHelper = new ZalviZoSQLManager(context);
		
		
		Class<?> objClass = pojo.getClass();

		Method[] methods = objClass.getMethods();

		for (Method method : methods) {
			System.out.println("Public method found: " + method.toString());
		}
	}
	
	/**
	 * Must run before the database is used; throws SQLException if it cannot be opened.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}
	
	public void close() {
		dbHelper.close();
	}
	
	public List<Object> getPOJOList()
	{
		// Returns a new empty list on every call, never null.
		List<Object> pojoList = new ArrayList<Object>();
		
		return pojoList;
	}
	
	private Object cursorToObject(Cursor cursor,Class objectClass)
	{
		Object newObject = new Object();
		
		try
		{
			objectClass.newInstance();
			Method[] methods = objectClass.getMethods();
			
			for (Method method : methods) 
			{
				if(method.toString().startsWith("set"))
				{
					
				}
			}
		} 
		catch (Exception e)
		{}
		
		
		return newObject;
	}

}
