/*
 * Image that shows a white texture file, loaded either through an AssetManager or directly from
 * file, so the element colour passed to the batch gives the fill colour.
 */
package ru.calmevo.games.gdx.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

import ru.calmevo.games.gdx.TexturePicker;

/**
 * Прямоугольник
 */
public class Rectangle extends Image {

    public static final String TEXTURE_FILENAME = "whitetex.png";

    public Rectangle(AssetManager manager) {
        super(manager, new TexturePicker.Pickable(TEXTURE_FILENAME, false));
        if (!manager.isLoaded(TEXTURE_FILENAME)) {
            manager.load(TEXTURE_FILENAME, Texture.class);
        } else {
            setTexture(manager.get(TEXTURE_FILENAME, Texture.class));
        }
    }

    public Rectangle() {
        // Loads the file directly without a manager, so Image.dispose never unloads it.
        setTexture(new Texture(TEXTURE_FILENAME));
    }
}
