/*
 * Implements the abstract DataBase on Room for three tables: tracking_profile, license_agreement
 * and push_notification. createOpenHelper wires a schema delegate into the SQLite open helper, so
 * creating, opening, migrating and validating the file all pass through that delegate, which also
 * forwards each event to the registered RoomDatabase callbacks. createInvalidationTracker lists
 * the same three tables so observers hear about writes to them, and clearAllTables empties them in
 * one transaction. The four DAO getters each build their implementation lazily on first call,
 * passing in this database, and hand back that same object on later calls.
 */
package live.cupcake.android.netwa.infrastructure.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import live.cupcake.android.netwa.dao.ProfileNameDao;
import live.cupcake.android.netwa.license.gateway.data.LicenseAgreementDao;
import live.cupcake.android.netwa.license.gateway.data.LicenseAgreementDaoImpl;
import live.cupcake.android.netwa.di.channel.dao.PushNotificationStore;
import live.cupcake.android.netwa.di.channel.dao.PushNotificationDaoImpl;
import live.cupcake.android.netwa.trackingProfiles.data.TrackingProfileDao;
import live.cupcake.android.netwa.trackingProfiles.data.TrackingProfileDaoImpl;

public final class DataBase_Impl extends DataBase {
    /**
     * Each of these four fields starts null and is set at most once under the lock on this;
     * volatile lets the unlocked null check in the getters see a fully built object written by
     * another thread.
     */
    private volatile LicenseAgreementDao licenseAgreementDao;

    private volatile ProfileNameDao profileNameDao;

    private volatile PushNotificationStore pushNotificationDao;

    private volatile TrackingProfileDao trackingProfileDao;

    // Builds the open helper with the schema delegate for version 4.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The version passed here and the hash below must change together with the table
        // definitions. A schema edit without them makes onValidateSchema() fail on open.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            // Creates all tables.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names, types and NOT NULL flags here must match the TableInfo entries in
                // onValidateSchema exactly, or a file that was just created fails validation on
                // its next open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tracking_profile` (`id` INTEGER NOT NULL, `social_network` TEXT NOT NULL, `profile_id` TEXT NOT NULL, `name` TEXT NOT NULL, `avatar` TEXT NOT NULL, `last_online` INTEGER NOT NULL, `online_stats` TEXT NOT NULL, `is_push_notification_enabled` INTEGER NOT NULL, `online_status_color` INTEGER NOT NULL, `notification_channel_id` TEXT NOT NULL, `is_online` INTEGER NOT NULL, `position` INTEGER NOT NULL, `title` TEXT NOT NULL, `uri` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `license_agreement` (`id` INTEGER NOT NULL, `agreement` TEXT NOT NULL, `version` TEXT NOT NULL, `accepted_version` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `push_notification` (`id` INTEGER NOT NULL, `statistics_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Room keeps a single row in room_master_table, fixed at id 42, holding the
                // identity hash; INSERT OR REPLACE overwrites that row instead of adding a second
                // one, and the stored hash must equal the one passed to RoomOpenHelper below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fb0ac5b829e47ececc7d89078717601d')");
            }

            // Drops all tables and notifies the callbacks.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // room_master_table is not dropped; createAllTables later rewrites its row through
                // INSERT OR REPLACE. The callbacks hear onDestructiveMigration only after all
                // three drops, so they see the emptied database.
                _db.execSQL("DROP TABLE IF EXISTS `tracking_profile`");
                _db.execSQL("DROP TABLE IF EXISTS `license_agreement`");
                _db.execSQL("DROP TABLE IF EXISTS `push_notification`");
                if (DataBase_Impl.this.mCallbacks != null) {
                    // The size is read once before the loop, and callbacks run in list order; a
                    // null list means no callbacks and nothing happens.
                    int _size = DataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) DataBase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Forwards first-time creation of the database file to each callback, in the same
                // list order as the other events.
                if (DataBase_Impl.this.mCallbacks != null) {
                    int _size = DataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) DataBase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before internalInitInvalidationTracker(_db) and before the
                // callbacks run, so anything they trigger already sees the open database.
                DataBase_Impl.this.mDatabase = _db;
                DataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (DataBase_Impl.this.mCallbacks != null) {
                    int _size = DataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) DataBase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears Room's full-text-search sync triggers before any migration step touches
                // the tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares the expected schema of each table with the one on disk.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 14 matches the 14 columns. Each Column takes name, type, not-null flag,
                // primary-key position, default value and a source flag; position 1 marks id as
                // the first and only key column, 0 marks every column outside the key.
                HashMap<String, TableInfo.Column> _columnsTrackingProfile = new HashMap<>(14);
                _columnsTrackingProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTrackingProfile.put("social_network", new TableInfo.Column("social_network", "TEXT", true, 0, null, 1));
                _columnsTrackingProfile.put("profile_id", new TableInfo.Column("profile_id", "TEXT", true, 0, null, 1));
                _columnsTrackingProfile.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsTrackingProfile.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, 1));
                _columnsTrackingProfile.put("last_online", new TableInfo.Column("last_online", "INTEGER", true, 0, null, 1));
                _columnsTrackingProfile.put("online_stats", new TableInfo.Column("online_stats", "TEXT", true, 0, null, 1));
                _columnsTrackingProfile.put("is_push_notification_enabled", new TableInfo.Column("is_push_notification_enabled", "INTEGER", true, 0, null, 1));
                _columnsTrackingProfile.put("online_status_color", new TableInfo.Column("online_status_color", "INTEGER", true, 0, null, 1));
                _columnsTrackingProfile.put("notification_channel_id", new TableInfo.Column("notification_channel_id", "TEXT", true, 0, null, 1));
                _columnsTrackingProfile.put("is_online", new TableInfo.Column("is_online", "INTEGER", true, 0, null, 1));
                _columnsTrackingProfile.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                _columnsTrackingProfile.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsTrackingProfile.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTrackingProfile = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTrackingProfile = new HashSet<>(0);
                TableInfo _infoTrackingProfile = new TableInfo("tracking_profile", _columnsTrackingProfile, _foreignKeysTrackingProfile, _indicesTrackingProfile);
                // TableInfo.read describes the table as it exists on disk, and equals compares
                // columns, foreign keys and indices; any difference, such as an extra column or a
                // changed NOT NULL flag, returns a failed result carrying both descriptions.
                TableInfo _existingTrackingProfile = TableInfo.read(_db, "tracking_profile");
                if (!_infoTrackingProfile.equals(_existingTrackingProfile)) {
                    return new RoomOpenHelper.ValidationResult(false, "tracking_profile(live.cupcake.android.netwa.trackingProfiles.gateway.entity.TrackingProfileEntity).\n Expected:\n" + _infoTrackingProfile + "\n" + " Found:\n" + _existingTrackingProfile);
                }
                HashMap<String, TableInfo.Column> _columnsLicenseAgreement = new HashMap<>(4);
                _columnsLicenseAgreement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsLicenseAgreement.put("agreement", new TableInfo.Column("agreement", "TEXT", true, 0, null, 1));
                _columnsLicenseAgreement.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, 1));
                // false here mirrors accepted_version being the only nullable column in the CREATE
                // statements; changing either side alone makes validation fail.
                _columnsLicenseAgreement.put("accepted_version", new TableInfo.Column("accepted_version", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysLicenseAgreement = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesLicenseAgreement = new HashSet<>(0);
                TableInfo _infoLicenseAgreement = new TableInfo("license_agreement", _columnsLicenseAgreement, _foreignKeysLicenseAgreement, _indicesLicenseAgreement);
                TableInfo _existingLicenseAgreement = TableInfo.read(_db, "license_agreement");
                if (!_infoLicenseAgreement.equals(_existingLicenseAgreement)) {
                    return new RoomOpenHelper.ValidationResult(false, "license_agreement(live.cupcake.android.netwa.licenseAgreement.gateway.entity.LicenseAgreementEntity).\n Expected:\n" + _infoLicenseAgreement + "\n" + " Found:\n" + _existingLicenseAgreement);
                }
                HashMap<String, TableInfo.Column> _columnsPushNotification = new HashMap<>(2);
                _columnsPushNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPushNotification.put("statistics_id", new TableInfo.Column("statistics_id", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPushNotification = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPushNotification = new HashSet<>(0);
                TableInfo _infoPushNotification = new TableInfo("push_notification", _columnsPushNotification, _foreignKeysPushNotification, _indicesPushNotification);
                TableInfo _existingPushNotification = TableInfo.read(_db, "push_notification");
                if (!_infoPushNotification.equals(_existingPushNotification)) {
                    return new RoomOpenHelper.ValidationResult(false, "push_notification(live.cupcake.android.netwa.pushNotification.gateway.entity.PushNotificationEntity).\n Expected:\n" + _infoPushNotification + "\n" + " Found:\n" + _existingPushNotification);
                }
                // Reached only when all three tables matched; checks stop at the first mismatching
                // table, so a failure report names just one table even if several differ.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "fb0ac5b829e47ececc7d89078717601d", "8ed52e28e51f21eb4d7620d835c17eb3");
        // The open helper configuration carries the file name and uses openHelper as its callback,
        // so the factory's helper sends create, upgrade and open events to the delegate above; a
        // null config.name gives an in-memory database.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(openHelper);
        SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    // Tracks changes to the three tables.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table here is a full-text shadow table and no view is
        // declared; only writes to the three named tables raise invalidations.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tracking_profile", "license_agreement", "push_notification");
    }

    // Deletes every row of every table, then checkpoints and vacuums.
    @Override
    public void clearAllTables() {
        // Deletes run inside one transaction, so a failure part way leaves every table untouched
        // once endTransaction() rolls it back.
        super.assertNotMainThread();
        // The writable handle is fetched before the transaction so the finally block can still
        // checkpoint and vacuum through it even when a delete throws.
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Going through the RoomDatabase transaction methods rather than _db keeps Room's
            // invalidation tracker in step, so observers of the three tables learn of the deletes.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tracking_profile`");
            _db.execSQL("DELETE FROM `license_agreement`");
            _db.execSQL("DELETE FROM `push_notification`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint moves write-ahead-log pages into the main file before the vacuum; the
            // cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so when clearAllTables runs within an
            // outer transaction, endTransaction above only ends the nested level and the vacuum is
            // skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TrackingProfileDao trackingProfileDao() {
        // Fast path without locking once the DAO exists; the second null check inside synchronized
        // stops two threads that both saw null from building two instances.
        if (this.trackingProfileDao != null) {
            return this.trackingProfileDao;
        }
        synchronized (this) {
            if (this.trackingProfileDao == null) {
                this.trackingProfileDao = new TrackingProfileDaoImpl(this);
            }
            return this.trackingProfileDao;
        }
    }

    @Override
    public LicenseAgreementDao getLicenseAgreementDao() {
        // Same lazy, double-checked creation as trackingProfileDao(); every getter locks on this,
        // so first calls to different getters also wait on one another.
        if (this.licenseAgreementDao != null) {
            return this.licenseAgreementDao;
        }
        synchronized (this) {
            if (this.licenseAgreementDao == null) {
                this.licenseAgreementDao = new LicenseAgreementDaoImpl(this);
            }
            return this.licenseAgreementDao;
        }
    }

    @Override
    public ProfileNameDao getProfileNameDao() {
        if (this.profileNameDao != null) {
            return this.profileNameDao;
        }
        synchronized (this) {
            if (this.profileNameDao == null) {
                // This is the TrackingProfileDaoImpl from the dao package, a different class from
                // the imported trackingProfiles one built in trackingProfileDao(), which is why it
                // is written fully qualified.
                this.profileNameDao = new live.cupcake.android.netwa.dao.TrackingProfileDaoImpl(this);
            }
            return this.profileNameDao;
        }
    }

    @Override
    public PushNotificationStore getProfileDao() {
        if (this.pushNotificationDao != null) {
            return this.pushNotificationDao;
        }
        synchronized (this) {
            if (this.pushNotificationDao == null) {
                this.pushNotificationDao = new PushNotificationDaoImpl(this);
            }
            return this.pushNotificationDao;
        }
    }
}
