/*
 * Base for screen scripts that ignore messages and build UI elements through the game's asset
 * manager. When syncLoadingAssets is set, newImage and newRectangle wait until their texture is
 * loaded before returning. Otherwise they return at once and leave loading to the manager.
 */
package ru.calmevo.games.gdx;

import com.badlogic.gdx.graphics.Texture;

import ru.calmevo.games.gdx.ui.Image;
import ru.calmevo.games.gdx.ui.Label;
import ru.calmevo.games.gdx.ui.Rectangle;
import ru.calmevo.games.gdx.ui.interfaces.PickableTexture;

/**
 * <p>A screen script that ignores incoming messages and offers
 * helpers for creating labels, images and rectangles.</p>
 */
public abstract class FakeScreenScript extends ScreenScript{

	public FakeScreenScript(){
		super();
	}
	
	@Override
	public abstract void onload();

	@Override
	public void receiveMessage(Object sender, Object message){}

	protected Label newLabel(){
		Label label = new Label("");
		return label;
	}
	/**
	 * Every branch builds the image the same way; only a missing texture in sync mode adds the
	 * blocking finishLoadingAsset call.
	 */
	protected  Image newImage(String path, int step, boolean isOptimized) {
		String texturePath = path;
		PickableTexture pickable = new TexturePicker.Pickable(texturePath, isOptimized, step);
		Image outImage;
		
		//синхронная загрузка
		if (!game.getAssetManager().isLoaded(texturePath)){
			if (syncLoadingAssets){
				outImage = new Image(game.getAssetManager(), pickable);
				game.getAssetManager().finishLoadingAsset(pickable.getTexturePath());
			} else {
				outImage = new Image(game.getAssetManager(), pickable);
			}
		} else {
			outImage = new Image(game.getAssetManager(), pickable);
		}
		
		return outImage;
	}
	
	protected  Image newImage(String path){
		return newImage(path, 0, true);
	}
	
	protected  Image newImage(String path, int step){
		return newImage(path, step, true);
	}
	
	protected Rectangle newRectangle(){
		if (syncLoadingAssets){
			game.getAssetManager().load("whitetex.png", Texture.class);
			finishLoadingTexture("whitetex.png");
		}
		
		Rectangle outRect = new Rectangle(game.getAssetManager());
		
		return outRect;
	}
	
	/**
	 * Calls the asset manager's update on the calling thread, yielding between calls, until the
	 * texture is loaded.
	 */
	protected void finishLoadingTexture(String fileName){
		try {
			while (!game.getAssetManager().isLoaded(fileName, Texture.class)) {
	       	 	game.getAssetManager().update();
	       	 	Thread.yield();
	        }
		} catch(RuntimeException e){
			e.printStackTrace();
			System.err.println("Thread name :" + Thread.currentThread().getName());
		}
	}
	
}
