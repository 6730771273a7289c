package com.brarevio.video;

import android.content.Context;
import android.widget.VideoView;

/*
 * A video view that reports seeking as unsupported in both directions.
 */
public class NonSeekableVideoView extends VideoView {

    public NonSeekableVideoView(Context context) {
        super(context);
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }
}
