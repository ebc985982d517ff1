/*
 * Forwards playlist and playback commands to the player held by AIUIPlayerSingleton. The player is
 * fetched once at construction. Each of play, pause, prev, next and stop fetches it again first if
 * the field is null, and each of them always returns true whatever the player does. The playlist
 * methods use the field as it is.
 */
package com.iflytek.core_lib.iat;

import java.util.ArrayList;
import java.util.List;

public class AIUIPlayerUtil {
    private AIUIPlayer mPlayer;
    public AIUIPlayerUtil() {
        this.mPlayer = AIUIPlayerSingleton.getInstance().getPlayer();
    }

    public void playList(List<AIUIPlayer.SongInfo> songInfos) {
        mPlayer.playList(songInfos);
    }

    public void setPreSongList(List<AIUIPlayer.SongInfo> songInfos) {
        mPlayer.setPreSongList(songInfos);
    }

    public void playPreSongList() {
        mPlayer.playPreSongList();
    }

    public boolean play() {
        updatePlay();
        mPlayer.play();
        return true;
    }

    public boolean pause() {
        updatePlay();
        mPlayer.pause();
        return true;
    }

    public boolean prev() {
        updatePlay();
        mPlayer.prev();
        return true;
    }

    public boolean next() {
        updatePlay();
        mPlayer.next();
        return true;
    }

    public boolean stop() {
        updatePlay();
        // The pre-song list is replaced with an empty list before the stop command is sent.
        mPlayer.setPreSongList(new ArrayList<AIUIPlayer.SongInfo>());
        mPlayer.stop();
        return true;
    }

    /**
     * The player is fetched only when the field is null, so an existing player reference is never
     * swapped out.
     */
    private void updatePlay() {
        if (mPlayer == null) {
            mPlayer = AIUIPlayerSingleton.getInstance().getPlayer();
        }
    }

}
