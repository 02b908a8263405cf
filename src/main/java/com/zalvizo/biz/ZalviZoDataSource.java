package com.zalvizo.biz;

import android.database.Cursor;

/**
 * Base of the data sources: typed reads of one column of the cursor's current row, by position.
 */
public abstract class ZalviZoDataSource {

	protected int getIntFromCursor(Cursor cursor, int pos) {
		return cursor.getInt(pos);
	}

	protected String getStringFromCursor(Cursor cursor, int pos) {
		return cursor.getString(pos);
	}
}
