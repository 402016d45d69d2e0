/*
 * A WindowScreen whose behaviour lives in a ScreenScript, with each lifecycle call forwarded to
 * that script. act runs before the window renders and onresize after the window resizes.
 * loadScreen builds a new ScriptedScreen from a script class's no-arg constructor and runs its
 * init either on a new thread or inline; isScreenReady turns true once the script's onload
 * returns. setScreen and pushScreen go through the inherited accessor to replace this screen or
 * stack another on top of it.
 */
package ru.calmevo.games.gdx;

import ru.calmevo.games.gdx.ext.IScreen;
import ru.calmevo.games.gdx.ext.MessageReceiver;
import ru.calmevo.games.gdx.ui.WindowScreen;

public class ScriptedScreen extends WindowScreen implements MessageReceiver {

    /**
     * Volatile so that a thread polling isScreenReady sees the value written by the thread that
     * ran init.
     */
    protected volatile boolean isScreenReady = false;

    protected ScreenScript script;

    public ScriptedScreen(ExtGame game, ScreenScript script) {
        super(game);
        this.script = script;
        script.setup(this, window, game);
    }

    @Override
    public void init() {
        init(false);
    }

    @Override
    public void render(float delta) {
        script.act();
        super.render(delta);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        script.onresize();
    }

    public void init(boolean async) {
        // Runs on the calling thread, which is a background thread when reached through the async
        // path of loadScreen.
        script.onload();
        isScreenReady = true;
    }

    @Override
    public void show() {
        script.onshow();
    }

    public ScriptedScreen loadScreen(Class<? extends ScreenScript> screenScriptClass) {
        return loadScreen(screenScriptClass, true);
    }

    public ScriptedScreen loadScreen(Class<? extends ScreenScript> screenScriptClass,
                                     boolean async) {
        ScreenScript screenScript;
        try {
            // The script class needs an accessible no-arg constructor; any failure prints the
            // stack trace and returns null.
            screenScript = screenScriptClass.getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Omg, this developer is totally retarded");
            return null;
        }
        ScriptedScreen screen = new ScriptedScreen(game, screenScript);
        loadScreen(screen, async);
        return screen;
    }

    public void loadScreen(IScreen screen, boolean async) {
        if(async) {
            // Starts a new thread on each call and never waits for it; callers can poll
            // isScreenReady to learn when loading has finished.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    screen.init();
                }
            }).start();
        } else {
            screen.init();
        }
    }

    public void setScreen(IScreen screen) {
        // This screen is disposed before the accessor puts the new screen into its slot.
        dispose();
        accessor.changeScreen(screen);
    }

    public void pushScreen(IScreen screen) {
        accessor.pushScreen(screen);
    }

    public boolean isScreenReady() {
        return isScreenReady;
    }
    @Override
    public void receiveMessage(Object sender, Object message) {
        script.receiveMessage(sender, message);
    }

}
