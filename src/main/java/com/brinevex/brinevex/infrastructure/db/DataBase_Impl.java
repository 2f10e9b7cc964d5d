package com.brinevex.brinevex.infrastructure.db;

import androidx.room.h_2;
import androidx.room.k_2;
import androidx.room.n_2;
import androidx.room.v.e;

import com.brinevex.brinevex.licenseAgreement.gateway.dao.LicenseAgreementDao;
import com.brinevex.brinevex.licenseAgreement.gateway.dao.LicenseAgreementDaoImpl;
import com.brinevex.brinevex.pushNotification.gateway.dao.PushNotificationDao;
import com.brinevex.brinevex.pushNotification.gateway.dao.PushNotificationDaoImpl;
import com.brinevex.brinevex.statistics.gateway.dao.StatisticsDao;
import com.brinevex.brinevex.statistics.gateway.dao.StatisticsDaoImpl;
import com.brinevex.brinevex.trackingProfiles.gateway.dao.TrackingProfileDao;
import com.brinevex.brinevex.trackingProfiles.gateway.dao.TrackingProfileDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class DataBase_Impl extends DataBase {

  private volatile StatisticsDao _statisticsDao;
  private volatile LicenseAgreementDao _licenseAgreementDao;
  private volatile TrackingProfileDao _trackingProfileDao;
  private volatile PushNotificationDao _pushNotificationDao;

  /**
   * Registers the three tables for invalidation tracking; there are no shadow tables and no views.
   */
  @Override protected h_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    return new h_2(
        this, _shadowTablesMap, _viewTables, "tracking_profile", "license_agreement",
        "push_notification"
    );
  }

  @Override protected f.q.a.c a(androidx.room.c configuration) {
    // Version 4; the identity hash given below must equal the one inserted into room_master_table,
    // or opening the database fails.
    final n_2 _openCallback = new n_2(
        configuration, new n_2.a(4) {
          @Override public void a(f.q.a.b _db) {
            // Every column is NOT NULL except accepted_version, and that nullability must agree
            // with the validation in g.
            _db.execSQL(
                "CREATE TABLE IF NOT EXISTS `tracking_profile` (`id` INTEGER NOT NULL, `social_network` TEXT NOT NULL, `profile_id` TEXT NOT NULL, `name` TEXT NOT NULL, `avatar` TEXT NOT NULL, `last_online` INTEGER NOT NULL, `online_stats` TEXT NOT NULL, `is_push_notification_enabled` INTEGER NOT NULL, `online_status_color` INTEGER NOT NULL, `notification_channel_id` TEXT NOT NULL, `is_online` INTEGER NOT NULL, `position` INTEGER NOT NULL, `title` TEXT NOT NULL, `uri` TEXT NOT NULL, PRIMARY KEY(`id`))");
            _db.execSQL(
                "CREATE TABLE IF NOT EXISTS `license_agreement` (`id` INTEGER NOT NULL, `agreement` TEXT NOT NULL, `version` TEXT NOT NULL, `accepted_version` TEXT, PRIMARY KEY(`id`))");
            _db.execSQL(
                "CREATE TABLE IF NOT EXISTS `push_notification` (`id` INTEGER NOT NULL, `statistics_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fb0ac5b829e47ececc7d89078717601d')");
          }

          // Drops every table and then notifies the registered callbacks; it runs when the schema
          // is destructively recreated.
          @Override public void b(f.q.a.b _db) {
            _db.execSQL("DROP TABLE IF EXISTS `tracking_profile`");
            _db.execSQL("DROP TABLE IF EXISTS `license_agreement`");
            _db.execSQL("DROP TABLE IF EXISTS `push_notification`");
            if (DataBase_Impl.this.h != null) {
              final int _size = DataBase_Impl.this.h.size();
              for (int _i = 0; _i < _size; _i++) {
                ((k_2.b) DataBase_Impl.this.h.get(_i)).b(_db);
              }
            }
          }

          @Override protected void c(f.q.a.b _db) {
            if (DataBase_Impl.this.h != null) {
              final int _size = DataBase_Impl.this.h.size();
              for (int _i = 0; _i < _size; _i++) {
                ((k_2.b) DataBase_Impl.this.h.get(_i)).a(_db);
              }
            }
          }

          // Stores the opened database before the callbacks run, so code triggered by them sees
          // it.
          @Override public void d(f.q.a.b _db) {
            DataBase_Impl.this.a_4 = _db;
            DataBase_Impl.this.a(_db);
            if (DataBase_Impl.this.h != null) {
              final int _size = DataBase_Impl.this.h.size();
              for (int _i = 0; _i < _size; _i++) {
                ((k_2.b) DataBase_Impl.this.h.get(_i)).c(_db);
              }
            }
          }

          @Override public void e(f.q.a.b _db) {
          }

          // Runs before migration; the called routine prepares the database for it.
          @Override public void f(f.q.a.b _db) {
            androidx.room.v.c.a(_db);
          }

          // Compares each actual table with the expected columns, including type, nullability and
          // primary-key position, and stops at the first mismatch with an Expected/Found message.
          // Any schema edit needs matching changes here, in the CREATE statements and in both
          // hashes.
          @Override protected n_2.b g(f.q.a.b _db) {
            final HashMap<String, e.a> _columnsTrackingProfile =
                new HashMap<String, e.a>(14);
            _columnsTrackingProfile.put("id", new e.a("id", "INTEGER", true, 1, null, 1));
            _columnsTrackingProfile.put(
                "social_network", new e.a("social_network", "TEXT", true, 0, null, 1)
            );
            _columnsTrackingProfile.put(
                "profile_id", new e.a("profile_id", "TEXT", true, 0, null, 1)
            );
            _columnsTrackingProfile.put("name", new e.a("name", "TEXT", true, 0, null, 1));
            _columnsTrackingProfile.put(
                "avatar", new e.a("avatar", "TEXT", true, 0, null, 1)
            );
            _columnsTrackingProfile.put(
                "last_online", new e.a("last_online", "INTEGER", true, 0, null, 1)
            );
            _columnsTrackingProfile.put(
                "online_stats", new e.a("online_stats", "TEXT", true, 0, null, 1)
            );
            _columnsTrackingProfile.put("is_push_notification_enabled",
                new e.a("is_push_notification_enabled", "INTEGER", true, 0, null, 1)
            );
            _columnsTrackingProfile.put("online_status_color",
                new e.a("online_status_color", "INTEGER", true, 0, null, 1)
            );
            _columnsTrackingProfile.put("notification_channel_id",
                new e.a("notification_channel_id", "TEXT", true, 0, null, 1)
            );
            _columnsTrackingProfile.put(
                "is_online", new e.a("is_online", "INTEGER", true, 0, null, 1)
            );
            _columnsTrackingProfile.put(
                "position", new e.a("position", "INTEGER", true, 0, null, 1)
            );
            _columnsTrackingProfile.put(
                "title", new e.a("title", "TEXT", true, 0, null, 1)
            );
            _columnsTrackingProfile.put(
                "uri", new e.a("uri", "TEXT", true, 0, null, 1)
            );
            final HashSet<e.b> _foreignKeysTrackingProfile = new HashSet<e.b>(0);
            final HashSet<e.d> _indicesTrackingProfile = new HashSet<e.d>(0);
            final e _infoTrackingProfile = new e(
                "tracking_profile", _columnsTrackingProfile, _foreignKeysTrackingProfile,
                _indicesTrackingProfile
            );
            final e _existingTrackingProfile =
                e.a(_db, "tracking_profile");
            if (!_infoTrackingProfile.equals(_existingTrackingProfile)) {
              return new n_2.b(
                  false,
                  "tracking_profile(com.brinevex.brinevex.trackingProfiles.gateway.entity.TrackingProfileEntity).\n"
                      + " Expected:\n" + _infoTrackingProfile + "\n" + " Found:\n"
                      + _existingTrackingProfile);
            }
            final HashMap<String, e.a> _columnsLicenseAgreement =
                new HashMap<String, e.a>(4);
            _columnsLicenseAgreement.put(
                "id", new e.a("id", "INTEGER", true, 1, null, 1)
            );
            _columnsLicenseAgreement.put(
                "agreement", new e.a("agreement", "TEXT", true, 0, null, 1)
            );
            _columnsLicenseAgreement.put(
                "version", new e.a("version", "TEXT", true, 0, null, 1)
            );
            // The only nullable column; marking it required would fail validation against tables
            // built from the CREATE statement.
            _columnsLicenseAgreement.put("accepted_version",
                new e.a("accepted_version", "TEXT", false, 0, null, 1)
            );
            final HashSet<e.b> _foreignKeysLicenseAgreement = new HashSet<e.b>(0);
            final HashSet<e.d> _indicesLicenseAgreement = new HashSet<e.d>(0);
            final e _infoLicenseAgreement = new e(
                "license_agreement", _columnsLicenseAgreement, _foreignKeysLicenseAgreement,
                _indicesLicenseAgreement
            );
            final e _existingLicenseAgreement =
                e.a(_db, "license_agreement");
            if (!_infoLicenseAgreement.equals(_existingLicenseAgreement)) {
              return new n_2.b(
                  false,
                  "license_agreement(com.brinevex.brinevex.licenseAgreement.gateway.entity.LicenseAgreementEntity).\n"
                      + " Expected:\n" + _infoLicenseAgreement + "\n" + " Found:\n"
                      + _existingLicenseAgreement);
            }
            final HashMap<String, e.a> _columnsPushNotification =
                new HashMap<String, e.a>(2);
            _columnsPushNotification.put("id", new e.a("id", "INTEGER", true, 1, null, 1));
            _columnsPushNotification.put(
                "statistics_id", new e.a("statistics_id", "INTEGER", true, 0, null, 1)
            );
            final HashSet<e.b> _foreignKeysPushNotification = new HashSet<e.b>(0);
            final HashSet<e.d> _indicesPushNotification = new HashSet<e.d>(0);
            final e _infoPushNotification = new e(
                "push_notification", _columnsPushNotification, _foreignKeysPushNotification,
                _indicesPushNotification
            );
            final e _existingPushNotification =
                e.a(_db, "push_notification");
            if (!_infoPushNotification.equals(_existingPushNotification)) {
              return new n_2.b(
                  false,
                  "push_notification(com.brinevex.brinevex.pushNotification.gateway.entity.PushNotificationEntity).\n"
                      + " Expected:\n" + _infoPushNotification + "\n" + " Found:\n"
                      + _existingPushNotification);
            }
            // All three tables matched, so the open is accepted.
            return new n_2.b(true, null);
          }
        }, "fb0ac5b829e47ececc7d89078717601d", "8ed52e28e51f21eb4d7620d835c17eb3"
    );
    final f.q.a.c.b.a _sqliteConfigBuilder = f.q.a.c.b.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c);
    _sqliteConfigBuilder.a(_openCallback);
    final f.q.a.c.b _sqliteConfig = _sqliteConfigBuilder.a();
    final f.q.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Empties every table inside a transaction; the checkpoint and VACUUM always run, even if a
   * delete throws.
   */
  @Override public void d() {
    super.a();
    final f.q.a.b _db = super.j().a();
    try {
      super.c();
      _db.execSQL("DELETE FROM `tracking_profile`");
      _db.execSQL("DELETE FROM `license_agreement`");
      _db.execSQL("DELETE FROM `push_notification`");
      super.p();
    } finally {
      super.f();
      // A full WAL checkpoint first moves logged pages into the main file so that VACUUM can
      // reclaim the space.
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while one is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the volatile field plus the lock on this build at most one DAO,
   * even when threads race. The other three getters follow the same pattern.
   */
  @Override public TrackingProfileDao trackingProfileDao() {
    if (_trackingProfileDao != null) {
      return _trackingProfileDao;
    } else {
      synchronized(this) {
        if(_trackingProfileDao == null) {
          _trackingProfileDao = new TrackingProfileDaoImpl(this);
        }
        return _trackingProfileDao;
      }
    }
  }

  @Override public LicenseAgreementDao licenseAgreementDao() {
    if (_licenseAgreementDao != null) {
      return _licenseAgreementDao;
    } else {
      synchronized(this) {
        if(_licenseAgreementDao == null) {
          _licenseAgreementDao = new LicenseAgreementDaoImpl(this);
        }
        return _licenseAgreementDao;
      }
    }
  }

  @Override public PushNotificationDao pushNotificationDao() {
    if (_pushNotificationDao != null) {
      return _pushNotificationDao;
    } else {
      synchronized(this) {
        if(_pushNotificationDao == null) {
          _pushNotificationDao = new PushNotificationDaoImpl(this);
        }
        return _pushNotificationDao;
      }
    }
  }

  @Override public StatisticsDao statisticsDao() {
    if (_statisticsDao != null) {
      return _statisticsDao;
    } else {
      synchronized(this) {
        if(_statisticsDao == null) {
          _statisticsDao = new StatisticsDaoImpl(this);
        }
        return _statisticsDao;
      }
    }
  }
}
