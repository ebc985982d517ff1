/*
 * Stand-in for the media player library (com.google.android.exoplayer2 2.x): the bandwidth meter.
 * The stand-in player streams through MediaPlayer, which reports no measurements to it, so it
 * holds nothing.
 */
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter {
}
