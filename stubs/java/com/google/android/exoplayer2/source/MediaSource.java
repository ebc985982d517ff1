/*
 * Stand-in for the media player library (com.google.android.exoplayer2 2.x): a piece of media to play.
 */
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
