package com.garvevo.mobilesdk.publisher.persistence;

import com.garvevo.mobilesdk.publisher.display.model.OfflineEvent;

import java.util.List;

/**
 * Storage for events that could not be sent; PendingEventReporter reads, replays and deletes them.
 */
public interface OfflineEventDao {

	OfflineEvent insert(OfflineEvent event) throws DAOException;

	List<OfflineEvent> findAll() throws DAOException;

	void delete(OfflineEvent event) throws DAOException;

}
