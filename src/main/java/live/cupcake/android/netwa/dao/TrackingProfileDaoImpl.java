/*
 * Renames a tracking profile row through Room as a suspending call. The constructor prepares one
 * shared UPDATE statement. Each renameProfile call acquires that statement, binds the name and id,
 * runs it inside a database transaction, then hands it back, so calls on one instance reuse a
 * single compiled statement.
 */
package live.cupcake.android.netwa.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TrackingProfileDaoImpl implements ProfileNameDao {
    private final RoomDatabase database;

    private final SharedSQLiteStatement updateStatement;

    public TrackingProfileDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.updateStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE tracking_profile SET name = ? WHERE id = ?";
                return _query;
            }
        };
    }

    /**
     * Returns Object because a suspending function called from Java yields either its result or a
     * suspension marker. Passing true makes Room run the callable in its transaction context.
     */
    @Override
    public Object renameProfile(final long id, final String name, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = updateStatement.acquire();
                // Placeholders are 1-based: index 1 is the new name, and a null name binds SQL
                // NULL; index 2 is the row id.
                int _argIndex = 1;
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, name);
                }
                _argIndex = 2;
                _stmt.bindLong(_argIndex, id);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The release sits in the finally block, so it runs even when the update
                    // throws and the next call can still acquire the statement.
                    updateStatement.release(_stmt);
                }
            }
        }, continuation);
    }
}
