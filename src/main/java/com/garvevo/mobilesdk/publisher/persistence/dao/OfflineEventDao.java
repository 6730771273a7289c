/*
 * Stores, lists and removes rows of the SQLite offline_events table; each row holds an event's
 * url, timestamp and type name. insert writes the event and copies the generated row id back into
 * the same object. delete matches on that id, so an event must have been inserted or loaded
 * through findAll before it can be deleted. All three methods synchronize on the instance and wrap
 * any failure in a DAOException.
 */
package com.garvevo.mobilesdk.publisher.persistence.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.display.model.OfflineEvent;
import com.garvevo.mobilesdk.publisher.persistence.DAOException;

import java.util.ArrayList;
import java.util.List;

public class OfflineEventDao implements com.garvevo.mobilesdk.publisher.persistence.OfflineEventDao {

    private SQLiteOpenHelper dbHelper;

    public OfflineEventDao(final SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public synchronized void delete(final OfflineEvent event) throws DAOException {
        try {
            dbHelper.getWritableDatabase().delete("offline_events",
                    "_id=" + event.getId(), null);
        } catch (Exception e) {
            throw new DAOException(ErrorCode.UNDEFINED, "Failed to delete event.", e);
        }
    }

    @Override
    public synchronized List<OfflineEvent> findAll() throws DAOException {
        List<OfflineEvent> events = new ArrayList<OfflineEvent>();
        Cursor cursor = null;
        try {
            // Reads every row in ascending _id order. An empty table yields an empty list, not
            // null.
            cursor = dbHelper.getReadableDatabase().query(true,
                    "offline_events", null, null, null, null, null, "_id",
                    null);
            if (cursor.moveToFirst()) {
                do {
                    OfflineEvent event = CursorMapper.toOfflineEvent(cursor);
                    events.add(event);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            throw new DAOException(ErrorCode.UNDEFINED, "Failed to retrieve offline events.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return events;
    }

    @Override
    public synchronized OfflineEvent insert(final OfflineEvent event) throws DAOException {
        try {
            ContentValues values = new ContentValues();
            values.put("url", event.getUrl());
            values.put("timestamp", event.getTimestamp());
            // The type is stored by its enum constant name rather than its ordinal.
            values.put("type", event.getType().name());
            event.setId(dbHelper.getWritableDatabase().insertOrThrow("offline_events",
                    null, values));
        } catch (Exception e) {
            throw new DAOException(ErrorCode.UNDEFINED, "Failed to save offline event.", e);
        }
        return event;
    }
}
