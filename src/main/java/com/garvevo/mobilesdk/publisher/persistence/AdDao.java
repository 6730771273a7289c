/*
 * Storage operations for ad responses grouped by AdKey, with every operation able to fail with
 * DAOException; PersistenceClient supplies the SQLite-backed implementation.
 */
package com.garvevo.mobilesdk.publisher.persistence;

import com.garvevo.mobilesdk.publisher.display.model.AdKey;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;

import java.util.List;

public interface AdDao {
	
	AdResponse insert(AdResponse response, AdKey adKey) throws DAOException;
	
	AdResponse findBefore(AdKey adKey, long time, boolean offlineOnly) throws DAOException;

	List<AdResponse> findAll() throws DAOException;
	
	List<AdResponse> findByKey(AdKey adKey) throws DAOException;
	
	int countByKey(AdKey adKey) throws DAOException;
	
	void save(AdResponse response) throws DAOException;

	void delete(AdResponse response) throws DAOException;
	
}
