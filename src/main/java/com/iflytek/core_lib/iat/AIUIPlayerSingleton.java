/*
 * Holds one process-wide AIUIPlayer built on an ExoPlayer. getInstance creates the holder lazily
 * under a class lock, initPlayer builds the player, and getPlayer returns null until initPlayer
 * has run.
 */
package com.iflytek.core_lib.iat;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AIUIPlayerSingleton {
    private static AIUIPlayerSingleton instance;
    private Context application;
    private AIUIPlayer mAiuiPlayer;

    private AIUIPlayerSingleton() {

    }

    public static AIUIPlayerSingleton getInstance() {
        if (instance == null) {
            synchronized (AIUIPlayerSingleton.class) {
                if (instance == null) {
                    instance = new AIUIPlayerSingleton();
                }
            }
        }
        return instance;
    }

    public void initPlayer(Context context) {
        // Keeping only the application context means the stored player never holds on to a
        // caller's Activity.
        this.application = context.getApplicationContext();
        initPlayerOption();
    }

    private void initPlayerOption() {
        // Each call builds a fresh ExoPlayer whose track selector adapts to measured bandwidth,
        // replacing the previous AIUIPlayer reference.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(application, trackSelector);

        mAiuiPlayer = new AIUIPlayer(application, player);

    }

    public AIUIPlayer getPlayer() {
        return mAiuiPlayer;
    }

}
