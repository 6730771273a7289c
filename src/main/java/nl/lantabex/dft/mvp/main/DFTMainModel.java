/*
 * Model contract for the main screen: a watchlist access check, the stream of the logged-in user,
 * and storage of the analytics section.
 */
package nl.lantabex.dft.mvp.main;

import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.mvp.base.Validatable;

import rx.Observable;

interface DFTMainModel extends Validatable {
	boolean hasWatchlistAccess();

	Observable<LoginResult> loadUser();

	void setAnalyticsSection(String section);
}
