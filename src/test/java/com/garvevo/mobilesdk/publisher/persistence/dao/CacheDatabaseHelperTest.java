/*
 * Checks that a second CacheDatabaseHelper, opened once the database already exists, closes the
 * database it handed out.
 */
package com.garvevo.mobilesdk.publisher.persistence.dao;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import nl.lantabex.dft.AppTest;

import static org.junit.Assert.assertFalse;

public class CacheDatabaseHelperTest extends AppTest {

    @Test
    public void helperOfAnExistingDatabaseClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // This helper is never closed and only makes the database exist.
        new CacheDatabaseHelper(app).getWritableDatabase();
        CacheDatabaseHelper helper = new CacheDatabaseHelper(app);
        SQLiteDatabase database = helper.getWritableDatabase();
        helper.close();
        assertFalse(database.isOpen());
    }
}
