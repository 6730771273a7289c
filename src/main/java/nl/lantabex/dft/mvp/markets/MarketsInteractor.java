/*
 * Contract for the watchlist hint state: mark the hint seen, and query the stored flag.
 */
package nl.lantabex.dft.mvp.markets;

import nl.lantabex.dft.mvp.base.Validatable;

interface MarketsInteractor
    extends Validatable {

  void markHintSeen();

  boolean isHintNeeded();
}
