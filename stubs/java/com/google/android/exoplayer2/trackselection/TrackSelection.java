/*
 * Stand-in for the media player library (com.google.android.exoplayer2 2.x): a selection of tracks and the
 * factory that makes one.
 */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
