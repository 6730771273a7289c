/*
 * Static holder for the persistence stores. connect builds all of them once from a single shared
 * CacheDatabaseHelper. Every getter returns null until connect has run, so connect must be called
 * before any DAO is used.
 */
package com.garvevo.mobilesdk.publisher.persistence;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.persistence.dao.CacheDatabaseHelper;
import com.garvevo.mobilesdk.publisher.persistence.dao.SqliteAdStore;

public class PersistenceClient {

	private static FlagStore flagStore;
    private static CacheDao cacheDao;
    private static AdDao adDao;
    private static OfflineEventDao offlineEventDao;
    private static ResourceDao resourceDao;

    private final static Logger log = Logger.create(PersistenceClient.class);
    private static boolean connected = false;

    public static void connect(Context context){
        // Because of this guard, repeat calls, even with a different context, keep the first set
        // of stores.
        if(!connected){
            CacheDatabaseHelper databaseHelper = new CacheDatabaseHelper(context);
            flagStore = new FlagStore(context);
            adDao = new SqliteAdStore(databaseHelper);
            // Built after adDao because the cache store is given the ad store.
            cacheDao = new com.garvevo.mobilesdk.publisher.persistence.dao.CacheDao(databaseHelper, adDao);
            offlineEventDao = new com.garvevo.mobilesdk.publisher.persistence.dao.OfflineEventDao(databaseHelper);
            resourceDao = new com.garvevo.mobilesdk.publisher.persistence.dao.ResourceDao(databaseHelper);
            log.debug("PersistenceClient connected!");
            connected = true;
        }
    }

    public static FlagStore getFlagStore(){
        return PersistenceClient.flagStore;
    }
    public static CacheDao getCacheDao(){
        return PersistenceClient.cacheDao;
    }
    public static AdDao getAdDao(){
        return PersistenceClient.adDao;
    }
    public static OfflineEventDao getOfflineEventDao(){
        return PersistenceClient.offlineEventDao;
    }
    public static ResourceDao getResourceDao(){
        return PersistenceClient.resourceDao;
    }

}
