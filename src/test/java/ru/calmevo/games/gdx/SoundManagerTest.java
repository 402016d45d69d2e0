/*
 * Tests SoundManager, a shared singleton, against a mocked AssetManager that holds click.ogg as a
 * Sound and theme.ogg as a Music. Names given to the manager gain the "audio/" prefix. The enable
 * flags decide whether loading and playing reach the assets, and tearDown restores them because
 * the instance outlives each test.
 */
package ru.calmevo.games.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * SoundManager over an AssetManager.
 */
public class SoundManagerTest {

    /**
     * Every test gets the same instance, so anything one test changes is seen by the next unless
     * tearDown resets it.
     */
    private final SoundManager sounds = SoundManager.getInstance();
    private final AssetManager manager = mock(AssetManager.class);
    private final Sound sound = mock(Sound.class);
    private final Music music = mock(Music.class);

    @Before
    public void setUp() {
        // Any other name, such as missing.ogg, reports as not loaded on the mock.
        when(manager.isLoaded("audio/click.ogg")).thenReturn(true);
        when(manager.get("audio/click.ogg", Sound.class)).thenReturn(sound);
        when(manager.isLoaded("audio/theme.ogg")).thenReturn(true);
        when(manager.get("audio/theme.ogg", Music.class)).thenReturn(music);
    }

    @After
    public void tearDown() {
        sounds.setSoundEnabled(true);
        sounds.setMusicEnabled(true);
        SoundManager.setAssetManager(null);
    }

    @Test
    public void loadingRespectsTheEnableFlagsUnlessTold() {
        // With both flags off, the plain load calls never touch the manager.
        sounds.setSoundEnabled(false);
        sounds.setMusicEnabled(false);
        sounds.loadSound(manager, "click.ogg");
        sounds.loadMusic(manager, "theme.ogg");
        verifyNoInteractions(manager);
        // A false third argument loads regardless of the flags.
        sounds.loadSound(manager, "click.ogg", false);
        sounds.loadMusic(manager, "theme.ogg", false);
        verify(manager).load("audio/click.ogg", Sound.class);
        verify(manager).load("audio/theme.ogg", Music.class);
    }

    @Test
    public void playingRespectsTheFlagsAndTheLoadState() {
        SoundManager.setAssetManager(manager);
        // missing.ogg is not loaded, so nothing plays for it and getMusicAsset returns null.
        sounds.playSoundAsset("click.ogg");
        sounds.playMusicAsset("theme.ogg");
        sounds.playSoundAsset("missing.ogg");
        assertSame(music, sounds.getMusicAsset("theme.ogg"));
        assertNull(sounds.getMusicAsset("missing.ogg"));

        sounds.setSoundEnabled(false);
        sounds.setMusicEnabled(false);
        // With the flags off none of these calls play, not even the direct playSound and
        // playMusic, so each asset has played exactly once.
        sounds.playSoundAsset("click.ogg");
        sounds.playMusicAsset("theme.ogg");
        sounds.playSound(sound);
        sounds.playMusic(music);
        verify(sound).play();
        verify(music).play();
    }

    @Test
    public void musicStartsAsynchronouslyAndMarksKeepTheLatest() {
        // With true the music starts off the calling thread, so the check waits up to 2 s.
        sounds.playMusicAsset(manager, "theme.ogg", true);
        verify(music, timeout(2000)).play();
        // A second mark under the same key replaces the first.
        sounds.mark("menu", "click.ogg");
        sounds.mark("menu", "theme.ogg");
        assertEquals("theme.ogg", sounds.getMarked("menu"));
    }
}
