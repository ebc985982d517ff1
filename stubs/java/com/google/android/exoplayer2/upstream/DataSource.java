/*
 * Stand-in for the media player library (com.google.android.exoplayer2 2.x): reads media data; only its
 * factory type is used.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
