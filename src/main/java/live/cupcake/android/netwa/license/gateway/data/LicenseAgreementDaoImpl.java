/*
 * Reads and writes the license_agreement table through three suspend functions that run their work
 * via CoroutinesRoom.execute. The constructor builds an insert adapter and an update statement
 * once; saveLicenseAgreement and markLicenseAgreementAccepted reuse them inside write
 * transactions, while getAllLicenseAgreements builds a fresh query on each call and maps every row
 * back into an entity. The insert replaces on id and the update has no WHERE clause, so rows are
 * keyed by id and marking acceptance applies to all of them at once.
 */
package live.cupcake.android.netwa.license.gateway.data;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import live.cupcake.android.netwa.license.gateway.entity.LicenseAgreementEntity;

public final class LicenseAgreementDaoImpl implements LicenseAgreementDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<LicenseAgreementEntity> insertAdapter;

    private final SharedSQLiteStatement updateStatement;

    public LicenseAgreementDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<LicenseAgreementEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, LicenseAgreementEntity entity) {
                // Bind indexes are 1-based and follow the column order in createQuery: 1 id, 2
                // agreement, 3 version, 4 accepted_version.
                statement.bindLong(1, entity.getRowId());
                // A null agreement or version binds NULL into a NOT NULL column, so the insert
                // throws a constraint error and the surrounding transaction rolls back; only
                // accepted_version may be null in the table.
                if (entity.getAgreement() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAgreement());
                }
                if (entity.getVersion() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getVersion());
                }
                if (entity.getAcceptedVersion() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getAcceptedVersion());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE turns a save with an existing id into an overwrite: saving id 1 with
                // version "2" after id 1 with version "1" leaves one row holding "2".
                return "INSERT OR REPLACE INTO `license_agreement` (`id`,`agreement`,`version`,`accepted_version`) VALUES (?,?,?,?)";
            }
        };
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With no WHERE clause the update touches every row; with rows id 1 and id 2 in
                // the table, both get the same accepted_version.
                return "UPDATE license_agreement SET accepted_version = ?";
            }
        };
    }

    @Override
    public Object saveLicenseAgreement(final LicenseAgreementEntity entity, Continuation<? super Unit> $completion) {
        // The true argument marks the call as transactional, so Room runs the callable on its
        // transaction executor unless the caller is already inside a transaction on this thread;
        // the Unit result is delivered through $completion.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                LicenseAgreementDaoImpl.this.database.beginTransaction();
                try {
                    // If the insert throws, the finally block still runs endTransaction(), and setTransactionSuccessful() is skipped.
                    LicenseAgreementDaoImpl.this.insertAdapter.insert(entity);
                    LicenseAgreementDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LicenseAgreementDaoImpl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object markLicenseAgreementAccepted(final String acceptedVersion, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // acquire hands out the shared compiled statement, which must go back through
                // release; a null acceptedVersion binds NULL and so clears accepted_version on
                // every row.
                SupportSQLiteStatement statement = LicenseAgreementDaoImpl.this.updateStatement.acquire();
                String str = acceptedVersion;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                LicenseAgreementDaoImpl.this.database.beginTransaction();
                try {
                    // The changed-row count returned here is discarded; on an empty table nothing
                    // changes and the transaction still commits.
                    statement.executeUpdateDelete();
                    LicenseAgreementDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LicenseAgreementDaoImpl.this.database.endTransaction();
                    // Release comes after endTransaction() so the statement is handed back even when the update
                    // or endTransaction() path throws.
                    LicenseAgreementDaoImpl.this.updateStatement.release(statement);
                }
            }
        }, $completion);
    }

    @Override
    public Object getAllLicenseAgreements(Continuation<? super List<LicenseAgreementEntity>> $completion) {
        // The query takes zero arguments and is acquired on the caller's thread, before the
        // callable runs; it is released in the finally block after the cursor closes.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `license_agreement`.`id` AS `id`, `license_agreement`.`agreement` AS `agreement`, `license_agreement`.`version` AS `version`, `license_agreement`.`accepted_version` AS `accepted_version` FROM license_agreement", 0);
        // false means no transaction is opened for this read.
        return CoroutinesRoom.execute(this.database, false, new Callable<List<LicenseAgreementEntity>>() {
            @Override
            public List<LicenseAgreementEntity> call() {
                List<LicenseAgreementEntity> _result;
                // Passing false skips copying the cursor into memory, and the null cancellation
                // signal means the read cannot be cancelled part way.
                Cursor _cursor = DBUtil.query(LicenseAgreementDaoImpl.this.database, statement, false, null);
                try {
                    // Each index is looked up once before the loop; getColumnIndexOrThrow throws
                    // if an aliased column is missing from the result.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfAgreement = CursorUtil.getColumnIndexOrThrow(_cursor, "agreement");
                    int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    int _cursorIndexOfAcceptedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted_version");
                    // Sized from the row count; an empty table yields an empty list, not null.
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpAgreement = _cursor.getString(_cursorIndexOfAgreement);
                        String _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                        // getString returns null for a NULL accepted_version, and the entity
                        // receives that null as is.
                        String _tmpAcceptedVersion = _cursor.getString(_cursorIndexOfAcceptedVersion);
                        // id is not a constructor argument, so it is set after construction from
                        // the id column.
                        LicenseAgreementEntity _item =  new LicenseAgreementEntity( _tmpAgreement,  _tmpVersion, _tmpAcceptedVersion);
                        _item.setRowId(_cursor.getLong(_cursorIndexOfId));
                        _result.add(_item);
                    }
                } finally {
                    _cursor.close();
                    statement.release();
                }
                return _result;
            }
        }, $completion);
    }
}
