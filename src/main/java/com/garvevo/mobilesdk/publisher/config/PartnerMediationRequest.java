/*
 * Describes an ad request keyed by a partner mediation id (mpid). ConfigParser creates it when
 * layout attributes carry an mpid but no alias.
 */
package com.garvevo.mobilesdk.publisher.config;

public class PartnerMediationRequest extends AdRequest {

	private String m_mpid;

	public PartnerMediationRequest(String paramAppName) {
		super(paramAppName);
	}

	public String getMpid() {
		return m_mpid;
	}

	public void setMpid(String paramMpid) {
		m_mpid = paramMpid;
	}

	@Override
	public boolean isValid() {
		// A null or whitespace-only mpid fails before the base checks run. Otherwise validity
		// depends on app name, domain and schema.
		if ((m_mpid != null) && !m_mpid.trim().isEmpty()) {
			return super.isValid();
		}
		return false;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Folds the mpid into the base hash, matching equals, which also compares it.
		result = prime * result + ((m_mpid == null) ? 0 : m_mpid.hashCode());
		return result;
	}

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
		PartnerMediationRequest other = (PartnerMediationRequest) obj;
		if (m_mpid == null) {
			if (other.m_mpid != null) {
				return false;
			}
		} else if (!m_mpid.equals(other.m_mpid)) {
			return false;
		}
		return true;
	}
}
