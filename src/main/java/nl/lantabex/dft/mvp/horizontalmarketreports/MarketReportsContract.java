/*
 * Operations the report adapter needs from its model: load edges for a query id, give a tag, clear
 * the repository, and isValid from Validatable.
 */
package nl.lantabex.dft.mvp.horizontalmarketreports;

import java.util.List;

import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.mvp.base.Validatable;

import rx.Observable;

interface MarketReportsContract extends Validatable {

  Observable<List<DFTEdge>> loadReports(String queryId);

  String getTag();

  void refresh();
}
