/*
 * Declares no members of its own beyond those inherited from d_2.
 */
package nl.lantabex.dft.mvp.video.list;

import com.hannesdorfmann.mosby.mvp.d_2;

public interface DFTVideoView extends d_2 { }
