/*
 * Creates and migrates the SQLite schema behind the ad cache. The schema has a cache table of
 * placement keys, an ads table whose cache_id points at a cache row, an offline_events table, and
 * a resource table indexed by adid and orginal_url. The framework calls onCreate for a fresh
 * database file and onUpgrade when the stored version is below the one passed to the constructor.
 * onUpgrade applies each schema step newer than the stored version in ascending order, and any
 * failure falls back to dropping every table and running onCreate again. close releases the handle
 * kept by onCreate before the helper's own close.
 */
package com.garvevo.mobilesdk.publisher.persistence.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvevo.mobilesdk.publisher.display.model.AdKey;
import com.garvevo.mobilesdk.publisher.display.model.NextAction;
import com.garvevo.mobilesdk.publisher.log.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CacheDatabaseHelper extends SQLiteOpenHelper {

    private static final Logger LOG = Logger.create(CacheDatabaseHelper.class);

    private SQLiteDatabase database;


    public CacheDatabaseHelper(Context context) {
        // The file name and version 6 go to the framework; raising the version makes it call
        // onUpgrade with the stored number as oldVersion, so each new version needs its own step
        // there.
        super(context, "cache.db", null, 6);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Kept so close can release it; dropAndRecreateTables also passes through here, so a
        // rebuild during an upgrade sets it too.
        this.database = db;
        LOG.debug("onCreate() called.");
        db.execSQL("CREATE TABLE cache (_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT, placement_ID TEXT"
                + ");");

        // The ads definition is shared with recreateTables so both paths produce the same columns,
        // including the ones the later migration steps add with ALTER.
        db.execSQL(CREATE_ADS_SQL);

        db.execSQL("CREATE TABLE offline_events ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "url TEXT, "
                + "timestamp INTEGER DEFAULT 0, "
                + "type TEXT"
                + ");");

        db.execSQL("CREATE TABLE resource ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "orginal_url TEXT, "
                + "adid INTEGER DEFAULT 0, "
                + "local_file TEXT"
                + ");");

        // Lookups by ad id and original URL can use this composite index; dropAndRecreateTables
        // drops it by name before dropping its table.
        db.execSQL("CREATE INDEX RESOURCE_INDEX ON "
                + "resource ("
                + "adid, "
                + "orginal_url);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Stays false only when the stored version is 6 or higher, in which case no step
            // applies and the data is wiped instead.
            boolean validUpgradePathFound = false;
            LOG.debug(MessageFormat.format("Updating cache database from version {0} to {1}.",
                    Integer.valueOf(oldVersion), Integer.valueOf(newVersion)));
            // These checks are not else-if: each one runs whenever the stored version is below it,
            // so from version 4 the version 5 and version 6 column steps both run, in that order,
            // and from version 5 only the last one does.
            if (oldVersion < 2) {
                addMediationColumns(db);
                validUpgradePathFound = true;
            }
            if (oldVersion < 3) {
                migrateCacheToPlacementIds(db, oldVersion, newVersion);
                validUpgradePathFound = true;
            }
            if (oldVersion < 4) {
                recreateTables(db, oldVersion, newVersion);
                validUpgradePathFound = true;
            }
            if (oldVersion < 5) {
                addMetadataSignalsColumn(db, oldVersion, newVersion);
                validUpgradePathFound = true;
            }
            if (oldVersion < 6) {
                addAdDebugValueColumn(db, oldVersion, newVersion);
                validUpgradePathFound = true;
            }
            if (!validUpgradePathFound) {
                LOG.warn("Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data and recreate the databse.");
                dropAndRecreateTables(db);
            }
        } catch (Throwable t) {
            LOG.debug("Could not migrate DB.", t);
            LOG.debug("Cleaning the database and setting up new structure.");
            dropAndRecreateTables(db);
        }
    }

    private void addMediationColumns(SQLiteDatabase db) {
        LOG.debug("Adding mediation action column to ads table.");
        // New column default is the string form of NextAction.CALL_AGAIN, so existing rows read
        // back that action when CursorMapper.toAd parses it with NextAction.valueOf.
        db.execSQL("ALTER TABLE ads ADD COLUMN "
                + "mediation_action TEXT DEFAULT '" + NextAction.CALL_AGAIN + "';");
        db.execSQL("ALTER TABLE ads ADD COLUMN "
                + "failed_mediation_providers TEXT DEFAULT NULL;");
    }

    private void addMetadataSignalsColumn(SQLiteDatabase db, int oldVersion, int newVersion) {
        LOG.debug("Adding metadata columns to ads table.");
        db.execSQL("ALTER TABLE ads ADD COLUMN "
                + "metadata_signals TEXT DEFAULT NULL;");
    }

    private void addAdDebugValueColumn(SQLiteDatabase db, int oldVersion, int newVersion) {
        LOG.debug("Adding metadata columns to ads table.");
        db.execSQL("ALTER TABLE ads ADD COLUMN "
                + "ad_debug_value TEXT DEFAULT NULL;");
    }

    /**
     * Uses IF EXISTS so it runs whatever state a failed migration left behind; onCreate then
     * rebuilds all four tables and the index.
     */
    private void dropAndRecreateTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS cache;");
        db.execSQL("DROP TABLE IF EXISTS ads;");
        db.execSQL("DROP TABLE IF EXISTS offline_events;");
        db.execSQL("DROP INDEX IF EXISTS RESOURCE_INDEX;");
        db.execSQL("DROP TABLE IF EXISTS resource;");
        onCreate(db);
    }

    /**
     * Drops all four tables without IF EXISTS, so a missing table throws and onUpgrade's catch
     * takes over with a full wipe; every cached ad, key, offline event and resource record is
     * discarded either way.
     */
    private void recreateTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        LOG.debug("Replacing old cache structure to the new one: dropping old entries from cache.");
        db.execSQL("DROP TABLE ads;");
        db.execSQL("DROP TABLE cache;");
        db.execSQL("DROP TABLE offline_events;");
        db.execSQL("DROP TABLE resource;");

        db.execSQL("CREATE TABLE cache (_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT, placement_ID TEXT"
                + ");");

        db.execSQL(CREATE_ADS_SQL);

        db.execSQL("CREATE TABLE offline_events ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "url TEXT, "
                + "timestamp INTEGER DEFAULT 0, "
                + "type TEXT"
                + ");");

        db.execSQL("CREATE TABLE resource ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "orginal_url TEXT, "
                + "adid INTEGER DEFAULT 0, "
                + "local_file TEXT"
                + ");");
    }

    /**
     * Rewrites the cache table from its older multi-column key into single placement_ID strings
     * while keeping ads attached to their keys. Every old row is copied into memory first, because
     * the table is dropped before the new rows are written.
     */
    private void migrateCacheToPlacementIds(SQLiteDatabase db, int oldVersion, int newVersion) {
        LOG.debug("Replacing old cache structure to the new one, based on a single placement identifier.");
        List<AdKey> entries = new ArrayList<AdKey>();
        Cursor c = null;
        try {
            c = db.query(true, "cache", null, null, null,
                    null, null, "_id", null);
            if (c.moveToFirst()) {
                do {
                    long id = c.getInt(c.getColumnIndex("_id"));
                    String alias = c.getString(c.getColumnIndex("alias"));
                    String domain = c.getString(c.getColumnIndex("domain"));
                    int networkId = c.getInt(c.getColumnIndex("network_id"));
                    int subnetworkId = c.getInt(c.getColumnIndex("subnetwork_id"));
                    // The old schema's domain, alias, network_id and subnetwork_id values are
                    // combined by AdKey.buildKey, and the result becomes the row's placement_ID.
                    AdKey entry = new AdKey(AdKey.buildKey(domain, alias, networkId, subnetworkId));
                    // the old cache row id is kept on the key until the ads are re-pointed below
                    entry.setId(id);
                    entries.add(entry);
                }
                while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // Runs only after the cursor has been closed in the finally block above.
        db.execSQL("DROP TABLE cache;");

        db.execSQL("CREATE TABLE cache (_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT, placement_ID TEXT"
                + ");");

        // Each old row gets a new autoincrement id and its ads are re-pointed to it; for example
        // an entry with old id 7 inserted as id 1 turns every ads row with cache_id = 7 into
        // cache_id = 1.
        for (AdKey entry : entries) {
            ContentValues values = new ContentValues();
            values.put("placement_ID", entry.getKey());
            long oldCacheId = entry.getId();
            // insertOrThrow raises on failure, which stops the loop and sends onUpgrade to its
            // wipe.
            long newCacheId = db.insertOrThrow("cache", null, values);
            ContentValues adValues = new ContentValues();
            adValues.put("cache_id", newCacheId);
            db.update("ads", adValues, "cache_id = " + oldCacheId, null);
        }
    }

    @Override
    public void close() {
        // onCreate sets the field only when it made the database in this process
        if (this.database != null) {
            this.database.close();
        }
        super.close();
    }


    /**
     * Full current ads schema; a column added here also needs an ALTER step in onUpgrade, a read
     * in CursorMapper.toAd and a write in SqliteAdStore.fillContentValues.
     */
    private static final String CREATE_ADS_SQL = "CREATE TABLE ads ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "type TEXT, "
            + "status TEXT, "
            + "animation TEXT, "
            + "cache_id INTEGER, "
            + "html_content TEXT, "
            + "html_uri TEXT, "
            + "refresh_interval INTEGER, "
            + "resources_path TEXT, "
            + "timestamp INTEGER, "
            + "expiration_date INTEGER, "
            + "allow_offline_display INTEGER, "
            + "ad_count_url TEXT DEFAULT NULL, "
            + "delivery_id TEXT DEFAULT NULL, "
            + "manifest_url TEXT DEFAULT NULL, "
            + "mediation_partner TEXT DEFAULT NULL, "
            + "cache_size INTEGER,"
            + "mediation_action TEXT DEFAULT '" + NextAction.CALL_AGAIN + "', "
            + "failed_mediation_providers TEXT DEFAULT NULL, "
            + "metadata_signals TEXT DEFAULT NULL, "
            + "ad_debug_value TEXT DEFAULT NULL"
            + ");";


}
