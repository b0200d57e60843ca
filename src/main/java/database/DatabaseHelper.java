package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.maps.model.MarkerOptions;

import unnamed.MapItem;

/**
 * The user's own cameras, kept in the SQLite file usercameras.db: one row per camera with its
 * name, position, type code, speed and direction.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "usercameras.db";

    /** Callers pass null for name and factory; the cameras always live in DATABASE_NAME. */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cameras (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, latitude REAL,"
                + " longitude REAL, type INTEGER, speed INTEGER, direction INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 6 is the only schema so far.
    }

    /** Stores the camera and returns a marker for it: its position, with its name as title. */
    public MarkerOptions addCamera(MapItem camera, Context context) {
        ContentValues values = new ContentValues();
        values.put("name", camera.getTitle());
        values.put("latitude", camera.getLatitude());
        values.put("longitude", camera.getLongitude());
        values.put("type", camera.getType());
        values.put("speed", camera.getSpeed());
        values.put("direction", camera.getDirection());
        getWritableDatabase().insert("cameras", null, values);
        close();
        return new MarkerOptions().position(camera.getPosition()).title(camera.getTitle());
    }
}
