package ru.calmevo.games.gdx;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.I18NBundle;

import ru.calmevo.games.gdx.ext.IGame;
import ru.calmevo.games.gdx.ext.IGameUtilsHolder;
import ru.calmevo.games.gdx.ext.MessageReceiver;

/**
 * A LibGDX game that holds the shared batch, font, asset manager
 * and the receiver of the platform dependent code.
 */
public abstract class ExtGame extends Game implements IGame, IGameUtilsHolder {
	/**
	 * A SpriteBatch object being initially created at the ExtGame#create method
	 */
	protected SpriteBatch batch;
	/**
	 * The height of the canvas
	 */
	protected int baseHeight;
	/**
	 * The font to be used by default
	 */
	protected BitmapFont font;
	/**
	 * The {@link AssetManager} that is used as a pipeline for loading
	 * and unloading a data package
	 */
	protected AssetManager assetManager;
	
	/**
	 * Data shared between the game screens.
	 */
	protected Object dataHolder;

	/**
	 * Assigned by subclasses, which may downcast it to their own type.
	 */
	protected MessageReceiver platformDependedCode;
	
	@Override
	public void create() {
		// getBatch returns null until create() has run.
		batch = new SpriteBatch();

	}
	
	@Override
	public void render() {
		// With no screen set, nothing is drawn and time is not passed on.
		if (screen != null){
			// delta in units of 1/10000 s, capped
			int delta = Math.round(Gdx.graphics.getDeltaTime() * Time.MULTIPLIER);
			// Cap of 0.0666 s keeps animations from jumping after a stall; a 0.5 s frame gives
			// 5000, cut to 666.
			if (delta > 666) delta = 666;
			screen.render(delta);
		}
	}

	
	@Override
	public void dispose() {
		super.dispose();
		batch.dispose();
	}

	@Override
	public void pause() { //just bubbles up
		super.pause();
	}
	
	@Override
	public Batch getBatch() {
		return batch;
	}

	@Override
	public void setScreen(Screen screen) {
		super.setScreen(screen);
	}
	

	@Override
	public BitmapFont getDefaultFont() {
		return font;
	}


	@Override
	public int getBaseHeight() {
		return baseHeight;
	}


	public abstract I18NBundle getBundle(String lang);

	public AssetManager getAssetManager() {
		return assetManager;
	}

	public Object getDataHolder() {
		return dataHolder;
	}
	
	public MessageReceiver getPlatformDependedCode() {
		return platformDependedCode;
	}
}
