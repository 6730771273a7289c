/*
 * Describes an ad request identified by an alias plus a network id and a subnetwork id, on top of
 * the base request's app name, domain and schema. ConfigParser builds it when layout attributes
 * carry an alias, and its validity and equality checks extend the base ones.
 */
package com.garvevo.mobilesdk.publisher.config;

public class AdMediationRequest extends AdRequest {

	private String m_alias;
	private Integer m_networkId;
	private Integer m_subnetworkId;

	public AdMediationRequest(String paramAppName) {
		super(paramAppName);
	}

	public String getAlias() {
		return m_alias;
	}

	public void setAlias(String paramAlias) {
		m_alias = paramAlias;
	}

	public Integer getNetworkId() {
		return m_networkId;
	}

	public void setNetworkId(Integer paramNetworkId) {
		m_networkId = paramNetworkId;
	}

	public Integer getSubnetworkId() {
		return m_subnetworkId;
	}

	public void setSubnetworkId(Integer paramSubnetworkId) {
		m_subnetworkId = paramSubnetworkId;
	}

	@Override
	public boolean isValid() {
		// Valid only when the alias is non-blank after trimming and both ids are set; only then
		// does the base check on app name, domain and schema run. Zero is an accepted id, since
		// only null fails.
		if ((m_alias != null) && !m_alias.trim().isEmpty()
				&& (m_networkId != null) && (m_subnetworkId != null)) {
			return super.isValid();
		}
		return false;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result
				+ ((m_networkId == null) ? 0 : m_networkId.hashCode());
		result = prime * result
				+ ((m_subnetworkId == null) ? 0 : m_subnetworkId.hashCode());
		return result;
	}

	/**
	 * The alias is left out of equals and hashCode, so two requests that differ only in alias
	 * compare equal.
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
		AdMediationRequest other = (AdMediationRequest) obj;
		if (m_networkId == null) {
			if (other.m_networkId != null) {
				return false;
			}
		} else if (!m_networkId.equals(other.m_networkId)) {
			return false;
		}
		if (m_subnetworkId == null) {
			if (other.m_subnetworkId != null) {
				return false;
			}
		} else if (!m_subnetworkId.equals(other.m_subnetworkId)) {
			return false;
		}
		return true;
	}
}
