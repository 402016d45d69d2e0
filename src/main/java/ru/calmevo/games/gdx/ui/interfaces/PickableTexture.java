/*
 * Contract for objects holding a texture path, a separate stored original path and an optimized
 * flag.
 */
package ru.calmevo.games.gdx.ui.interfaces;

public interface PickableTexture
{
    String getTexturePath();
    String getOriginalTexturePath();
    void setOriginalTexturePath(String originalTexturePath);
    boolean isOptimized();
    void setOptimized(boolean optimized);
}
