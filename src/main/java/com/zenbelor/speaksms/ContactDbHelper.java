/*
 * Opens the SQLite database "whitelist" at version 1. On first creation it builds the single
 * contacts table by routing onCreate through onUpgrade with oldVersion -1.
 */
package com.zenbelor.speaksms;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ContactDbHelper extends SQLiteOpenHelper
{
    private static final int DATABASE_VERSION = 1; 
    private static final String DATABASE_NAME = "whitelist";

    ContactDbHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase database)
    {
    	this.onUpgrade(database, -1,DATABASE_VERSION);
    }

    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    	// only the call from onCreate passes -1, so a real upgrade does nothing
    	if(oldVersion == -1)
    	database.execSQL("create table contacts (_id integer primary key autoincrement, contact_text varchar, contact_id varchar, enabled integer, match_mode text, match_text text, match_output text);");
    }
}
