/*
 * Checks on Robolectric's SQLite that DatabaseHelper.onUpgrade empties the health table while
 * keeping its set of columns.
 */
package app.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * A query's cursor gives column names even when the table has no rows, so this also works
     * after the upgrade.
     */
    private static String[] columns(SQLiteDatabase db) {
        try (Cursor cursor = db.rawQuery("select * from health", null)) {
            return cursor.getColumnNames();
        }
    }

    @Test
    public void upgradeRecreatesAnEmptyTableWithTheSameColumns() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("cat", "Anxiety");
        db.insert("health", null, row);
        String[] created = columns(db);
        // 18 is the column count of the table as DatabaseHelper creates it on a fresh database.
        assertEquals(18, created.length);

        // Goes from version 1 to 2; the row inserted above must be gone afterwards.
        helper.onUpgrade(db, 1, 2);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "health"));
        assertArrayEquals(created, columns(db));
    }
}
