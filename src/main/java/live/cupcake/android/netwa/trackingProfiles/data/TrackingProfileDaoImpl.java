/*
 * Persists tracking_profile rows through Room. Each row holds profile identity, display data,
 * online state, notification settings, a list position, and an optional ringtone stored flat as
 * title and uri columns. Writes run in explicit transactions through CoroutinesRoom.execute, using
 * one insertion adapter and three shared statements built in the constructor and reused across
 * calls. Reads share one fourteen-column projection: a single profile by id, a one-shot list of
 * all profiles, and a Flow that re-queries whenever the table changes. saveProfiles wraps the
 * interface's default body in withTransaction, so its inner calls commit or roll back together.
 */
package live.cupcake.android.netwa.trackingProfiles.data;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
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
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone;
import live.cupcake.android.netwa.trackingprofile.entity.TrackingProfileEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackingProfileDaoImpl implements TrackingProfileDao {
  // Shared by every operation: it opens and ends transactions, runs queries, and tracks table
  // changes for the Flow returned by observeProfiles.
  private final RoomDatabase database;

  // Binds an entity into the fourteen-column insert; only insertProfiles uses it.
  private final EntityInsertionAdapter<TrackingProfileEntity> insertionAdapter;

  // Each of the three shared statements is reused across calls. A caller must acquire it, bind it,
  // execute it, and release it in finally.
  private final SharedSQLiteStatement deleteByIdStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement updatePushNotificationStatement;

  public TrackingProfileDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<TrackingProfileEntity>(database) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes used below: id is 1, ringtone title 13 and
        // uri 14. Adding or moving a column means updating both this list and bind. A row that
        // conflicts on insert is replaced rather than causing an error.
        return "INSERT OR REPLACE INTO `tracking_profile` (`id`,`social_network`,`profile_id`,`name`,`avatar`,`last_online`,`online_stats`,`is_push_notification_enabled`,`online_status_color`,`notification_channel_id`,`is_online`,`position`,`title`,`uri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackingProfileEntity value) {
        stmt.bindLong(1, value.getId());
        // Each nullable string is checked first and bound as SQL NULL when absent, instead of
        // being passed to bindString.
        if (value.getSocialNetwork() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSocialNetwork());
        }
        if (value.getProfileId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatar());
        }
        stmt.bindLong(6, value.getLastOnline());
        if (value.getOnlineStats() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOnlineStats());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0. The readers turn any non-zero
        // value back into true.
        _tmp = value.isPushNotificationEnabled() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getOnlineStatusColor());
        if (value.getNotificationChannelId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNotificationChannelId());
        }
        final int _tmp_1;
        _tmp_1 = value.isOnline() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getPosition());
        // The ringtone is flattened into columns 13 and 14, and a null ringtone stores NULL in
        // both. A ringtone whose title and uri are both null is stored the same way, so it reads
        // back as no ringtone at all.
        final Ringtone _tmpRingtone = value.getRingtone();
        if (_tmpRingtone != null) {
          if (_tmpRingtone.getTitle() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpRingtone.getTitle());
          }
          if (_tmpRingtone.getUri() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpRingtone.getUri());
          }
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tracking_profile WHERE id = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tracking_profile";
        return _query;
      }
    };
    this.updatePushNotificationStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tracking_profile SET is_push_notification_enabled = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertProfiles(final TrackingProfileEntity[] profiles,
      Continuation<? super Unit> arg1) {
    // The batch is written in one transaction. If any profile fails to insert,
    // setTransactionSuccessful is never reached and endTransaction rolls back every profile in the
    // array.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(profiles);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, arg1);
  }

  // Runs the interface's default saveProfiles inside a single transaction.
  @Override
  public Object saveProfiles(final List<TrackingProfileEntity> profileEntities,
      Continuation<? super Unit> arg1) {
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> p1) {
        // Passing this instance means the default body's calls back into this DAO run inside the
        // transaction that withTransaction opened.
        return TrackingProfileDao.DefaultImpls.saveProfiles(TrackingProfileDaoImpl.this, profileEntities, p1);
      }
    }, arg1);
  }

  @Override
  public Object deleteProfile(final long profileId, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released after endTransaction in
        // finally, so it is returned even if the delete throws. An id with no row deletes zero
        // rows without error.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        _stmt.bindLong(1, profileId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteByIdStatement.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // There is nothing to bind: the statement empties the whole table in one transaction.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, arg0);
  }

  @Override
  public Object updatePushEnabled(final long profileId, final boolean enabled,
      Continuation<? super Unit> arg2) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = updatePushNotificationStatement.acquire();
        final int _tmp;
        // The flag becomes 1 or 0 to match how the insert stores it. Bind order follows the SQL:
        // the value at index 1, then the id at index 2. An id with no row updates nothing.
        _tmp = enabled ? 1 : 0;
        _stmt.bindLong(1, _tmp);
        _stmt.bindLong(2, profileId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          updatePushNotificationStatement.release(_stmt);
        }
      }
    }, arg2);
  }

  @Override
  public Object getProfile(final long id, Continuation<? super TrackingProfileEntity> arg1) {
    // title and uri come unaliased ahead of the table columns. Every column is looked up by name
    // with getColumnIndexOrThrow, so projection order does not affect mapping. Dropping any column
    // the entity needs would make that lookup throw.
    final String _sql = "SELECT `title`, `uri`, `tracking_profile`.`id` AS `id`, `tracking_profile`.`social_network` AS `social_network`, `tracking_profile`.`profile_id` AS `profile_id`, `tracking_profile`.`name` AS `name`, `tracking_profile`.`avatar` AS `avatar`, `tracking_profile`.`last_online` AS `last_online`, `tracking_profile`.`online_stats` AS `online_stats`, `tracking_profile`.`is_push_notification_enabled` AS `is_push_notification_enabled`, `tracking_profile`.`online_status_color` AS `online_status_color`, `tracking_profile`.`notification_channel_id` AS `notification_channel_id`, `tracking_profile`.`is_online` AS `is_online`, `tracking_profile`.`position` AS `position` FROM tracking_profile WHERE id = ?";
    // The query has one bind slot, for the id. It is acquired here, outside the callable, and
    // released in the callable's finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // false runs this as a plain read outside a transaction.
    return CoroutinesRoom.execute(database, false, new Callable<TrackingProfileEntity>() {
      @Override
      public TrackingProfileEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSocialNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "social_network");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfLastOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "last_online");
          final int _cursorIndexOfOnlineStats = CursorUtil.getColumnIndexOrThrow(_cursor, "online_stats");
          final int _cursorIndexOfIsPushNotificationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_push_notification_enabled");
          final int _cursorIndexOfOnlineStatusColor = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status_color");
          final int _cursorIndexOfNotificationChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_channel_id");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_online");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final TrackingProfileEntity _result;
          // Only the first row is read. If no row has this id, the method yields null instead of
          // throwing.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSocialNetwork;
            _tmpSocialNetwork = _cursor.getString(_cursorIndexOfSocialNetwork);
            final String _tmpProfileId;
            _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            final long _tmpLastOnline;
            _tmpLastOnline = _cursor.getLong(_cursorIndexOfLastOnline);
            final String _tmpOnlineStats;
            _tmpOnlineStats = _cursor.getString(_cursorIndexOfOnlineStats);
            final boolean _tmpIsPushNotificationEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPushNotificationEnabled);
            // Any non-zero integer reads as true; for example, a stored 2 gives true, and only 0
            // gives false.
            _tmpIsPushNotificationEnabled = _tmp != 0;
            final int _tmpOnlineStatusColor;
            _tmpOnlineStatusColor = _cursor.getInt(_cursorIndexOfOnlineStatusColor);
            final String _tmpNotificationChannelId;
            _tmpNotificationChannelId = _cursor.getString(_cursorIndexOfNotificationChannelId);
            final boolean _tmpIsOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp_1 != 0;
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final Ringtone _tmpRingtone;
            // A ringtone is built when at least one of title or uri is non-null. A title with a
            // NULL uri gives a Ringtone whose uri is null. Both NULL gives no ringtone, which
            // matches how a null ringtone is written.
            if (! (_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUri))) {
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final String _tmpUri;
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
              _tmpRingtone = new Ringtone(_tmpTitle,_tmpUri);
            } else {
              _tmpRingtone = null;
            }
            // Arguments follow the entity constructor's order, which puts the ringtone last even
            // though its columns come first in the query.
            _result = new TrackingProfileEntity(_tmpId,_tmpSocialNetwork,_tmpProfileId,_tmpName,_tmpAvatar,_tmpLastOnline,_tmpOnlineStats,_tmpIsPushNotificationEnabled,_tmpOnlineStatusColor,_tmpNotificationChannelId,_tmpIsOnline,_tmpPosition,_tmpRingtone);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getAllProfiles(Continuation<? super List<TrackingProfileEntity>> arg0) {
    final String _sql = "SELECT `title`, `uri`, `tracking_profile`.`id` AS `id`, `tracking_profile`.`social_network` AS `social_network`, `tracking_profile`.`profile_id` AS `profile_id`, `tracking_profile`.`name` AS `name`, `tracking_profile`.`avatar` AS `avatar`, `tracking_profile`.`last_online` AS `last_online`, `tracking_profile`.`online_stats` AS `online_stats`, `tracking_profile`.`is_push_notification_enabled` AS `is_push_notification_enabled`, `tracking_profile`.`online_status_color` AS `online_status_color`, `tracking_profile`.`notification_channel_id` AS `notification_channel_id`, `tracking_profile`.`is_online` AS `is_online`, `tracking_profile`.`position` AS `position` FROM tracking_profile";
    // There is nothing to bind and no ORDER BY clause, so the list order is whatever SQLite
    // returns, not the position column.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(database, false, new Callable<List<TrackingProfileEntity>>() {
      @Override
      public List<TrackingProfileEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSocialNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "social_network");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfLastOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "last_online");
          final int _cursorIndexOfOnlineStats = CursorUtil.getColumnIndexOrThrow(_cursor, "online_stats");
          final int _cursorIndexOfIsPushNotificationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_push_notification_enabled");
          final int _cursorIndexOfOnlineStatusColor = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status_color");
          final int _cursorIndexOfNotificationChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_channel_id");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_online");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          // The list is presized from the row count. An empty table yields an empty list rather
          // than null.
          final List<TrackingProfileEntity> _result = new ArrayList<TrackingProfileEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrackingProfileEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSocialNetwork;
            _tmpSocialNetwork = _cursor.getString(_cursorIndexOfSocialNetwork);
            final String _tmpProfileId;
            _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            final long _tmpLastOnline;
            _tmpLastOnline = _cursor.getLong(_cursorIndexOfLastOnline);
            final String _tmpOnlineStats;
            _tmpOnlineStats = _cursor.getString(_cursorIndexOfOnlineStats);
            final boolean _tmpIsPushNotificationEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPushNotificationEnabled);
            _tmpIsPushNotificationEnabled = _tmp != 0;
            final int _tmpOnlineStatusColor;
            _tmpOnlineStatusColor = _cursor.getInt(_cursorIndexOfOnlineStatusColor);
            final String _tmpNotificationChannelId;
            _tmpNotificationChannelId = _cursor.getString(_cursorIndexOfNotificationChannelId);
            final boolean _tmpIsOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp_1 != 0;
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final Ringtone _tmpRingtone;
            // The ringtone rule is the same as in getProfile: the ringtone is null only when both
            // title and uri are NULL.
            if (! (_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUri))) {
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final String _tmpUri;
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
              _tmpRingtone = new Ringtone(_tmpTitle,_tmpUri);
            } else {
              _tmpRingtone = null;
            }
            _item = new TrackingProfileEntity(_tmpId,_tmpSocialNetwork,_tmpProfileId,_tmpName,_tmpAvatar,_tmpLastOnline,_tmpOnlineStats,_tmpIsPushNotificationEnabled,_tmpOnlineStatusColor,_tmpNotificationChannelId,_tmpIsOnline,_tmpPosition,_tmpRingtone);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Flow<List<TrackingProfileEntity>> observeProfiles() {
    final String _sql = "SELECT `title`, `uri`, `tracking_profile`.`id` AS `id`, `tracking_profile`.`social_network` AS `social_network`, `tracking_profile`.`profile_id` AS `profile_id`, `tracking_profile`.`name` AS `name`, `tracking_profile`.`avatar` AS `avatar`, `tracking_profile`.`last_online` AS `last_online`, `tracking_profile`.`online_stats` AS `online_stats`, `tracking_profile`.`is_push_notification_enabled` AS `is_push_notification_enabled`, `tracking_profile`.`online_status_color` AS `online_status_color`, `tracking_profile`.`notification_channel_id` AS `notification_channel_id`, `tracking_profile`.`is_online` AS `is_online`, `tracking_profile`.`position` AS `position` FROM tracking_profile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow observes the tracking_profile table. Each insert, update or delete there re-runs
    // this callable and emits a freshly built list. false keeps each run outside a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[]{"tracking_profile"}, new Callable<List<TrackingProfileEntity>>() {
      @Override
      public List<TrackingProfileEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSocialNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "social_network");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfLastOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "last_online");
          final int _cursorIndexOfOnlineStats = CursorUtil.getColumnIndexOrThrow(_cursor, "online_stats");
          final int _cursorIndexOfIsPushNotificationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_push_notification_enabled");
          final int _cursorIndexOfOnlineStatusColor = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status_color");
          final int _cursorIndexOfNotificationChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_channel_id");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_online");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          // Each emission gets a new list built from a new cursor, so lists emitted earlier are
          // not changed by later runs.
          final List<TrackingProfileEntity> _result = new ArrayList<TrackingProfileEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrackingProfileEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSocialNetwork;
            _tmpSocialNetwork = _cursor.getString(_cursorIndexOfSocialNetwork);
            final String _tmpProfileId;
            _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            final long _tmpLastOnline;
            _tmpLastOnline = _cursor.getLong(_cursorIndexOfLastOnline);
            final String _tmpOnlineStats;
            _tmpOnlineStats = _cursor.getString(_cursorIndexOfOnlineStats);
            final boolean _tmpIsPushNotificationEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPushNotificationEnabled);
            _tmpIsPushNotificationEnabled = _tmp != 0;
            final int _tmpOnlineStatusColor;
            _tmpOnlineStatusColor = _cursor.getInt(_cursorIndexOfOnlineStatusColor);
            final String _tmpNotificationChannelId;
            _tmpNotificationChannelId = _cursor.getString(_cursorIndexOfNotificationChannelId);
            final boolean _tmpIsOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp_1 != 0;
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final Ringtone _tmpRingtone;
            // A profile whose ringtone has both fields null appears here with no ringtone, the
            // same as in the one-shot reads.
            if (! (_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUri))) {
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final String _tmpUri;
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
              _tmpRingtone = new Ringtone(_tmpTitle,_tmpUri);
            } else {
              _tmpRingtone = null;
            }
            _item = new TrackingProfileEntity(_tmpId,_tmpSocialNetwork,_tmpProfileId,_tmpName,_tmpAvatar,_tmpLastOnline,_tmpOnlineStats,_tmpIsPushNotificationEnabled,_tmpOnlineStatusColor,_tmpNotificationChannelId,_tmpIsOnline,_tmpPosition,_tmpRingtone);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. Releasing the query in this finally would leave the
          // next re-run with a released statement.
          _cursor.close();
        }
      }

      // The query is reused on every emission, so it is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
