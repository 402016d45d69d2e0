/*
 * Starts a game whose only screen is a container holding one scripted background screen. The
 * constructor creates the asset manager and registers it with Texture and SoundManager. create
 * then builds the batch, the container and the script, and routes input to the container. The
 * other overrides defer to ExtGame.
 */
package ru.calmevo.design.yobawallpaper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.I18NBundle;

import ru.calmevo.design.yobawallpaper.scripts.BackgroundScript;
import ru.calmevo.games.gdx.BatchScreenContainer;
import ru.calmevo.games.gdx.ExtGame;
import ru.calmevo.games.gdx.ScriptedScreen;
import ru.calmevo.games.gdx.SoundManager;

public class PerekatRageGame extends ExtGame {

    protected BatchScreenContainer container;

    public PerekatRageGame(PlatformDependedCode platformDependedCode) {
        // This must exist before create runs, because the background script loads its textures
        // through game.getAssetManager().
        assetManager = new AssetManager();
        this.platformDependedCode = platformDependedCode;
        Texture.setAssetManager(assetManager);
        SoundManager.setAssetManager(assetManager);
    }

    @Override
    public void create() {
        // ExtGame.create builds the SpriteBatch that BatchScreenContainer.render opens each frame,
        // so it has to run before the container renders.
        super.create();

        Gdx.input.setCatchBackKey(true);

        container = new BatchScreenContainer(this);

        BackgroundScript lScript = new BackgroundScript();
        lScript.setSyncLoadingAssets(true);
        ScriptedScreen backgroundScreen = new ScriptedScreen(this, lScript);

        container.addScreen(backgroundScreen, 0);
        container.init();
        Gdx.input.setInputProcessor(container.getInputMultiplexer());

        setScreen(container);

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public I18NBundle getBundle(String lang) {
        return null;
    }

    @Override
    public void resume() {
        super.resume();
    }

}
