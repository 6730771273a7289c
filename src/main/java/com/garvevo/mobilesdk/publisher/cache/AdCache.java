package com.garvevo.mobilesdk.publisher.cache;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.display.model.AdKey;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;
import com.garvevo.mobilesdk.publisher.persistence.DAOException;
import com.garvevo.mobilesdk.publisher.persistence.PersistenceClient;

/**
 * The cached ads of one ad request (one placement), kept in the SQLite cache database. Expired
 * ads are dropped when they are looked up.
 */
public class AdCache {

    private static final Logger LOG = Logger.create(AdCache.class);

    /**
     * The cache entry of the placement; its id is the cache row id.
     */
    private AdKey key;

    public AdCache(AdRequest request, Context context, AdContext environment) {
        PersistenceClient.connect(context);
        key = new AdKey(request);
        try {
            key = PersistenceClient.getCacheDao().getOrInsert(key);
        } catch (DAOException e) {
            LOG.error("Could not open the cache of " + key.getKey(), e);
        }
    }

    public int size() {
        try {
            return PersistenceClient.getAdDao().countByKey(key);
        } catch (DAOException e) {
            LOG.error("Could not count the cached ads.", e);
            return 0;
        }
    }

    public void add(AdResponse ad) throws DAOException {
        PersistenceClient.getAdDao().insert(ad, key);
    }

    public void clear() {
        try {
            for (AdResponse ad : PersistenceClient.getAdDao().findByKey(key)) {
                remove(ad);
            }
        } catch (DAOException e) {
            LOG.error("Could not clear the cache.", e);
        }
    }

    /**
     * @return the oldest cached ad received before the given time, or null
     */
    public AdResponse findBefore(long time) throws DAOException {
        return findValid(time, false);
    }

    /**
     * @return the oldest cached ad that may be shown without a network connection, or null
     */
    public AdResponse getOfflineEnabled() throws DAOException {
        return findValid(System.currentTimeMillis(), true);
    }

    public void remove(AdResponse ad) throws DAOException {
        PersistenceClient.getResourceDao().deleteResources(ad);
        PersistenceClient.getAdDao().delete(ad);
    }

    private AdResponse findValid(long time, boolean offlineOnly) throws DAOException {
        AdResponse ad = PersistenceClient.getAdDao().findBefore(key, time, offlineOnly);
        while (ad != null && ad.getExpirationDate() < System.currentTimeMillis()) {
            LOG.debug("Removing expired ad " + ad.getId());
            remove(ad);
            ad = PersistenceClient.getAdDao().findBefore(key, time, offlineOnly);
        }
        return ad;
    }
}
