/*
 * Plays an ordered song list on a SimpleExoPlayer that the caller supplies, tracking the current
 * position in mIndex. playList, prev, next and play all go through playAt, which builds a media
 * source for one song and starts it, skipping songs whose audio path is empty. The listener
 * registered in the constructor moves to the next index when a track ends. A second "pre" list is
 * stored by setPreSongList and moved into the main list only when playPreSongList is called.
 */
package com.iflytek.core_lib.iat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音助手的音乐播放器：按列表顺序播放歌曲，一首播完自动播下一首。
 * 预备列表（pre song list）是等语音播报结束后才播放的歌曲。
 */
public class AIUIPlayer {
    /**
     * User agent for the HTTP data source behind the media source factory.
     */
    private static final String USER_AGENT = "AIUIPlayer";

    private final SimpleExoPlayer mPlayer;
    private final ExtractorMediaSource.Factory mMediaSourceFactory;
    private final List<SongInfo> mSongList = new ArrayList<>();
    private List<SongInfo> mPreSongList = new ArrayList<>();
    /**
     * Index of the song last passed to playAt. It stays -1 until something is played, and play()
     * does nothing while it is -1.
     */
    private int mIndex = -1;

    public AIUIPlayer(Context context, SimpleExoPlayer player) {
        this.mPlayer = player;
        this.mMediaSourceFactory = new ExtractorMediaSource.Factory(
                new DefaultDataSourceFactory(context, USER_AGENT));
        mPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // 一首播完接着播下一首，最后一首播完即停
                if (playbackState == Player.STATE_ENDED) {
                    // Example: with 3 songs and mIndex 2 the check fails and playback pauses.
                    // mIndex stays on the last song, so play() can restart it.
                    if (mIndex + 1 < mSongList.size()) {
                        playAt(mIndex + 1);
                    } else {
                        mPlayer.setPlayWhenReady(false);
                    }
                }
            }
        });
    }

    /**
     * 替换播放列表并从第一首开始播放；空列表只停止播放
     */
    public void playList(List<SongInfo> songInfos) {
        mSongList.clear();
        if (songInfos != null) {
            mSongList.addAll(songInfos);
        }
        if (mSongList.isEmpty()) {
            stop();
        } else {
            playAt(0);
        }
    }

    /**
     * 设置语音播报结束后要播放的歌曲
     */
    public void setPreSongList(List<SongInfo> songInfos) {
        // Keeps the given list object itself rather than a copy. A null argument becomes an empty
        // list, so the isEmpty check in playPreSongList still works.
        mPreSongList = songInfos == null ? new ArrayList<SongInfo>() : songInfos;
    }

    /**
     * 播放预备列表（语音播报结束时调用），播放后清空预备列表；预备列表为空时不做任何事
     */
    public void playPreSongList() {
        if (mPreSongList.isEmpty()) {
            return;
        }
        // The field is replaced before playList runs, so a second call doesn't replay the same
        // songs.
        List<SongInfo> songInfos = mPreSongList;
        mPreSongList = new ArrayList<>();
        playList(songInfos);
    }

    /**
     * 继续播放当前歌曲；播放已结束或停止时从当前歌曲重新开始
     */
    public void play() {
        if (mIndex < 0 || mIndex >= mSongList.size()) {
            return;
        }
        int state = mPlayer.getPlaybackState();
        // An idle or ended player has no active source to resume, so the current song is prepared
        // again from its start.
        if (state == Player.STATE_IDLE || state == Player.STATE_ENDED) {
            playAt(mIndex);
        } else {
            mPlayer.setPlayWhenReady(true);
        }
    }

    public void pause() {
        mPlayer.setPlayWhenReady(false);
    }

    /**
     * 上一首（跳过没有地址的歌曲）；已是第一首时重新播放第一首
     */
    public void prev() {
        if (mSongList.isEmpty()) {
            return;
        }
        int index = mIndex - 1;
        // Walks back past songs without paths but never checks index 0. For example, mIndex 3 with
        // song 2 empty and song 1 playable plays song 1, and mIndex 0 gives -1, which is clamped
        // to 0.
        while (index > 0 && TextUtils.isEmpty(mSongList.get(index).getAudioPath())) {
            index--;
        }
        playAt(Math.max(index, 0));
    }

    /**
     * 下一首；已是最后一首时停在最后一首
     */
    public void next() {
        if (mSongList.isEmpty()) {
            return;
        }
        if (mIndex + 1 < mSongList.size()) {
            playAt(mIndex + 1);
        }
    }

    public void stop() {
        mPlayer.setPlayWhenReady(false);
        mPlayer.stop();
    }

    /**
     * mIndex is set before the path check, so if no playable song remains it ends on the last
     * index. The recursion goes one level deeper for each consecutive song without a path.
     */
    private void playAt(int index) {
        mIndex = index;
        SongInfo song = mSongList.get(index);
        if (TextUtils.isEmpty(song.getAudioPath())) {
            // 没有地址的歌曲无法播放，直接跳到下一首
            if (index + 1 < mSongList.size()) {
                playAt(index + 1);
            } else {
                stop();
            }
            return;
        }
        MediaSource source = mMediaSourceFactory.createMediaSource(Uri.parse(song.getAudioPath()));
        // playWhenReady is set before prepare, so the new source starts as soon as it is ready.
        mPlayer.setPlayWhenReady(true);
        mPlayer.prepare(source);
    }

    /**
     * 一首歌曲：歌名、歌手与音频地址
     */
    public static class SongInfo {
        private String songName;
        private String singer;
        private String audioPath;

        public SongInfo(String songName, String singer, String audioPath) {
            this.songName = songName;
            this.singer = singer;
            this.audioPath = audioPath;
        }

        public String getSongName() {
            return songName;
        }

        public String getSinger() {
            return singer;
        }

        public String getAudioPath() {
            return audioPath;
        }
    }
}
