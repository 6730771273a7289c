/*
 * View type for a news tab, with no methods beyond MvpLceView's.
 */
package nl.lantabex.dft.mvp.news.tabs;

interface DFTNewsChildView extends com.hannesdorfmann.mosby.mvp.lce.MvpLceView {
// PASS
}
