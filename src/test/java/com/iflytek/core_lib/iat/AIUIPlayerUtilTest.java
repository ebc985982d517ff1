package com.iflytek.core_lib.iat;

import android.media.MediaPlayer;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The assistant's music player, started with the app, driven through AIUIPlayerUtil and AIUIManager. */
@RunWith(RobolectricTestRunner.class)
public class AIUIPlayerUtilTest {
    private MediaPlayer current;

    /** Song n lasts n minutes. */
    private AIUIPlayer.SongInfo song(int n) {
        String url = "http://127.0.0.1/" + n + ".mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(n * 60_000, 0));
        return new AIUIPlayer.SongInfo("歌" + n, "", url);
    }

    /** The song loaded once the looper has run; 0 when let go. */
    private int playing() {
        ShadowLooper.idleMainLooper();
        return shadowOf(current).getState() == ShadowMediaPlayer.State.END ? 0 : current.getDuration() / 60_000;
    }

    @Test
    public void playsSkipsPausesAndStopsTheListAndGoesOnWhenASongOrTheSpeechEnds() throws Exception {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> current = player);
        AIUIPlayerUtil util = new AIUIPlayerUtil();
        util.playList(Arrays.asList(song(1), new AIUIPlayer.SongInfo("无地址", "", ""), song(2)));
        assertEquals(1, playing());
        assertTrue(util.next());
        assertEquals(2, playing());
        util.pause();
        assertFalse(current.isPlaying());
        util.play();
        assertTrue(current.isPlaying());
        util.prev();
        assertEquals(1, playing());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(2, playing());
        util.stop();
        assertEquals(0, playing());

        // Songs waiting for the assistant's speech start when it has been spoken.
        util.setPreSongList(Arrays.asList(song(1)));
        Field manager = AIUIManager.class.getDeclaredField("aiuiManager");
        manager.setAccessible(true);
        manager.set(null, null); // one per process; this test's app has a new player
        AIUIManager.getInstance(RuntimeEnvironment.getApplication()).startTTS("{\"ttsStr\":\"您好\"}");
        assertEquals(1, playing());
        assertTrue(current.isPlaying());
    }
}
