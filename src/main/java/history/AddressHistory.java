package history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Recently used places, kept in the SQLite file addresshistory.db as two lists: searches (search
 * true, the place search screen) and destinations (search false, the directions screen). Adding a
 * name already in its list moves it to the top.
 */
public class AddressHistory extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "addresshistory.db";

    public AddressHistory(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, search INTEGER, name TEXT,"
                + " latitude REAL, longitude REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    /** Puts the place on top of its list. */
    public void add(boolean search, double longitude, String name, double latitude) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("history", "search = ? AND name = ?", new String[]{search ? "1" : "0", name});
        ContentValues values = new ContentValues();
        values.put("search", search ? 1 : 0);
        values.put("name", name);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        db.insert("history", null, values);
        close();
    }

    /**
     * The list, newest first, as addresses with the position and the name as first line; the
     * second line is empty, so a list shows the name alone.
     */
    public List<Address> getAddresses(boolean search) {
        List<Address> addresses = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT name, latitude, longitude FROM history WHERE search = ? ORDER BY _id DESC",
                new String[]{search ? "1" : "0"})) {
            while (c.moveToNext()) {
                Address address = new Address(Locale.getDefault());
                address.setAddressLine(0, c.getString(0));
                address.setAddressLine(1, "");
                address.setLatitude(c.getDouble(1));
                address.setLongitude(c.getDouble(2));
                addresses.add(address);
            }
        }
        close();
        return addresses;
    }
}
