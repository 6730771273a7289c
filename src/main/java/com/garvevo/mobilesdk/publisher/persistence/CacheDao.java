/*
 * Declares one cache operation that takes and returns an AdKey, failing with DAOException.
 */
package com.garvevo.mobilesdk.publisher.persistence;

import com.garvevo.mobilesdk.publisher.display.model.AdKey;

public interface CacheDao {

	AdKey getOrInsert(AdKey adKey) throws DAOException;
	
}
