/*
 * Contract for visual elements whose size, color, opacity, position and rotation can be set and
 * read back. Color is set as four float components but is returned as a Color.
 */
package ru.calmevo.games.gdx.ui.interfaces;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public interface Customizable
{
    void setSize(float size);
    void setColor(float r, float g, float b, float a);
    void setOpacity(float opacity);
    void setPosition(float x, float y);
    void setRotation(float angle);

    float getSize();
    float getOpacity();
    float getRotation();
    Vector2 getPosition();
    Color getColor();
}
