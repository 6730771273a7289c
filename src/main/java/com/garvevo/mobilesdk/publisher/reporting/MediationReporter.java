package com.garvevo.mobilesdk.publisher.reporting;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.mediation.AdMediationRequest;
import com.garvevo.mobilesdk.publisher.mediation.MediationRequest;
import com.garvevo.mobilesdk.publisher.mediation.PartnerMediationRequest;
import com.garvevo.mobilesdk.publisher.request.AdRequest;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.offline.OfflineEventTracker;

import java.text.MessageFormat;

public class MediationReporter {

    private static final Logger log = Logger.create(MediationReporter.class);

    private OfflineEventTracker client;

    private String partnerId;

    public MediationReporter(AdRequest request, String partnerId) {
        client = new OfflineEventTracker(request);
        this.partnerId =partnerId;
    }

    private String buildUrl(AdMediationRequest request, String deliveryId, String event) {

        String portClause = request.getPort() < 1 ? "" : ("" + request.getPort());

        return MessageFormat.format(
                "{0}://{1}{2}/adevent?network={3}.{4}&alias={5}&deliveryID={6}&event={7}&mediationPartnerId={8}",
                request.getScheme(),   //{0}
                request.getHost(), //{1}
                portClause, //{2}
                request.getNetworkId(),    //{3}
                request.getSubNetworkId(),       //{4}
                request.getAlias(),  //{5} alias name
                deliveryId,     //{6} delivery id
                event,         //{7} event type
                partnerId     //{8} mediation partner id
        );
    }

    private String buildUrl(PartnerMediationRequest request, String deliveryId, String event) {

        String portClause = request.getPort() < 1 ? "" : ("" + request.getPort());

        return MessageFormat.format(
                "{0}://{1}{2}/adevent?mpid={3}&deliveryID={4}&event={5}&mediationPartnerId={6}",
                request.getScheme(), //{0}
                request.getHost(), //{1}
                portClause, //{2}
                request.getMpid(),    //{3}
                deliveryId,     //{4} delivery id
                event,         //{5} event type
                partnerId     //{6} mediation partner id
        );
    }

    private String buildUrl(MediationRequest request, String deliveryId, String event) {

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

    public void reportImpression(Context context, MediationRequest request, String deliveryId) {
        try {
            log.debug("Reporting impression for mediation partner: " + partnerId);
            client.track(context, buildUrl(request, deliveryId, "impression"));

        } catch (Exception e) {
            log.error("Failed to report impression.", e);
        }
    }

}
