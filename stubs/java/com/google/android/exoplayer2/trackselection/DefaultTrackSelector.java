/*
 * Stand-in for the media player library (com.google.android.exoplayer2 2.x): the track selector the app
 * builds; it keeps the selection factory it was given.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    private final TrackSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
