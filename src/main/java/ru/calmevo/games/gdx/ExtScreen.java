package ru.calmevo.games.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;

import ru.calmevo.games.gdx.ext.IAccessible;
import ru.calmevo.games.gdx.ext.IGameInterface;
import ru.calmevo.games.gdx.ext.IScreen;

/**
 * A basic implementation of the {@link IScreen} interface with
 * a camera and viewport handling.
 */
public abstract class ExtScreen implements IScreen, IAccessible, Refreshable{
    /**
     * The dynamic range of RGBA fields
     */
    public static final float FF = 255;
    /**
     * The width of the visible part of canvas
     */
    protected float viewportWidth;
    /**
     * The height of the visible part of canvas
     */
    protected float viewportHeight;
    /**
     * Stored factor between viewportHeight and a base canvas height
     */
    protected float ratio;
    /**
     * A camera that is used as the main viewpoint of the screen
     */
    protected OrthographicCamera camera;

    protected ExtGame game;
    protected IGameInterface accessor;

    /**
     * The constructor only records the viewport size; the camera projection is set on the first
     * resize.
     */
    public ExtScreen(ExtGame game) {
        this.game = game;
        this.camera = new OrthographicCamera();
        this.setupAfterResizing(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    protected void update(){}

    /**
     * Sets a y-up camera to the new size and replaces the shared batch projection, so the last
     * screen resized wins.
     */
    public void resize(int width, int height) {
        setupAfterResizing(width, height);

        camera.setToOrtho(false, viewportWidth, viewportHeight);
        camera.update();
        game.getBatch().setProjectionMatrix(camera.combined);
    }

    public void render(float deltaTime) {}

    public void pause() {}

    public void resume() {}

    public void show() {}

    public void hide() {}

    public void init(){};

    public void setAccessor(IGameInterface accessor){
        this.accessor = accessor;
    }

    public IGameInterface getAccessor() {
        return accessor;
    }


    protected void setupAfterResizing(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
        // Float division; a 1080 px high viewport over base height 720 gives 1.5.
        ratio = viewportHeight / game.getBaseHeight();
    }

    public void generateTextures(){};

}
