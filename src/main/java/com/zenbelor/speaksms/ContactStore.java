/*
 * Reads and writes the contacts table of the whitelist database. open() must run before any other
 * method, since it creates the helper and writable handle that every query uses; close() releases
 * both. The database, helper and context are static, so all ContactStore instances share one
 * handle and the context passed to the most recent constructor. saveContact acts as an upsert. It
 * looks a row up by contact_id, or by contact_text when contact_id is null, then inserts a new row
 * or updates the one found.
 */
package com.zenbelor.speaksms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class ContactStore {
	
    private static SQLiteDatabase database;
    private static ContactDbHelper dbHelper;
    private static Context context;

    public ContactStore(Context context) 
    {
		this.context = context;
	}
    /**
     * Each call builds a fresh helper and handle and replaces the static ones shared by every
     * instance.
     */
    public ContactStore open() {
        dbHelper = new ContactDbHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    // returns the contact id when a new row was inserted, null when an existing row was updated
    public String saveContact(String contact_text, String contact_id, boolean enabled) 
    {
        String id = null;
        
        // Choice of key: with contact_id "Bob" the row is matched on contact_id, and with
        // contact_id null the number in contact_text is the key.
        if(contact_id == null)
            id = findIdByText(contact_text);
        else
            id = findIdByContactId(contact_id);
        if(id == null)
        {
            ContentValues contentvalues = new ContentValues();
            
            contentvalues.put("contact_text", contact_text);
            contentvalues.put("contact_id", contact_id);
            contentvalues.put("enabled", enabled?1:0);
            database.insert("contacts", null, contentvalues);
        } else
        {
            // The existing row is overwritten with all three values, including enabled.
            updateContact(id, contact_text, contact_id, enabled);
            return null;
        }
        // Returns contact_id, so an insert with a null contact_id also returns null.
        return contact_id;
    }


    public void deleteByContactId(String contact_id) 
    {
        // sqlEscapeString quotes the value and doubles any quote inside it, so the id becomes a
        // single SQL string literal.
        String s = "DELETE FROM contacts WHERE contact_id = " + DatabaseUtils.sqlEscapeString(contact_id);
        database.execSQL(s);
    }

    /**
     * Deletes the rows with this contact_text that have no contact_id, such as a typed number.
     */
    public void deleteByText(String contact_text)
    {
        database.delete("contacts", "contact_text = ? AND contact_id IS NULL", new String[]{contact_text});
    }

    public boolean updateContact(String id, String contact_text, String contact_id, boolean enabled) 
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("contact_text", contact_text);
        contentvalues.put("contact_id", contact_id);
        contentvalues.put("enabled", ((enabled) ? 1 : 0));
        // update returns the count of changed rows. An _id that matches nothing gives 0 and
        // therefore false.
        int i = database.update("contacts", contentvalues, (new StringBuilder("_id")).append("=").append(id).toString(), null);
        return i > 0;
    }

    public Cursor queryById(String id) 
    {
        // This is a distinct query on _id. The cursor is moved to its first row so callers can
        // read columns straight away.
        Cursor cursor = database.query(true, "contacts", null, (new StringBuilder("_id")).append("=").append(id).toString(), null, null, null, null, null);
        if(cursor != null)
            cursor.moveToFirst();
        return cursor;
    }

    public void close() {
        database.close();
        dbHelper.close();
    }

    public Cursor queryContactPairs() {
        System.out.println("in getCallLog");
       
        Cursor cursor = null;
        try{
        cursor = database.query("contacts", new String[] {
              "contact_text", "contact_id"
         }, null, null, null, null, null);
        }catch(Exception ex){}
        return cursor;
    }
    
    public ContactRecord getContact(String id) 
    {
        Cursor cursor = queryById(id);
        // Reads the row that queryById positioned on. Any nonzero enabled value maps to true.
        ContactRecord rowcontactrecord = new ContactRecord(id, cursor.getString(cursor.getColumnIndex("contact_text")), cursor.getString(cursor.getColumnIndex("contact_id")), 0 != cursor.getInt(cursor.getColumnIndex("enabled")));
        cursor.close();
        return rowcontactrecord;
    }

    public Cursor queryAll() 
    {
        Cursor cursor = database.query("contacts", new String[]{
        			 "_id", "contact_text", "contact_id", "enabled"
         }, null, null, null, null, null);
        return cursor;
    }

    public String findIdByContactId(String contact_id) 
    {
    	String str = null;
        Cursor cursor = null;
        // A null contact_id skips the query, and null is returned.
        if(contact_id != null)
        {
            StringBuilder stringbuilder = new StringBuilder("contact_id=");
            String contact = DatabaseUtils.sqlEscapeString(contact_id);
            stringbuilder.append(contact);
            cursor = database.query(true, "contacts", new String[]{
                 "_id", "contact_text", "contact_id", "enabled"
                 }, stringbuilder.toString(), null, null, null, null, null);
            if(cursor != null)
            {
                cursor.moveToFirst();
                // When several rows match, the _id of the cursor's first row is returned; no match
                // leaves null.
                if(0 != cursor.getCount())
                   str = cursor.getString(cursor.getColumnIndex("_id"));
                cursor.close();
            }
        }
        
        return str;
    }

    public String findIdByText(String contact_text) 
    {
        String str = null;
        Cursor cursor = null;
        // contact_text is passed as a bound argument, so the number needs no escaping.
        cursor = database.query(true, "contacts", new String[]{
                 "_id", "contact_text", "contact_id", "enabled"
                 }, "contact_text= ?", new String[]{contact_text}, null, null, null, null);
        
        if(cursor != null)
        {
            cursor.moveToFirst();
            if(0 != cursor.getCount())
                str = cursor.getString(cursor.getColumnIndex("_id"));
            cursor.close();
        }
        return str;
    }
}
