/*
 * Stand-in for the media player library (com.google.android.exoplayer2 2.x): estimates the
 * bandwidth for adaptive track selection.
 */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
