/*
 * LCE view for the video screen whose data type is Void.
 */
package nl.lantabex.dft.mvp.video;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

interface DFTVideoView extends MvpLceView<Void> {
}
