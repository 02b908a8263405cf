/*
 * Loads every row of a SQLite table into objects of one class by reflection. The constructor keeps
 * the class and a ZalviZoSQLManager and prints the class's public methods. getPOJOList reads the
 * table name from the class, opens the database, maps each row through cursorToObject, and closes
 * the database again.
 */
package com.zalvizo.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zalvizo.biz.ZalviZoSQLManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZalviZoPOJODataSource {
	
	private SQLiteDatabase database;
	private ZalviZoSQLManager dbHelper;
	private Class<?> objClass;
	
	public ZalviZoPOJODataSource(Class pojo,Context context)
	{
		dbHelper = new ZalviZoSQLManager(context);
		
		
		objClass = pojo;

		Method[] methods = objClass.getMethods();

		for (Method method : methods) {
			System.out.println("Public method found: " + method.toString());
		}
	}
	
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}
	
	public void close() {
		dbHelper.close();
	}
	
	public List<Object> getPOJOList()
	{
		// One object of the class for each row of the table that its TABLE_NAME names.
		List<Object> pojoList = new ArrayList<Object>();
		String tableName;
		try
		{
			// TABLE_NAME must be a public static String field. A missing or non-static field
			// becomes an IllegalArgumentException before the database is opened.
			tableName = (String) objClass.getField("TABLE_NAME").get(null);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(objClass + " names no TABLE_NAME", e);
		}
		
		this.open();
		Cursor cursor = database.query(tableName, null, null, null, null, null, null);
		while (cursor.moveToNext())
		{
			pojoList.add(cursorToObject(cursor, objClass));
		}
		cursor.close();
		this.close();
		return pojoList;
	}
	
	private Object cursorToObject(Cursor cursor,Class objectClass)
	{
		Object newObject = new Object();
		
		try
		{
			// The class needs an accessible no-argument constructor. If anything throws, the
			// exception is swallowed and either a plain Object or a partly filled instance is
			// returned.
			newObject = objectClass.newInstance();
			
			// The row classes have no setters: each public field named after a column is set.
			for (Field field : objectClass.getFields()) 
			{
				int pos = cursor.getColumnIndex(field.getName());
				if(pos < 0)
					continue;
				Class<?> type = field.getType();
				// Fields of other types keep their defaults. A boolean is true for any positive
				// value, so 2 gives true, and a Date reads the column as epoch milliseconds.
				if(type == int.class)
					field.setInt(newObject, cursor.getInt(pos));
				else if(type == String.class)
					field.set(newObject, cursor.getString(pos));
				else if(type == boolean.class)
					field.setBoolean(newObject, cursor.getInt(pos) > 0);
				else if(type == Date.class)
					field.set(newObject, new Date(cursor.getLong(pos)));
			}
		} 
		catch (Exception e)
		{}
		
		
		return newObject;
	}

}
