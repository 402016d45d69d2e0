package ru.calmevo.games.gdx;

import ru.calmevo.games.gdx.ext.MessageReceiver;
import ru.calmevo.games.gdx.ui.Window;

/**
 * Base for the behaviour plugged into a ScriptedScreen. setup stores the screen, its window and
 * the game. From then on the screen calls onload during init, onshow on show, act before each
 * render and onresize after each resize. Messages the screen receives are passed on to it as a
 * MessageReceiver.
 */
public abstract class ScreenScript implements MessageReceiver {

    protected Window window;
    protected ScriptedScreen screen;

    protected ExtGame game;

    protected boolean syncLoadingAssets = false;

    public abstract void onload();
    public void onresize() {}

    // Called every frame before the screen renders
    public void act() {

    }

    public abstract void onshow();

    public void setSyncLoadingAssets(boolean syncLoadingAssets) {
        this.syncLoadingAssets = syncLoadingAssets;
    }

    public void setup(ScriptedScreen screen, Window window, ExtGame game) {
        this.screen = screen;
        this.window = window;
        this.game = game;
    }

}
