package nl.lantabex.dft.mvp.main;

import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.mvp.base.Validatable;

import rx.f_2;

interface DFTMainModel extends Validatable {
	boolean hasWatchlistAccess();

	f_2<LoginResult> loadUser();

	void trackScreen(String name);
}
