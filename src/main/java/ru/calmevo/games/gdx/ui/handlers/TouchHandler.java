/*
 * Routes libGDX touch input to two overridable hooks, onTouchDown and onTouchUp, which return
 * false unless a subclass overrides them.
 */
package ru.calmevo.games.gdx.ui.handlers;

import com.badlogic.gdx.InputAdapter;

public class TouchHandler extends InputAdapter
{
    public interface Event {}

    public enum TouchEvent implements Event { TOUCH_DOWN, TOUCH_UP, TOUCH_DRAGGED }
    public enum KeyboardEvent implements Event { KEY_DOWN, KEY_TYPED, KEY_UP }

    /**
     * Counts touchDown calls since the last touchUp. Any touchUp resets it to 0, so after one
     * finger of two lifts, the next touch is treated as the first again.
     */
    int pointersDown = 0;

    public boolean onTouchDown(int x, int y) {return false;}
    public boolean onTouchUp(int x, int y) {return false;}

    @Override
    public boolean touchDown (int screenX, int screenY, int pointer, int button)
    {
        pointersDown++;
        // The && short-circuits: a second pointer makes the count 2, so the method returns false
        // without calling onTouchDown.
        return pointersDown <= 1 && onTouchDown(screenX, screenY);
    }

    @Override
    public boolean touchUp (int screenX, int screenY, int pointer, int button)
    {
        pointersDown = 0;
        return onTouchUp(screenX, screenY);
    }
}
