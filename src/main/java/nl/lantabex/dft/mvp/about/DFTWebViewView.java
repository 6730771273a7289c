/*
 * View contract for the web view: load-content-error states plus a close request.
 */
package nl.lantabex.dft.mvp.about;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

interface DFTWebViewView extends MvpLceView<String>
{
    void close();
}
