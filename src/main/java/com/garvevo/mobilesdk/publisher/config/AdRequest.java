/*
 * Holds the settings shared by every ad request: connection parts (schema, domain, port, path),
 * the app name, a group id, display flags and a set of mediation partner features. Subclasses add
 * their own identifiers. They tighten isValid by checking their own fields first and then
 * deferring here. Fields are plain mutable state set after construction, so a request is only
 * usable once isValid returns true.
 */
package com.garvevo.mobilesdk.publisher.config;

import com.garvevo.mobilesdk.publisher.AdConfig;
import com.garvevo.mobilesdk.publisher.display.ViewabilityTracker;
import com.garvevo.mobilesdk.publisher.display.model.MediationPartnerId;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class AdRequest extends AdConfig {

	private String appName;
	private String domain;
	/**
	 * Because of this default, isValid passes on schema unless a caller sets it blank or null.
	 * Port 0 stays in place when none is configured.
	 */
	private String schema = "http";
	private int port = 0;
	private Integer groupId;
	private boolean imageBannerResizeEnabled = false;
	private boolean hideAfterRefreshInterval;
	private ViewabilityTracker viewabilityTracker;
	private String[] tags = new String[0];
	private String path;
	private boolean enabled = true;
	private Set<MediationPartnerId> features = new HashSet<>();

	public AdRequest(final String appName) {
		this.appName = appName;

		// Every request starts with the custom partner feature. getFeaturesString therefore
		// returns a non-empty string unless a caller removes it through the live set returned by
		// getFeatures.
		features.add(MediationPartnerId.CUSTOM_PARTNER);
	}

	public final void setAppName(final String appName) {
		this.appName = appName;
	}

	public final String getAppName() {
		return this.appName;
	}

	public final String getDomain() {
		return domain;
	}

	public final void setDomain(String domain) {
		this.domain = domain;
	}

	public final String getSchema() {
		return schema;
	}

	public final void setSchema(String schema) {
		this.schema = schema;
	}

	public final int getPort() {
		return port;
	}

	public final void setPort(int port) {
		this.port = port;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public boolean isImageBannerResizeEnabled() {
		return imageBannerResizeEnabled;
	}

	public void setImageBannerResizeEnabled(
			boolean imageBannerResizeEnabled) {
		this.imageBannerResizeEnabled = imageBannerResizeEnabled;
	}

	public boolean isHideAfterRefreshInterval() {
		return hideAfterRefreshInterval;
	}

	public void setHideAfterRefreshInterval(
			boolean hideAfterRefreshInterval) {
		this.hideAfterRefreshInterval = hideAfterRefreshInterval;
	}

	public ViewabilityTracker getViewabilityTracker() {
		return viewabilityTracker;
	}

	public void setViewabilityTracker(
			ViewabilityTracker viewabilityTracker) {
		this.viewabilityTracker = viewabilityTracker;
	}

	public String[] getTags() {
		return tags;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Returns the set itself, not a copy, so changes the caller makes alter what getFeaturesString
	 * produces.
	 */
	public Set<MediationPartnerId> getFeatures() {
		return features;
	}

	/**
	 * Comma-separated {@code FEATURES} string, or null when there are none.
	 */
	public String getFeaturesString() {
		return joinFeatures(features);
	}

	/**
	 * Joins partner names with commas and no trailing separator, because the comma is added only
	 * when another element follows: two features give "a,b" and one gives "a". The order follows
	 * HashSet iteration, not insertion.
	 */
	private String joinFeatures(final Set<MediationPartnerId> features) {

		if (features.isEmpty()) {
			return null;
		}

		StringBuilder featuresBuilder = new StringBuilder();
		Iterator<MediationPartnerId> iterator = features.iterator();

		while (iterator.hasNext()) {

			final MediationPartnerId feature = iterator.next();
			featuresBuilder.append(feature.getPartnerName());

			if (iterator.hasNext()) {
				featuresBuilder.append(",");
			}
		}

		return featuresBuilder.toString();
	}

	/**
	 * Port, path and group id are not checked. A whitespace-only app name, domain or schema counts
	 * as missing.
	 */
	public boolean isValid() {
		if ((appName != null) && !appName.trim().isEmpty()
				&& (domain != null) && !domain.trim().isEmpty()
				&& (schema != null) && !schema.trim().isEmpty()) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((groupId == null) ? 0 : groupId.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result
				+ (imageBannerResizeEnabled ? 1231 : 1237);
		result = prime * result
				+ ((viewabilityTracker == null) ? 0 : viewabilityTracker.hashCode());
		return result;
	}

	/**
	 * Beyond the parent's fields, only group id, the resize flag and the tracker are compared. App
	 * name, domain, schema, port, path and features do not affect equality.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		AdRequest other = (AdRequest) obj;
		if (groupId == null) {
			if (other.groupId != null) {
				return false;
			}
		} else if (!groupId.equals(other.groupId)) {
			return false;
		}
		if (imageBannerResizeEnabled != other.imageBannerResizeEnabled) {
			return false;
		}
		// The tracker is compared by reference, so two distinct tracker objects make the requests
		// unequal.
		if (viewabilityTracker != other.viewabilityTracker) {
			return false;
		}
		return true;
	}
}
