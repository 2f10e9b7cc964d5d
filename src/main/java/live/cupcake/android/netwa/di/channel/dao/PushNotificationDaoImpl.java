/*
 * Stores and reads push_notification rows, each pairing an int id with a statistics id, through
 * Room on a shared RoomDatabase. The two writes each run in an explicit transaction through
 * CoroutinesRoom.execute, which suspends the caller and completes with Unit. The single read
 * returns every row that matches one statistics id. The insertion adapter and the delete statement
 * are built once in the constructor and reused by every call.
 */
package live.cupcake.android.netwa.di.channel.dao;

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

import live.cupcake.android.netwa.di.channel.entity.PushNotificationEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PushNotificationDaoImpl implements PushNotificationStore {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<PushNotificationEntity> insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public PushNotificationDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PushNotificationEntity>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a conflicting row instead of failing. For example,
        // inserting id 5 twice leaves one row that holds the later statistics id.
        return "INSERT OR REPLACE INTO `push_notification` (`id`,`statistics_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushNotificationEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStatisticsId());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM push_notification WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final PushNotificationEntity[] notifications,
      Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The whole array is inserted in one transaction. If any insert throws,
          // setTransactionSuccessful is skipped and endTransaction rolls the batch back. An empty
          // array commits nothing.
          insertionAdapter.insert(notifications);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object delete(final int id, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before binding and released in finally, after the
        // transaction ends. This returns it for the next delete even when execution throws.
        // Deleting an id that has no row changes nothing.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        _stmt.bindLong(1, id);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteStatement.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object findByStatisticsId(final long statisticsId,
      Continuation<? super List<PushNotificationEntity>> arg1) {
    final String _sql = "SELECT `push_notification`.`id` AS `id`, `push_notification`.`statistics_id` AS `statistics_id` FROM push_notification WHERE statistics_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, statisticsId);
    // false runs this as a read outside a transaction. Each call acquires its own query, and the
    // finally block releases it after the cursor closes.
    return CoroutinesRoom.execute(database, false, new Callable<List<PushNotificationEntity>>() {
      @Override
      public List<PushNotificationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatisticsId = CursorUtil.getColumnIndexOrThrow(_cursor, "statistics_id");
          // The list is presized from the cursor's row count. With no matching rows it comes back
          // empty, not null.
          final List<PushNotificationEntity> _result = new ArrayList<PushNotificationEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PushNotificationEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpStatisticsId;
            _tmpStatisticsId = _cursor.getLong(_cursorIndexOfStatisticsId);
            _item = new PushNotificationEntity(_tmpId,_tmpStatisticsId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }
}
