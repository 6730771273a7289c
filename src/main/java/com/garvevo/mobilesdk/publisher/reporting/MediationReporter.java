/*
 * Reports an ad impression to a mediation event endpoint by building an event URL and handing it
 * to an OfflineEventTracker made from the ad context's connectivity monitor. The URL shape depends
 * on the request subtype: AdMediationRequest supplies network, subnetwork and alias parameters,
 * while PartnerMediationRequest supplies an mpid. Both end with the delivery id, the event name
 * and the partner id given at construction.
 */
package com.garvevo.mobilesdk.publisher.reporting;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.config.AdMediationRequest;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.config.PartnerMediationRequest;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.offline.OfflineEventTracker;

import java.text.MessageFormat;

public class MediationReporter {

    private static final Logger log = Logger.create(MediationReporter.class);

    private OfflineEventTracker client;

    private String partnerId;

    public MediationReporter(AdContext adContext, String partnerId) {
        client = new OfflineEventTracker(adContext.getConnectivityMonitor());
        this.partnerId =partnerId;
    }

    private String buildUrl(AdMediationRequest request, String deliveryId, String event) {

        // A port below 1 is treated as unset; e.g. port 8080 gives ':8080', while port 0 gives an
        // empty clause so the host stands alone.
        String portClause = request.getPort() < 1 ? "" : (":" + request.getPort());

        // The '{3,number,#}' pattern prints numbers without grouping separators, so network id
        // 12345 appears as 12345 and not 12,345. String arguments are inserted as given, with no
        // URL encoding.
        return MessageFormat.format(
                "{0}://{1}{2}/adevent?network={3,number,#}.{4,number,#}&alias={5}&deliveryID={6}&event={7}&mediationPartnerId={8}",
                request.getSchema(),   //{0}
                request.getDomain(), //{1}
                portClause, //{2}
                request.getNetworkId(),    //{3}
                request.getSubnetworkId(),       //{4}
                request.getAlias(),  //{5} alias name
                deliveryId,     //{6} delivery id
                event,         //{7} event type
                partnerId     //{8} mediation partner id
        );
    }

    private String buildUrl(PartnerMediationRequest request, String deliveryId, String event) {

        String portClause = request.getPort() < 1 ? "" : (":" + request.getPort());

        return MessageFormat.format(
                "{0}://{1}{2}/adevent?mpid={3}&deliveryID={4}&event={5}&mediationPartnerId={6}",
                request.getSchema(), //{0}
                request.getDomain(), //{1}
                portClause, //{2}
                request.getMpid(),    //{3}
                deliveryId,     //{4} delivery id
                event,         //{5} event type
                partnerId     //{6} mediation partner id
        );
    }

    /**
     * Dispatches on the runtime type. Any other AdRequest subtype throws IllegalArgumentException,
     * and a null request fails on getClass with a NullPointerException; reportImpression catches
     * and logs both.
     */
    private String buildUrl(AdRequest request, String deliveryId, String event) {

        String eventUrl;

        if (request instanceof AdMediationRequest) {
            eventUrl = buildUrl((AdMediationRequest) request, deliveryId, event);
        } else if (request instanceof PartnerMediationRequest) {
            eventUrl = buildUrl((PartnerMediationRequest) request, deliveryId, event);
        } else {
            throw new IllegalArgumentException(request.getClass().getSimpleName() + " is not supported by MediationReporter.");
        }

        return eventUrl;
    }

    /**
     * Errors from URL building or tracking are logged and swallowed, so a failed report never
     * reaches the caller.
     */
    public void reportImpression(Context context, AdRequest request, String deliveryId) {
        try {
            log.debug("Reporting impression for mediation partner: " + partnerId);
            client.track(context, buildUrl(request, deliveryId, "impression"));

        } catch (Exception e) {
            log.error("Failed to report impression.", e);
        }
    }

}
