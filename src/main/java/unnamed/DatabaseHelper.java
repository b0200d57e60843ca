/*
 * Abstract SQLiteOpenHelper base that passes a null cursor factory; the two-argument constructor
 * fixes the schema version at 1.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String name, int version) {
        super(context, !name.equals("") ? name : null, null, version);
    }

    public DatabaseHelper(Context context, String name) {
        super(context, !name.equals("") ? name : null, null, 1);
    }
}
