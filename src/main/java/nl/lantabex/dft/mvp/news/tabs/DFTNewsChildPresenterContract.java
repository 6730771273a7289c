/*
 * Marker type for the inner tab presenter; it declares no methods.
 */
package nl.lantabex.dft.mvp.news.tabs;

interface DFTNewsChildPresenterContract {
// PASS
}
