/*
 * Contract for objects updated each frame, polled for removal, activity and time scaling.
 */
package ru.calmevo.games.gdx.ui.interfaces;

public interface Active
{
    void act(float delta);
    boolean isNoLongerNeeded();
    boolean isActive();
    boolean isUsingMultiplier();
}
