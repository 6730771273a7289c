/*
 * Implements the ad DAO over the ads table through a shared SQLiteOpenHelper, turning AdResponse
 * objects into column values on write and back through CursorMapper on read. Ads belong to a cache
 * key through cache_id, which holds the key's row id, so the per-key lookups filter on
 * key.getId(). Each public method is synchronized on the store instance and wraps any exception in
 * a DAOException with ErrorCode.UNDEFINED.
 */
package com.garvevo.mobilesdk.publisher.persistence.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.ad.AnimationType;
import com.garvevo.mobilesdk.publisher.display.model.AdKey;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.persistence.AdDao;
import com.garvevo.mobilesdk.publisher.persistence.DAOException;

import java.util.ArrayList;
import java.util.List;

public class SqliteAdStore implements AdDao {

    private static Logger LOG = Logger.create(SqliteAdStore.class);

    /**
     * The database is fetched from the helper on each call rather than held, so the helper's
     * create and upgrade logic runs on first use.
     */
    private SQLiteOpenHelper dbHelper;


    public SqliteAdStore(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public synchronized AdResponse insert(AdResponse ad, AdKey key) throws DAOException {
        try {
            ContentValues values = new ContentValues();
            values.put("cache_id", key.getId());

            fillContentValues(ad, values);

            long id = dbHelper.getWritableDatabase()
                    .insertOrThrow("ads", null, values);
            ad.setId(id);
            ad.setCacheId(key.getId());
            return ad;
        } catch (Exception e) {
            throw new DAOException(ErrorCode.UNDEFINED, "Failed to create ad.", e);
        }
    }

    /**
     * Fills every ads column except _id and cache_id, so save never moves an ad to another key.
     * Enums are stored by constant name, except the mediation partner, which is stored by partner
     * name; a null enum becomes NULL.
     */
    private void fillContentValues(AdResponse ad, ContentValues values) {
        values.put("status", ad.getStatus() == null ? null : ad.getStatus().name());
        AnimationType animation = ad.getAnimation();
        values.put("animation", animation == null ? null : animation.name());
        values.put("type", ad.getFormat() == null ? null : ad.getFormat().name());
        values.put("html_content", ad.getHtmlContent());
        // A null interval is stored as -1 because CursorMapper maps -1 back to null.
        values.put("refresh_interval", ad.getRefreshInterval() == null ? -1 : ad.getRefreshInterval());
        values.put("resources_path", ad.getResourcesPath());
        values.put("timestamp", ad.getTimestamp());
        values.put("expiration_date", ad.getExpirationDate());
        values.put("allow_offline_display", ad.isOfflineEnabled() ? 1 : 0);
        values.put("html_uri", ad.getHtmlUri());
        values.put("ad_count_url", ad.getAdCountUrl());
        values.put("delivery_id", ad.getDeliveryId());
        values.put("manifest_url", ad.getManifestUrl());
        values.put("mediation_partner", ad.getMediationPartner() == null ? null : ad.getMediationPartner().getPartnerName());
        values.put("cache_size", ad.getCacheSize());
        values.put("mediation_action", ad.getMediationAction() == null ? null : ad.getMediationAction().name());
        values.put("failed_mediation_providers", ad.getFailedMediationProviders());
        // Signals are put only when non-empty; on insert the column then takes its NULL default,
        // and on save the stored value is left as it was.
        if (ad.getMetadataSignals() != null && ad.getMetadataSignals().getValues() != null && ad.getMetadataSignals().getValues().length > 0) {
            values.put("metadata_signals", encodeIntArray(ad.getMetadataSignals().getValues()));
        }
        values.put("ad_debug_value", ad.getAppDebug());
    }

    /**
     * Example: {7} encodes to "7" and {1, 2} to "1|2|"; CursorMapper.parseIntArray reads both back
     * because it skips empty tokens.
     */
    private String encodeIntArray(int[] values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, ii = values.length; i < ii; i++) {
            builder.append(values[i]);
            // with more than one value, every value (the last included) is followed by a separator
            if (ii > 1) {
                builder.append("|");
            }
        }
        return builder.toString();
    }

    @Override
    public synchronized void save(AdResponse ad) throws DAOException {
        try {
            ContentValues values = new ContentValues();
            fillContentValues(ad, values);

            // Matches by row id; the count of updated rows is ignored, so an ad with no stored row
            // changes nothing and raises no error.
            dbHelper.getWritableDatabase().update("ads", values, "_id = " + ad.getId(), null);
        } catch (Exception e) {
            throw new DAOException(ErrorCode.UNDEFINED, "Failed to create ad.", e);
        }
    }

    @Override
    public synchronized void delete(AdResponse ad) throws DAOException {
        try {
            dbHelper.getWritableDatabase().delete("ads", "_id=" + ad.getId(), null);
            LOG.debug("Ad with id: " + ad.getId() + " has been deleted");
        } catch (Exception e) {
            throw new DAOException(ErrorCode.UNDEFINED, "Failed to delete ad.", e);
        }
    }

    @Override
    public synchronized List<AdResponse> findByKey(AdKey key) throws DAOException {
        try {
            List<AdResponse> result = new ArrayList<AdResponse>();
            Cursor c = null;
            try {
                // Rows come back in _id order, which follows insertion order for the autoincrement
                // key.
                c = dbHelper.getReadableDatabase().query(true, "ads",
                        null, "cache_id=" + key.getId(),
                        null, null, null, "_id", null);
                if (c.moveToFirst()) {
                    do {
                        result.add(CursorMapper.toAd(c));
                    }
                    while (c.moveToNext());
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            return result;
        } catch (Exception e) {
            throw new DAOException(ErrorCode.UNDEFINED, "Failed to retrieve ads.", e);
        }
    }

    @Override
    public synchronized int countByKey(AdKey key) throws DAOException {
        Cursor c = null;
        try {
            c = dbHelper.getReadableDatabase().query(true, "ads",
                    null, "cache_id=" + key.getId(), null,
                    null, null, "_id", null);
            // The result is the number of distinct matching rows, taken from the cursor instead of
            // a COUNT query.
            return c.getCount();
        } catch (Exception e) {
            throw new DAOException(ErrorCode.UNDEFINED, "Failed to retrieve ad count.", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public synchronized AdResponse findBefore(AdKey key, long time, boolean offlineOnly) throws DAOException {
        Cursor c = null;
        try {
            // Filter for the key's ads stored before the given time, optionally limited to ads
            // allowed offline; for example key id 3, time 1000 and offlineOnly true give
            // cache_id=3 AND timestamp<1000 AND allow_offline_display=1.
            String sql = "cache_id=" + key.getId()
                    + " AND " + "timestamp" + "<" + time
                    + (offlineOnly ? " AND allow_offline_display=1" : "");
            c = dbHelper.getReadableDatabase().query(true, "ads", null, sql, null,
                    null, null, "timestamp", null);
            if (c.moveToFirst()) {
                return CursorMapper.toAd(c);
            }
        } catch (Exception e) {
            throw new DAOException(ErrorCode.UNDEFINED, "Failed to retrieve ad before timestamp.", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    @Override
    public synchronized List<AdResponse> findAll() throws DAOException {
        Cursor c = null;
        try {
            List<AdResponse> result = new ArrayList<AdResponse>();
            // Reads every ad across all keys, in _id order.
            c = dbHelper.getReadableDatabase()
                    .query(true, "ads", null, null, null, null,
                            null, "_id", null);
            if (c.moveToFirst()) {
                do {
                    result.add(CursorMapper.toAd(c));
                }
                while (c.moveToNext());
            }
            return result;
        } catch (Exception e) {
            throw new DAOException(ErrorCode.UNDEFINED, "Failed to retrieve ads.", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

}
