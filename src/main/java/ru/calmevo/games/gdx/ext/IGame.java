/*
 * Declares game lifecycle calls plus access to a shared batch, default font and base height.
 */
package ru.calmevo.games.gdx.ext;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public interface IGame {

    void render();

    void dispose();

    BitmapFont getDefaultFont();

    Batch getBatch();
    
    int getBaseHeight();

    void pause();

    void create();

}
