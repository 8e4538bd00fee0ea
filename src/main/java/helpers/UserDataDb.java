package helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Reads and writes the app's databases; every value goes in as a parameter.
 */
public class UserDataDb {
    public UserDataDbHelper helper;
    public SQLiteDatabase database;

    /**
     * Leaves helper and database unset, for a caller that opens a user's own database itself.
     */
    public UserDataDb() {
    }

    /**
     * Opens the app database.
     */
    public UserDataDb(Context context) {
        helper = new UserDataDbHelper(context, null);
        database = helper.getWritableDatabase();
    }

    /**
     * Android's SQLite needs nothing loaded before a database opens.
     */
    public static void prepare() {
    }

    /**
     * Values of the given userData columns, in the order asked, from the latest row, or from the
     * latest row whose compareBy column equals value when compareBy is not empty. Empty when no
     * row matches.
     */
    public ArrayList<String> query(String columns, String compareBy, String value) {
        ArrayList<String> values = new ArrayList<>();
        String where = compareBy.isEmpty() ? "" : " WHERE " + compareBy + " = ?";
        String[] args = compareBy.isEmpty() ? null : new String[]{value};
        try (Cursor cursor = database.rawQuery("SELECT " + columns + " FROM userData" + where + " ORDER BY rowid DESC LIMIT 1", args)) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    values.add(cursor.getString(i));
                }
            }
        }
        return values;
    }

    /**
     * Adds one row holding values in the table's column order.
     */
    public void insert(String table, Object... values) {
        StringBuilder marks = new StringBuilder("?");
        for (int i = 1; i < values.length; i++) {
            marks.append(",?");
        }
        database.execSQL("INSERT INTO " + table + " VALUES (" + marks + ")", values);
    }

    public void clearTable(String table) {
        database.delete(table, null, null);
    }

    public void close() {
        helper.close();
    }
}
