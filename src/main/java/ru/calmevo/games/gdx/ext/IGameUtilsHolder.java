/*
 * Gives access to a shared sprite batch and default bitmap font.
 */
package ru.calmevo.games.gdx.ext;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public interface IGameUtilsHolder {

    Batch getBatch();
    
    BitmapFont getDefaultFont();
    
}
