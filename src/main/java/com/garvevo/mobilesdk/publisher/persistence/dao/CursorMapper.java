/*
 * Turns the current cursor row of each cache table into its model object: ads, resources, cache
 * keys and offline events. Each method reads columns by name from whatever row the cursor is on
 * and never moves or closes the cursor, so callers such as SqliteAdStore iterate and close it
 * themselves. Column names and value encodings mirror the schema in CacheDatabaseHelper and the
 * writes in SqliteAdStore.
 */
package com.garvevo.mobilesdk.publisher.persistence.dao;

import android.database.Cursor;

import com.garvevo.mobilesdk.publisher.ad.AnimationType;
import com.garvevo.mobilesdk.publisher.display.model.AdKey;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.display.model.AdResponseType;
import com.garvevo.mobilesdk.publisher.display.model.IntArrayHolder;
import com.garvevo.mobilesdk.publisher.display.model.MediationPartnerId;
import com.garvevo.mobilesdk.publisher.display.model.NextAction;
import com.garvevo.mobilesdk.publisher.display.model.OfflineEvent;
import com.garvevo.mobilesdk.publisher.display.model.OfflineEventType;
import com.garvevo.mobilesdk.publisher.display.model.Resource;
import com.garvevo.mobilesdk.publisher.display.model.ResultType;
import com.garvevo.mobilesdk.publisher.log.Logger;

import java.util.StringTokenizer;

public class CursorMapper {

    private static final Logger LOG = Logger.create(CursorMapper.class);

    public static AdResponse toAd(Cursor c) {
        AdResponse ad = new AdResponse();
        ad.setId(c.getInt(c.getColumnIndex("_id")));
        String statusString = c.getString(c.getColumnIndex("status"));
        // A status that isn't a ResultType constant is logged and left unset rather than failing
        // the whole row; type, mediation partner and mediation action below follow the same
        // pattern.
        if (statusString != null) {
            try {
                ad.setStatus(ResultType.valueOf(statusString));
            } catch (Exception e) {
                LOG.warn("Invalid ad status: " + statusString);
            }
        }
        String typeString = c.getString(c.getColumnIndex("type"));
        if (typeString != null) {
            try {
                ad.setFormat(AdResponseType.valueOf(typeString));
            } catch (Exception e) {
                LOG.warn("Invalid ad type: " + typeString);
            }
        }
        String mediationPartnerString = c.getString(c.getColumnIndex("mediation_partner"));
        if (mediationPartnerString != null) {
            try {
                ad.setMediationPartner(MediationPartnerId.fromName(mediationPartnerString));
            } catch (Exception e) {
                LOG.warn("Invalid ad type: " + mediationPartnerString);
            }
        }
        String nextActionString = c.getString(c.getColumnIndex("mediation_action"));
        if (nextActionString != null) {
            try {
                ad.setMediationAction(NextAction.valueOf(nextActionString));
            } catch (Exception e) {
                LOG.warn("Invalid mediation action: " + nextActionString);
            }
        }
        String animation = c.getString(c.getColumnIndex("animation"));
        // The animation name is not guarded: a value that isn't an AnimationType constant throws
        // IllegalArgumentException out of this method, which the store's finders wrap in a
        // DAOException.
        ad.setAnimation((animation == null) ? null : AnimationType.valueOf(animation));
        ad.setCacheId(c.getInt(c.getColumnIndex("cache_id")));
        // Every ad loaded from the table is marked cacheable, since no column holds this flag.
        ad.setCacheable(true);
        ad.setHtmlContent(c.getString(c.getColumnIndex("html_content")));
        int refreshInterval = c.getInt(c.getColumnIndex("refresh_interval"));
        // -1 is the stored marker for no interval, written by SqliteAdStore when the interval is
        // null; any other value, including 0, is kept as is.
        ad.setRefreshInterval(refreshInterval != -1 ? refreshInterval : null);
        ad.setResourcesPath(c.getString(c.getColumnIndex("resources_path")));
        ad.setTimestamp(c.getLong(c.getColumnIndex("timestamp")));
        ad.setExpirationDate(c.getLong(c.getColumnIndex("expiration_date")));
        // Stored as 0 or 1; any non-zero value reads as true.
        ad.setOfflineEnabled(c.getInt(c.getColumnIndex("allow_offline_display")) != 0);
        ad.setHtmlUri(c.getString(c.getColumnIndex("html_uri")));
        ad.setAdCountUrl(c.getString(c.getColumnIndex("ad_count_url")));
        ad.setDeliveryId(c.getString(c.getColumnIndex("delivery_id")));
        ad.setCacheSize(c.getInt(c.getColumnIndex("cache_size")));
        ad.setManifestUrl(c.getString(c.getColumnIndex("manifest_url")));
        ad.setFailedMediationProviders(c.getString(c.getColumnIndex("failed_mediation_providers")));
        String metadataSignals = c.getString(c.getColumnIndex("metadata_signals"));
        // A NULL column leaves the holder untouched; otherwise an existing holder is reused and
        // only its values are replaced, for example "3|5|" becomes {3, 5}.
        if (metadataSignals != null) {
            if (ad.getMetadataSignals() == null) {
                ad.setMetadataSignals(new IntArrayHolder());
            }
            ad.getMetadataSignals().setValues(parseIntArray(metadataSignals));
        }
        ad.setAppDebug(c.getString(c.getColumnIndex("ad_debug_value")));
        return ad;
    }

    /**
     * Splits on the separator written by SqliteAdStore.encodeIntArray; StringTokenizer skips empty
     * tokens, so a trailing separator adds no element and an empty string yields an empty array,
     * while a non-numeric token throws NumberFormatException.
     */
    private static int[] parseIntArray(String property) {
        StringTokenizer tokenizer = new StringTokenizer(property, "|");
        int[] result = new int[tokenizer.countTokens()];

        int count = 0;
        while (tokenizer.hasMoreTokens()) {
            result[count] = Integer.parseInt(tokenizer.nextToken());
            count++;
        }
        return result;
    }

    public static Resource toResource(Cursor c) {
        return new Resource(c.getInt(c.getColumnIndex("adid")), c.getString(c
                .getColumnIndex("orginal_url")), c.getString(c.getColumnIndex("local_file")));
    }

    /**
     * Maps a cache table row; the row id set on the key is what SqliteAdStore later uses as the
     * ads.cache_id filter.
     */
    public static AdKey toCacheEntry(Cursor c) {
        AdKey key = new AdKey(c.getString(c.getColumnIndex("placement_ID")));
        key.setId(c.getInt(c.getColumnIndex("_id")));
        return key;
    }


    public static OfflineEvent toOfflineEvent(Cursor c) {
        OfflineEvent event = new OfflineEvent();
        event.setId(c.getLong(c.getColumnIndex("_id")));
        // The type column must hold an OfflineEventType constant name; unlike toAd, nothing here
        // catches a bad value.
        event.setType(OfflineEventType.valueOf(c.getString(c.getColumnIndex("type"))));
        event.setTimestamp(c.getLong(c.getColumnIndex("timestamp")));
        event.setUrl(c.getString(c.getColumnIndex("url")));
        return event;
    }
}
