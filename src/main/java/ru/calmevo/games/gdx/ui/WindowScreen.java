/*
 * Hosts one Window on a screen. Each render first advances the window's activities by delta, then
 * draws it. Each resize rescales the window's coordinate space, resume reloads its elements, and
 * setting an accessor registers the window as an input processor.
 */
package ru.calmevo.games.gdx.ui;

import ru.calmevo.games.gdx.ExtGame;
import ru.calmevo.games.gdx.ExtScreen;
import ru.calmevo.games.gdx.ext.IGameInterface;

public class WindowScreen extends ExtScreen {
    protected Window window;

    public WindowScreen(ExtGame game) {
        super(game);
        window = new Window(game.getBatch());
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        window.resize(width, height);
        System.out.print("#"+width+" "+height);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        window.act(delta);
        window.draw();
    }

    public Window getWindow() {
        return window;
    }

    @Override
    public void dispose() {
        window.dispose();
    }

    @Override
    public void resume() {
        window.reload();
    }

    @Override
    public void setAccessor(IGameInterface accessor) {
        super.setAccessor(accessor);
        accessor.addInputProcessor(window);
    }
}
