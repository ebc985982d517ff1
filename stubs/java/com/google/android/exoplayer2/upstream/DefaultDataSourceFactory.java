/*
 * Stand-in for the media player library (com.google.android.exoplayer2 2.x): the data source factory for
 * local and http(s) addresses (MediaPlayer opens both).
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }
}
