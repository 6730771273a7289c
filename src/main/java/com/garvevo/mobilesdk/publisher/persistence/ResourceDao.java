/*
 * Declares storage operations on ad resources: finding one by ad response and URL, saving one, and
 * deleting those of a response; each may throw DAOException.
 */
package com.garvevo.mobilesdk.publisher.persistence;

import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.display.model.Resource;

public interface ResourceDao {

	Resource findResource(AdResponse response, String url) throws DAOException;
	
	void saveResource(Resource resource) throws DAOException;

	void deleteResources(AdResponse response) throws DAOException;
	
}
