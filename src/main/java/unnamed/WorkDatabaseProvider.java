/*
 * Returns the result of one WorkDatabase_Impl static method, chosen by index, called with the
 * stored database. Indexes 0 to 6 map to b, g, c, e, a, f and d in that order, and any other index
 * goes to h.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

public final class WorkDatabaseProvider implements rv1 {
    public final byte index;
    public final WorkDatabase_Impl database;

    public WorkDatabaseProvider(WorkDatabase_Impl database, byte index) {
        this.index = index;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return WorkDatabase_Impl.b(database);
            case 1:
                return WorkDatabase_Impl.g(database);
            case 2:
                return WorkDatabase_Impl.c(database);
            case 3:
                return WorkDatabase_Impl.e(database);
            case 4:
                return WorkDatabase_Impl.a(database);
            case 5:
                return WorkDatabase_Impl.f(database);
            case 6:
                return WorkDatabase_Impl.d(database);
            // Any index outside 0 to 6, negative values included, selects h.
            default:
                return WorkDatabase_Impl.h(database);
        }
    }
}
