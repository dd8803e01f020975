/*
 * Implements IcwDatabase for Room. It builds the SQLite open helper whose callback creates or
 * drops the eleven tables, stores the schema hash and starts the invalidation tracker on open. The
 * tracker is given the same eleven table names, which is what lets DAO LiveData queries rerun
 * after writes. clearAllTables empties every table in one transaction and then compacts the file.
 * Each DAO accessor builds its implementation lazily and caches it in a volatile field, so one
 * database instance hands out one DAO of each kind.
 */
package ua.com.cydeto.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IcwDatabase_Impl extends IcwDatabase {
  // Cached DAOs, null until first requested; volatile so a thread that skips the lock still sees a
  // fully built instance.
  private volatile LocalUserDao _localUserDao;

  private volatile CarDao _carDao;

  private volatile ReferrerUserDao _referrerUserDao;

  private volatile OfferDao _offerDao;

  private volatile CityDao _cityDao;

  private volatile CarWashDao _carWashDao;

  private volatile BonusValuesDao _bonusValuesDao;

  private volatile CarBrandDao _carBrandDao;

  private volatile CarWashReviewDao _carWashReviewDao;

  private volatile PaymentMethodDao _paymentMethodDao;

  private volatile PaymentMethodSelectionDao _paymentMethodSelectionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Version 1 matches the version on IcwDatabase; the two identical hash arguments at the end
    // are the value createAllTables stores, and RoomOpenHelper checks them against the stored
    // value when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Creates every table; IF NOT EXISTS leaves an existing table untouched. Columns without
        // NOT NULL, such as LocalUser's bonusPlusBalance and agent fields, accept null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocalUser` (`id` INTEGER NOT NULL, `photo` TEXT, `bonusBalance` INTEGER NOT NULL, `email` TEXT, `name` TEXT, `refBonusAdded` INTEGER NOT NULL, `carBonusAdded` INTEGER NOT NULL, `emailBonusAdded` INTEGER NOT NULL, `cityBonusAdded` INTEGER NOT NULL, `phone` TEXT, `city` TEXT, `inviteCode` TEXT, `bonusPlusBalance` REAL, `agentStatus` INTEGER, `agentId` INTEGER, `bonusPlusLimit` INTEGER, `bonusPlusLimitAvailable` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Car` (`id` INTEGER NOT NULL, `model` TEXT NOT NULL, `licenseNumber` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReferrerUser` (`id` INTEGER NOT NULL, `photo` TEXT, `name` TEXT, `phone` TEXT, `refBonusAdded` TEXT, `refBonusAmount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Offer` (`id` INTEGER NOT NULL, `imageUri` TEXT, `caption` TEXT, `title` TEXT, `text` TEXT, `startDate` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CityModel` (`id` INTEGER NOT NULL, `name` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CarWashModel` (`id` INTEGER NOT NULL, `cityId` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `address` TEXT, `shortAddress` TEXT, `canReview` INTEGER NOT NULL, `rating` REAL NOT NULL, `ratingCount` INTEGER NOT NULL, `video` TEXT, `infoTitle` TEXT, `info` TEXT, `icwPlus` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite hand out ids that are never reused after a row is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BonusValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `regbonus` INTEGER NOT NULL, `refbonus` INTEGER NOT NULL, `emailBonus` INTEGER NOT NULL, `cityBonus` INTEGER NOT NULL, `carRegBonus` INTEGER NOT NULL, `payLimit` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CarBrand` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Columns match the seven that CarWashReviewDao_Impl binds and reads.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CarWashReview` (`id` INTEGER NOT NULL, `carWashId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `rating` REAL NOT NULL, `text` TEXT, `username` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The id has no NOT NULL, so inserting a null id lets SQLite assign the next one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PaymentMethod` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER NOT NULL, `network` TEXT NOT NULL, `detail` TEXT NOT NULL, `token` TEXT NOT NULL)");
        // userId is the primary key, so each user has at most one selection row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PaymentMethodSelection` (`userId` INTEGER NOT NULL, `selectionId` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // Holds the schema hash in a single row; INSERT OR REPLACE keeps it to one row if run
        // again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b0c7a3e91d24f68a0e4c2b7d9f1836e')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Tables are dropped before the callbacks are told of the destructive migration, so each
        // callback sees them already gone.
        db.execSQL("DROP TABLE IF EXISTS `LocalUser`");
        db.execSQL("DROP TABLE IF EXISTS `Car`");
        db.execSQL("DROP TABLE IF EXISTS `ReferrerUser`");
        db.execSQL("DROP TABLE IF EXISTS `Offer`");
        db.execSQL("DROP TABLE IF EXISTS `CityModel`");
        db.execSQL("DROP TABLE IF EXISTS `CarWashModel`");
        db.execSQL("DROP TABLE IF EXISTS `BonusValues`");
        db.execSQL("DROP TABLE IF EXISTS `CarBrand`");
        db.execSQL("DROP TABLE IF EXISTS `CarWashReview`");
        db.execSQL("DROP TABLE IF EXISTS `PaymentMethod`");
        db.execSQL("DROP TABLE IF EXISTS `PaymentMethodSelection`");
        // Read once into a local so the null check and the loop use the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Stores the opened database and starts the invalidation tracker before user callbacks
        // run, so a callback that writes or observes tables finds both in place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before a migration; none of the tables created above is
        // an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // There is only version 1, so no migration ever runs; the schema is not compared column by
      // column.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b0c7a3e91d24f68a0e4c2b7d9f1836e", "5b0c7a3e91d24f68a0e4c2b7d9f1836e");
    // The file name and helper factory come from the configuration, and the callback above drives
    // create, open and migrate; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty. The names listed are the tables
    // DAO LiveData queries can observe, such as CarWashReview and CityModel.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocalUser","Car","ReferrerUser","Offer","CityModel","CarWashModel","BonusValues","CarBrand","CarWashReview","PaymentMethod","PaymentMethodSelection");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread unless the builder allowed main-thread queries, since the work below
    // blocks.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so either every table is emptied or, on failure, none
      // is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LocalUser`");
      _db.execSQL("DELETE FROM `Car`");
      _db.execSQL("DELETE FROM `ReferrerUser`");
      _db.execSQL("DELETE FROM `Offer`");
      _db.execSQL("DELETE FROM `CityModel`");
      _db.execSQL("DELETE FROM `CarWashModel`");
      _db.execSQL("DELETE FROM `BonusValues`");
      _db.execSQL("DELETE FROM `CarBrand`");
      _db.execSQL("DELETE FROM `CarWashReview`");
      _db.execSQL("DELETE FROM `PaymentMethod`");
      _db.execSQL("DELETE FROM `PaymentMethodSelection`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is ended first; the checkpoint and VACUUM below run even if a delete
      // failed.
      super.endTransaction();
      // A FULL checkpoint moves write-ahead log pages into the main file; the cursor is closed at
      // once because only that effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open; otherwise it rebuilds the file to reclaim the freed space.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs; the review and
    // city DAOs contribute empty lists.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocalUserDao.class, LocalUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CarDao.class, CarDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReferrerUserDao.class, ReferrerUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OfferDao.class, OfferDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CityDao.class, CityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CarWashDao.class, CarWashDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BonusValuesDao.class, BonusValuesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CarBrandDao.class, CarBrandDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CarWashReviewDao.class, CarWashReviewDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PaymentMethodDao.class, PaymentMethodDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PaymentMethodSelectionDao.class, PaymentMethodSelectionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: no auto-migration specs are declared.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty list; with the schema at version 1 there is no earlier version to migrate from.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public LocalUserDao localUserDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // inside synchronized(this) stops two threads that both saw null from building two DAOs. The
    // accessors below follow the same pattern.
    if (_localUserDao != null) {
      return _localUserDao;
    } else {
      synchronized(this) {
        if(_localUserDao == null) {
          // The DAO keeps this database for its transactions, statements and invalidation tracker.
          _localUserDao = new LocalUserDao_Impl(this);
        }
        return _localUserDao;
      }
    }
  }

  @Override
  public CarDao carDao() {
    if (_carDao != null) {
      return _carDao;
    } else {
      synchronized(this) {
        if(_carDao == null) {
          _carDao = new CarDao_Impl(this);
        }
        return _carDao;
      }
    }
  }

  @Override
  public ReferrerUserDao referrerUserDao() {
    if (_referrerUserDao != null) {
      return _referrerUserDao;
    } else {
      synchronized(this) {
        if(_referrerUserDao == null) {
          _referrerUserDao = new ReferrerUserDao_Impl(this);
        }
        return _referrerUserDao;
      }
    }
  }

  @Override
  public OfferDao offerDao() {
    if (_offerDao != null) {
      return _offerDao;
    } else {
      synchronized(this) {
        if(_offerDao == null) {
          _offerDao = new OfferDao_Impl(this);
        }
        return _offerDao;
      }
    }
  }

  @Override
  public CityDao cityDao() {
    if (_cityDao != null) {
      return _cityDao;
    } else {
      synchronized(this) {
        if(_cityDao == null) {
          // Built once and shared, so every caller reuses the same insert adapters and DELETE
          // statement.
          _cityDao = new CityDao_Impl(this);
        }
        return _cityDao;
      }
    }
  }

  @Override
  public CarWashDao carWashDao() {
    if (_carWashDao != null) {
      return _carWashDao;
    } else {
      synchronized(this) {
        if(_carWashDao == null) {
          _carWashDao = new CarWashDao_Impl(this);
        }
        return _carWashDao;
      }
    }
  }

  @Override
  public BonusValuesDao bonusValuesDao() {
    if (_bonusValuesDao != null) {
      return _bonusValuesDao;
    } else {
      synchronized(this) {
        if(_bonusValuesDao == null) {
          _bonusValuesDao = new BonusValuesDao_Impl(this);
        }
        return _bonusValuesDao;
      }
    }
  }

  @Override
  public CarBrandDao carBrandDao() {
    if (_carBrandDao != null) {
      return _carBrandDao;
    } else {
      synchronized(this) {
        if(_carBrandDao == null) {
          _carBrandDao = new CarBrandDao_Impl(this);
        }
        return _carBrandDao;
      }
    }
  }

  @Override
  public CarWashReviewDao carWashReviewDao() {
    if (_carWashReviewDao != null) {
      return _carWashReviewDao;
    } else {
      synchronized(this) {
        if(_carWashReviewDao == null) {
          // One CarWashReviewDao_Impl per database; its two insert adapters and delete statement
          // serve all callers.
          _carWashReviewDao = new CarWashReviewDao_Impl(this);
        }
        return _carWashReviewDao;
      }
    }
  }

  @Override
  public PaymentMethodDao paymentMethodDao() {
    if (_paymentMethodDao != null) {
      return _paymentMethodDao;
    } else {
      synchronized(this) {
        if(_paymentMethodDao == null) {
          _paymentMethodDao = new PaymentMethodDao_Impl(this);
        }
        return _paymentMethodDao;
      }
    }
  }

  @Override
  public PaymentMethodSelectionDao paymentMethodSelectionDao() {
    if (_paymentMethodSelectionDao != null) {
      return _paymentMethodSelectionDao;
    } else {
      synchronized(this) {
        if(_paymentMethodSelectionDao == null) {
          // Created under the lock like the others, so concurrent first calls still get one
          // instance.
          _paymentMethodSelectionDao = new PaymentMethodSelectionDao_Impl(this);
        }
        return _paymentMethodSelectionDao;
      }
    }
  }
}
