/*
 * Records which local file holds the copy of each URL used by an ad, in the SQLite resource table
 * keyed by ad id plus original URL. saveResource inserts a mapping, findResource looks one up, and
 * deleteResources drops every mapping for an ad in one statement. These methods are not
 * synchronized. Failures become DAOExceptions, and each successful call logs its outcome at debug
 * level.
 */
package com.garvevo.mobilesdk.publisher.persistence.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.display.model.Resource;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.persistence.DAOException;

public class ResourceDao implements com.garvevo.mobilesdk.publisher.persistence.ResourceDao {

    private static Logger logger = Logger.create(ResourceDao.class);

    private SQLiteOpenHelper dbHelper;

    public ResourceDao(final SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public Resource findResource(AdResponse ad, String url) throws DAOException {
        Cursor cursor = null;
        Resource resource = null;
        try {
            String where = "adid=" + ad.getId()
                    + " AND orginal_url = ?";
            cursor = dbHelper.getReadableDatabase().query(true, "resource", null,
                    where, new String[] {String.valueOf(url)}, null, null, "_id", null);
            if (cursor.moveToFirst()) {
                resource = CursorMapper.toResource(cursor);
            }
        } catch (Exception e) {
            throw new DAOException(ErrorCode.UNDEFINED, "Failed to get Resource.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This runs after the finally block, so it only logs when the query did not throw.
        logger.debug("Found resource " + (resource != null)
            + " for: " + ad.getId() + ", url: " + url);
        return resource;
    }

    @Override
    public void saveResource(final Resource resource) throws DAOException {
        try {
            ContentValues values = new ContentValues();
            values.put("adid", resource.getAdId());
            values.put("orginal_url", resource.getOriginalUrl());
            values.put("local_file", resource.getLocalFile());
            dbHelper.getWritableDatabase().insertOrThrow("resource", null, values);
            logger.debug("Saving resource for ad: " + resource.getAdId() + ", orginal: " + resource.getOriginalUrl());
        } catch (Exception e) {
            throw new DAOException(ErrorCode.UNDEFINED, "Failed to create resource.", e);
        }
    }

    @Override
    public void deleteResources(final AdResponse ad) throws DAOException {
        try {
            String where = "adid=" + ad.getId();
            // delete returns the number of removed rows, which is zero when the ad had none; that
            // count is only logged.
            int rowsRemoved =
                    dbHelper.getWritableDatabase().delete("resource", where, null);
            logger.debug(rowsRemoved + " resources for ad [id: " + ad.getId() + "] have been deleted");
        } catch (Exception e) {
            throw new DAOException(ErrorCode.UNDEFINED, "Failed to delete resource.", e);
        }
    }
}
