package com.garvevo.mobilesdk.publisher.persistence;

import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.display.model.Resource;

public interface AdRequestDao {

	Resource findRequest(AdResponse response, String resourceId) throws DAOException;
	
	void saveRequest(Resource request) throws DAOException;

	void saveRecord(AdResponse response) throws DAOException;
	
}
