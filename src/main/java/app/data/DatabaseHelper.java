/*
 * Owns the local SQLite database MHealth.db and its single health table, which holds an id, a
 * category, a topic, a subtopic and fourteen image text columns. SQLiteOpenHelper runs onCreate
 * the first time the database is opened and onUpgrade when the version passed to super is higher
 * than the stored one. loadByCategory opens the database for reading, selects each row whose cat
 * equals the given name and copies it into a map keyed by column name.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper( Context context) {
        // Version 1; raising this number makes the next open run onUpgrade, which deletes every
        // stored row.
        super(context, "MHealth.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table health (id integer primary key,cat text ,topic text ,subtopic text ," +
                "image1 text ," +
                "image2 text," +
                "image3 text, " +
                "image4 text, " +
                "image5 text, " +
                "image6 text, " +
                "image7 text," +
                "image8 text, " +
                "image9 text, " +
                "image10 text, " +
                "image11 text, " +
                "image12 text," +
                "image13 text, " +
                "image14 text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating discards all data; the create statement repeats the one in
        // onCreate, so a schema change must be made in both places.
        db.execSQL("DROP TABLE IF EXISTS health");
        db.execSQL("create table health (id integer primary key,cat text ,topic text ,subtopic text ,image1 text ,image2 text,image3 text, image4 text, image5 text, image6 text, image7 text,image8 text, image9 text, image10 text, image11 text, image12 text,image13 text, image14 text)");
    }

    public ArrayList<HashMap<String,String>> loadByCategory(String name) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The name is bound to the ? placeholder rather than spliced into the SQL; String.valueOf
        // turns a null name into the text null.
        Cursor cursor = db.rawQuery("select * from health where cat = ?", new String[]{String.valueOf(name)});
        cursor.moveToFirst();
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        while (!cursor.isAfterLast()) {
            HashMap<String, String> row = new HashMap<>();
            // Every column, including the integer id, is read as a string; SQL NULL values become
            // null map values.
            row.put("id", cursor.getString(cursor.getColumnIndex("id")));
            row.put("cat", cursor.getString(cursor.getColumnIndex("cat")));
            row.put("topic", cursor.getString(cursor.getColumnIndex("topic")));
            row.put("subtopic", cursor.getString(cursor.getColumnIndex("subtopic")));
            row.put("image1", cursor.getString(cursor.getColumnIndex("image1")));
            row.put("image2", cursor.getString(cursor.getColumnIndex("image2")));
            row.put("image3", cursor.getString(cursor.getColumnIndex("image3")));
            row.put("image4", cursor.getString(cursor.getColumnIndex("image4")));
            row.put("image5", cursor.getString(cursor.getColumnIndex("image5")));
            row.put("image6", cursor.getString(cursor.getColumnIndex("image6")));
            row.put("image7", cursor.getString(cursor.getColumnIndex("image7")));
            row.put("image8", cursor.getString(cursor.getColumnIndex("image8")));
            row.put("image9", cursor.getString(cursor.getColumnIndex("image9")));
            row.put("image10", cursor.getString(cursor.getColumnIndex("image10")));
            row.put("image11", cursor.getString(cursor.getColumnIndex("image11")));
            row.put("image12", cursor.getString(cursor.getColumnIndex("image12")));
            row.put("image13", cursor.getString(cursor.getColumnIndex("image13")));
            row.put("image14", cursor.getString(cursor.getColumnIndex("image14")));
            rows.add(row);
            cursor.moveToNext();
        }
        cursor.close();
        return rows;
    }
}
