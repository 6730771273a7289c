/*
 * Turns the styled XML attributes of a banner or interstitial view into an AdRequest. The presence
 * of an alias or an mpid attribute picks AdMediationRequest or PartnerMediationRequest. Shared
 * connection, close button and group settings are then copied onto the request, and finally the
 * type-specific fields. Each parse recycles the TypedArray it was given, so callers must not read
 * it afterwards. A static table maps single-bit flag values to VAST ad positions.
 */
package com.garvevo.mobilesdk.publisher.config;

import android.content.res.TypedArray;
import android.util.SparseArray;

import com.garvevo.mobilesdk.R;
import com.garvevo.mobilesdk.publisher.vast.AdPosition;
import com.garvevo.mobilesdk.publisher.view.AdContainer;
import com.garvevo.mobilesdk.publisher.view.GarvevoBannerView;
import com.garvevo.mobilesdk.publisher.view.InterstitialView;

public class ConfigParser {

    /**
     * Keys are single bits from 1 to 1 << 7, each naming one position. Insertion order does not
     * matter, since SparseArray keeps its keys sorted.
     */
    private static SparseArray<AdPosition> positionsByFlag;

    static {
        positionsByFlag = new SparseArray<>();

        positionsByFlag.put(1, AdPosition.PRE_ROLL);
        positionsByFlag.put(1 << 1, AdPosition.MID_ROLL);
        positionsByFlag.put(1 << 2, AdPosition.POST_ROLL);
        positionsByFlag.put(1 << 3, AdPosition.COMPANION);
        positionsByFlag.put(1 << 5, AdPosition.COMPANION_BOTTOM);
        positionsByFlag.put(1 << 6, AdPosition.COMPANION_LEFT);
        positionsByFlag.put(1 << 7, AdPosition.COMPANION_RIGHT);
        positionsByFlag.put(1 << 4, AdPosition.COMPANION_TOP);
    }

    /**
     * Callers pass the view class so the matching parser reads that view's own styleable indices;
     * that parser also recycles the array.
     */
    public static AdRequest parseFor(final TypedArray attrs,
            final Class<? extends AdContainer> clazz) {

        // Compares exact classes, so a subclass of either view falls through to the exception.
        if (clazz.equals(GarvevoBannerView.class)) {
            return parseBanner(attrs);
        } else if (clazz.equals(InterstitialView.class)) {
            return parseInterstitial(attrs);
        }

        throw new IllegalStateException("Unsupported class: "
                + clazz.getSimpleName());
    }

    public static AdRequest parseBanner(final TypedArray attrs) {

        // A null array yields null without recycling anything.
        if (attrs != null) {
            try {
                AdRequest config = null;

                // The type is chosen before any other field is read. Without app_name, or with
                // neither alias nor mpid, config stays null and null is returned. When both alias
                // and mpid are present, alias wins and mpid is ignored.
                if (attrs.hasValue(R.styleable.GarvevoBannerView_app_name)) {
                    if (attrs.hasValue(R.styleable.GarvevoBannerView_alias)) {
                        config = new AdMediationRequest(
                                attrs.getString(R.styleable.GarvevoBannerView_app_name));
                    } else if (attrs.hasValue(R.styleable.GarvevoBannerView_mpid)) {
                        config = new PartnerMediationRequest(
                                attrs.getString(R.styleable.GarvevoBannerView_app_name));
                    }
                }

                // Everything below runs only for a typed request, so no further attribute is read
                // when the type could not be decided.
                if (config != null) {

                    // Sets the same value the constructor already received.
                    if (attrs.hasValue(R.styleable.GarvevoBannerView_app_name)) {
                        config.setAppName(
                                attrs.getString(R.styleable.GarvevoBannerView_app_name));
                    }
                    // Schema, domain, port, group id and the two flags are overwritten only when
                    // their attribute is present, so absent ones keep the defaults in AdRequest.
                    if (attrs.hasValue(R.styleable.GarvevoBannerView_schema)) {
                        config.setSchema(
                                attrs.getString(R.styleable.GarvevoBannerView_schema));
                    }
                    if (attrs.hasValue(R.styleable.GarvevoBannerView_domain)) {
                        config.setDomain(
                                attrs.getString(R.styleable.GarvevoBannerView_domain));
                    }
                    if (attrs.hasValue(R.styleable.GarvevoBannerView_port)) {
                        config.setPort(
                                attrs.getInt(R.styleable.GarvevoBannerView_port, 0));
                    }
                    if (attrs.hasValue(R.styleable.GarvevoBannerView_close_button_drawable)) {
                        // Width and height become -1 when their attributes are absent, and the
                        // drawable id becomes -1 if the value is not a resource. These values are
                        // passed unchanged to the sized button.
                        int drawableId = attrs.getResourceId(
                                R.styleable.GarvevoBannerView_close_button_drawable, -1);
                        int width = attrs.getDimensionPixelSize(
                                R.styleable.GarvevoBannerView_close_button_width, -1);
                        int height = attrs.getDimensionPixelSize(
                                R.styleable.GarvevoBannerView_close_button_height, -1);
                        config.getButtonFactoryProvider().setDrawableAndSize(drawableId, width, height);
                    }
                    if (attrs.hasValue(R.styleable.GarvevoBannerView_group_id)) {
                        config.setGroupId(
                                attrs.getInt(R.styleable.GarvevoBannerView_group_id, 0));
                    }
                    if (attrs.hasValue(R.styleable.GarvevoBannerView_hide_after_refresh_interval)) {
                        config.setHideAfterRefreshInterval(
                                attrs.getBoolean(R.styleable.GarvevoBannerView_hide_after_refresh_interval, false));
                    }
                    if (attrs.hasValue(R.styleable.GarvevoBannerView_image_banner_resize_enabled)) {
                        config.setImageBannerResizeEnabled(
                                attrs.getBoolean(R.styleable.GarvevoBannerView_image_banner_resize_enabled, false));
                    }

                    // The else branch casts to PartnerMediationRequest. That cast holds because
                    // config can only be one of the two types created above.
                    if (config instanceof AdMediationRequest) {
                        applyBannerAlias(attrs, config);
                    } else {
                        applyBannerMpid(attrs, config);
                    }
                }

                // Returning inside try still runs finally, so the array is recycled before the
                // caller receives the request. It is also recycled when any getter throws.
                return config;
            } finally {
                attrs.recycle();
            }
        }

        return null;
    }

    /**
     * The mpid check repeats the one that chose this type, so for configs built by parseBanner it
     * always passes.
     */
    private static void applyBannerMpid(final TypedArray attrs, final AdRequest config) {
        PartnerMediationRequest mediationConfig = (PartnerMediationRequest) config;

        if (attrs.hasValue(R.styleable.GarvevoBannerView_mpid)) {
            mediationConfig.setMpid(
                    attrs.getString(R.styleable.GarvevoBannerView_mpid));
        }
    }

    private static void applyBannerAlias(final TypedArray attrs, final AdRequest config) {
        // The cast holds because parseBanner calls this only when config is an AdMediationRequest.
        AdMediationRequest mediationConfig = (AdMediationRequest) config;

        if (attrs.hasValue(R.styleable.GarvevoBannerView_alias)) {
            mediationConfig.setAlias(
                    attrs.getString(R.styleable.GarvevoBannerView_alias));
        }
        // Network and subnetwork ids stay null when their attributes are absent, which makes
        // AdMediationRequest.isValid return false.
        if (attrs.hasValue(R.styleable.GarvevoBannerView_network_id)) {
            mediationConfig.setNetworkId(
                    attrs.getInt(R.styleable.GarvevoBannerView_network_id, 0));
        }
        if (attrs.hasValue(R.styleable.GarvevoBannerView_subnetwork_id)) {
            mediationConfig.setSubnetworkId(
                    attrs.getInt(R.styleable.GarvevoBannerView_subnetwork_id, 0));
        }
    }

    /**
     * Same flow as parseBanner, using the interstitial attribute set. It never reads the
     * hide-after-refresh or image-resize flags, so those keep their default of false.
     */
    public static AdRequest parseInterstitial(final TypedArray attrs) {

        if (attrs != null) {
            try {
                AdRequest config = null;

                if (attrs.hasValue(R.styleable.GarvevoInterstitialView_app_name)) {
                    if (attrs.hasValue(R.styleable.GarvevoInterstitialView_alias)) {
                        config = new AdMediationRequest(
                                attrs.getString(R.styleable.GarvevoInterstitialView_app_name));
                    } else if (attrs.hasValue(R.styleable.GarvevoInterstitialView_mpid)) {
                        config = new PartnerMediationRequest(
                                attrs.getString(R.styleable.GarvevoInterstitialView_app_name));
                    }
                }

                if (config != null) {

                    if (attrs.hasValue(R.styleable.GarvevoInterstitialView_app_name)) {
                        config.setAppName(attrs.getString(R.styleable.GarvevoInterstitialView_app_name));
                    }
                    if (attrs.hasValue(R.styleable.GarvevoInterstitialView_schema)) {
                        config.setSchema(attrs.getString(R.styleable.GarvevoInterstitialView_schema));
                    }
                    if (attrs.hasValue(R.styleable.GarvevoInterstitialView_domain)) {
                        config.setDomain(attrs.getString(R.styleable.GarvevoInterstitialView_domain));
                    }
                    if (attrs.hasValue(R.styleable.GarvevoInterstitialView_port)) {
                        config.setPort(attrs.getInt(R.styleable.GarvevoInterstitialView_port, 0));
                    }
                    // As in parseBanner, width and height fall back to -1 when not given.
                    if (attrs.hasValue(R.styleable.GarvevoInterstitialView_close_button_drawable)
                            && attrs.hasValue(R.styleable.GarvevoInterstitialView_close_button_drawable)) {
                        int drawableId = attrs.getResourceId(
                                R.styleable.GarvevoInterstitialView_close_button_drawable, -1);
                        int width = attrs.getDimensionPixelSize(
                                R.styleable.GarvevoInterstitialView_close_button_width, -1);
                        int height = attrs.getDimensionPixelSize(
                                R.styleable.GarvevoInterstitialView_close_button_height, -1);
                        config.getButtonFactoryProvider().setDrawableAndSize(drawableId, width, height);
                    }
                    if (attrs.hasValue(R.styleable.GarvevoInterstitialView_group_id)) {
                        config.setGroupId(
                                attrs.getInt(R.styleable.GarvevoInterstitialView_group_id, 0));
                    }

                    if (config instanceof AdMediationRequest) {
                        applyInterstitialAlias(attrs, config);
                    } else {
                        applyInterstitialMpid(attrs, config);
                    }
                }

                // As in parseBanner, finally recycles the array on the return path too.
                return config;
            } finally {
                attrs.recycle();
            }
        }

        return null;
    }

    /**
     * Sets the alias, network id and subnetwork id only when present; a missing id leaves the
     * request invalid.
     */
    private static void applyInterstitialAlias(final TypedArray attrs, final AdRequest config) {
        AdMediationRequest aliasConfig = (AdMediationRequest) config;

        if (attrs.hasValue(R.styleable.GarvevoInterstitialView_alias)) {
            aliasConfig.setAlias(
                    attrs.getString(R.styleable.GarvevoInterstitialView_alias));
        }
        if (attrs.hasValue(R.styleable.GarvevoInterstitialView_network_id)) {
            aliasConfig.setNetworkId(
                    attrs.getInt(R.styleable.GarvevoInterstitialView_network_id, 0));
        }
        if (attrs.hasValue(R.styleable.GarvevoInterstitialView_subnetwork_id)) {
            aliasConfig.setSubnetworkId(
                    attrs.getInt(R.styleable.GarvevoInterstitialView_subnetwork_id, 0));
        }
    }

    /**
     * Copies the mpid that selected this type. isValid later requires it to be non-blank.
     */
    private static void applyInterstitialMpid(final TypedArray attrs, final AdRequest config) {
        PartnerMediationRequest mediationConfig = (PartnerMediationRequest) config;

        if (attrs.hasValue(R.styleable.GarvevoInterstitialView_mpid)) {
            mediationConfig.setMpid(
                    attrs.getString(R.styleable.GarvevoInterstitialView_mpid));
        }
    }
}
