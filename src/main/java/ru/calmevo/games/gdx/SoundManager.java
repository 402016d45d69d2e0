/*
 * A single process-wide audio helper that guards loading and playback of Sound and Music assets
 * with two on/off switches and turns names into "audio/<name>" paths inside an AssetManager. Load
 * methods queue assets on a given manager and, by default, skip any kind that is switched off.
 * Asset play methods check both the switch and whether the asset has finished loading, so calling
 * them too early does nothing. Overloads without a manager use the static one set through
 * setAssetManager, and marks map a label to a resource string.
 */
package ru.calmevo.games.gdx;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {

    /**
     * Example: the name "x.ogg" becomes "audio/x.ogg".
     */
    protected static final String AUDIO_PATH = "audio/%s";
    protected static final SoundManager INSTANCE = new SoundManager();

    private Map<String, String> marks = new HashMap<String, String>();
    private boolean isSoundEnabled = true;
    private boolean isMusicEnabled = true;

    /**
     * Null until setAssetManager is called; the overloads that take no manager pass it straight
     * on, so calling them before then throws NullPointerException.
     */
    protected static AssetManager assetManager = null;

    protected SoundManager() {
    }

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    public static void setAssetManager(AssetManager assetManager) {
        SoundManager.assetManager = assetManager;
    }

    public void loadSound(AssetManager manager, String name, boolean respectSettings) {
        // With respectSettings false the asset is queued even while the switch is off, so it is
        // loaded and ready if the switch is turned on later.
        if(respectSettings) {
            if(isSoundEnabled) {
                // AssetManager.load only queues the asset; it becomes usable after the manager's
                // update or finishLoading.
                manager.load(String.format(AUDIO_PATH, name), Sound.class);
            }
        } else {
            manager.load(String.format(AUDIO_PATH, name), Sound.class);
        }
    }

    public void loadSound(AssetManager manager, String name) {
        loadSound(manager, name, true);
    }

    public void loadMusic(AssetManager manager, String name, boolean respectSettings) {
        if(respectSettings) {
            if(isMusicEnabled) {
                manager.load(String.format(AUDIO_PATH, name), Music.class);
            }
        } else {
            manager.load(String.format(AUDIO_PATH, name), Music.class);
        }
    }

    public void loadMusic(AssetManager manager, String name) {
        loadMusic(manager, name, true);
    }

    public void playSound(Sound sound) {
        if(isSoundEnabled) {
            sound.play();
        }
    }

    public void playMusic(Music music) {
        if(isMusicEnabled) {
            music.play();
        }
    }

    public void playMusicAsset(final AssetManager manager, String name, boolean asyncMode) {
        final String uriResource = String.format(AUDIO_PATH, name);
        // The isLoaded check keeps get from throwing for an asset that is still loading or was
        // never queued.
        if(isMusicEnabled && manager.isLoaded(uriResource)) {
            if(asyncMode) {
                // Starts a new thread on each async call to fetch and play the music.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        playMusic(manager.get(uriResource, Music.class));
                    }
                }).start();
            } else {
                playMusic(manager.get(uriResource, Music.class));
            }
        }
    }

    public void playMusicAsset(AssetManager manager, String name) {
        playMusicAsset(manager, name, false);
    }

    public void playSoundAsset(AssetManager manager, String name) {
        String uriResource = String.format(AUDIO_PATH, name);
        if(isSoundEnabled && manager.isLoaded(uriResource)) {
            playSound(manager.get(uriResource, Sound.class));
        }
    }

    public void playMusicAsset(String name) {
        playMusicAsset(assetManager, name);
    }

    public void playSoundAsset(String name) {
        playSoundAsset(assetManager, name);
    }

    public Music getMusicAsset(AssetManager manager, String name) {
        String uriResource = String.format(AUDIO_PATH, name);
        // Returns the asset whether or not music is switched on; null means it is not loaded.
        if(manager.isLoaded(uriResource)) {
            return manager.get(uriResource, Music.class);
        }

        return null;
    }

    public Music getMusicAsset(String name) {
        return getMusicAsset(assetManager, name);
    }

    public boolean isMusicEnabled() {
        return isMusicEnabled;
    }

    public boolean isSoundEnabled() {
        return isSoundEnabled;
    }

    /**
     * Marking the same name again replaces the earlier resource.
     */
    public void mark(String markName, String resource) {
        marks.put(markName, resource);
    }

    public String getMarked(String markName) {
        return marks.get(markName);
    }

    public void setSoundEnabled(boolean isSoundEnabled) {
        // Only later play calls are affected; nothing that is already playing is stopped.
        this.isSoundEnabled = isSoundEnabled;
    }

    public void setMusicEnabled(boolean isMusicEnabled) {
        this.isMusicEnabled = isMusicEnabled;
    }
}
