/*
 * Extends the libGDX Screen with init and texture-generation steps.
 */
package ru.calmevo.games.gdx.ext;

import com.badlogic.gdx.Screen;

public interface IScreen extends Screen {

    public void init();

    public void generateTextures();
    
}
