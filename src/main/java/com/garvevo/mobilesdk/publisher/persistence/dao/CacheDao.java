/*
 * Maps placement keys to rows of the SQLite "cache" table, reusing a matching row or inserting a
 * new one. getOrInsert first calls findByPlacementId, and both are synchronized on the same
 * instance, so another caller of this object cannot run between the lookup and the insert. Any
 * database failure is wrapped in a DAOException with ErrorCode.UNDEFINED.
 */
package com.garvevo.mobilesdk.publisher.persistence.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.display.model.AdKey;
import com.garvevo.mobilesdk.publisher.persistence.AdDao;
import com.garvevo.mobilesdk.publisher.persistence.DAOException;

public class CacheDao implements com.garvevo.mobilesdk.publisher.persistence.CacheDao {

    private SQLiteOpenHelper dbHelper;

    private AdDao adDao;

    public CacheDao(final SQLiteOpenHelper dbHelper, final AdDao adDao) {
        this.dbHelper = dbHelper;
        this.adDao = adDao;
    }


    @Override
    public synchronized AdKey getOrInsert(final AdKey entry) throws DAOException {
        AdKey freshEntry = entry;
        AdKey existingEntry = findByPlacementId(entry.getKey());
        if (existingEntry == null) {
            try {
                ContentValues values = new ContentValues();
                values.put("placement_ID", entry.getKey());
                // insertOrThrow raises an exception instead of returning -1, so a failed insert
                // reaches the catch and becomes a DAOException.
                long id = dbHelper.getWritableDatabase().insertOrThrow("cache",
                        null, values);
                freshEntry.setId(id);
            } catch (Exception ex) {
                throw new DAOException(ErrorCode.UNDEFINED, "Failed to create cache.", ex);
            }
        } else {
            freshEntry = existingEntry;
        }
        return freshEntry;
    }

    public synchronized AdKey findByPlacementId(final String key) throws DAOException {
        AdKey cache = null;
        Cursor c = null;
        try {
            try {
                String selection = "placement_ID=?";
                // Rows are ordered by _id, so if several share a placement the lowest id is
                // mapped, and null is returned when none match. A null key is bound as the text
                // "null" by String.valueOf.
                c = dbHelper.getReadableDatabase().query(true, "cache",
                        null, selection, new String[] {String.valueOf(key)}, null, null, "_id", null);
                if (c.moveToFirst()) {
                    cache = CursorMapper.toCacheEntry(c);
                }
            } catch (Exception e) {
                throw new DAOException(ErrorCode.UNDEFINED, "Failed to get cache.", e);
            }
        } finally {
            // The cursor is closed here on both the success and the failure path.
            if (c != null) {
                c.close();
            }
        }
        return cache;
    }

}
