/*
 * Holds an immutable advertising identifier result: the id, the limit-ad-tracking flag and where
 * it came from. EMPTY stands for no identifier and is returned when lookup fails. equals and
 * hashCode compare the same three fields, so equal values also hash equally.
 */
package com.garvevo.mobilesdk.publisher.device;

public class AdvertisingInfo {

	/**
	 * Has a null id, no tracking limit and source NONE.
	 */
	public static final AdvertisingInfo EMPTY = new AdvertisingInfo(null, false, AdvertisingIdSource.NONE);

	private String id;

	private boolean limitAdTracking = false;

	private AdvertisingIdSource source = AdvertisingIdSource.NONE;

	public AdvertisingInfo(String id, boolean limitAdTracking, AdvertisingIdSource source) {

		this.id = id;
		this.limitAdTracking = limitAdTracking;
		this.source = source;

	}

	public String getId() {
		return id;
	}

	public boolean isLimitAdTracking() {
		return limitAdTracking;
	}

	public AdvertisingIdSource getSource() {
		return source;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		// 1231 and 1237 are the hash codes Boolean uses for true and false.
		result = prime * result + (limitAdTracking ? 1231 : 1237);
		result = prime * result + ((source == null) ? 0 : source.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		AdvertisingInfo other = (AdvertisingInfo) obj;

		// Compares ids so that two null ids count as equal.
		if (id == null) {
			if (other.id != null) return false;
		} else if (!id.equals(other.id)) return false;

		// == is enough for source because enum constants are single instances.
		if ((limitAdTracking == other.limitAdTracking) && (source == other.source)) return true;

		return false;
	}

	public static enum AdvertisingIdSource {
		ADVERTISING_ID, NONE
	}
}
