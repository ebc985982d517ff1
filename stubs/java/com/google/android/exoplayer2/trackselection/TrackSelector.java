/*
 * Stand-in for the media player library (com.google.android.exoplayer2 2.x): chooses the tracks a player
 * renders. The stand-in player plays whatever the source holds, so nothing is chosen here.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
