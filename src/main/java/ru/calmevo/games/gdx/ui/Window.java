package ru.calmevo.games.gdx.ui;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.SnapshotArray;

import ru.calmevo.games.gdx.Animation;
import ru.calmevo.games.gdx.ui.handlers.TouchHandler;
import ru.calmevo.games.gdx.ui.interfaces.Active;
import ru.calmevo.games.gdx.ui.interfaces.Customizable;
import ru.calmevo.games.gdx.utils.TaskExecutingManager;

/**
 * Root of the UI. It takes input from libGDX, scales screen pixels into window units of at least
 * baseBoundSize on the preferred side, and draws its elements through the batch it is given.
 */
public class Window implements InputProcessor, Disposable, Customizable {

    public static enum PreferredBound {
        WIDTH,
        HEIGHT
    }

    /**
     * This is a mutable static, so a change only affects windows constructed afterwards.
     */
    public static float BASE_BOUND_SIZE = 480f;

    // Базовый размер открезка, является приоритетной стороной для масштабирования.
    protected float baseBoundSize = BASE_BOUND_SIZE;
    // Фактическая текущая длина данного отрезка.
    float width, height;
    protected final OrthographicCamera camera = new OrthographicCamera();
    protected boolean isAnimationStarted = true;
    protected float opacity = 1f;

    protected boolean boundsSetUp = false;
    protected PreferredBound bound = PreferredBound.WIDTH;

    protected Batch batch;
    protected SnapshotArray<WindowElement> elements = new SnapshotArray<WindowElement>();
    protected TaskExecutingManager manager = new TaskExecutingManager();

    protected float delta = 0f;
    // Коэффициент отмасштабированности всех данных окна относительно теоретически заданных.
    float ratio = 1f;
    public Window(Batch batch) {
        this.batch = batch;
    }

    /**
     * Вызывается при каждом нажатии клавиши.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    /**
     * Вызывается при каждом отпускании клавиши.
     */
    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    /**
     * Вызывается при каждом вводе символа.
     */
    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Вызывается при каждом нажатии на экран.
     * Описание аргументов:
     * (screenX, screenY) - координаты (в системе координат дисплей) нажатой точки.
     * (pointer) - номер пальца, которым было сделано нажатие.
     * (button) - код кнопки.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return handle(TouchHandler.TouchEvent.TOUCH_DOWN, screenX, screenY, pointer, button);
    }

    /**
     * Вызывается при каждом отпускании нажатия на экран.
     * Описание аргументов:
     * (screenX, screenY) - координаты (в системе координат дисплей) отпущеной точки.
     * (pointer) - номер пальца, которым было сделано нажатие.
     * (button) - код кнопки.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return handle(TouchHandler.TouchEvent.TOUCH_UP, screenX, screenY, pointer, button);
    }

    /**
     * Вызывается при каждом перемещении нажатия на экране.
     * Описание аргументов:
     * (screenX, screenY) - координаты (в системе координат дисплей) точки, куда
     * перемесили касание.
     * (pointer) - номер пальца, которым было сделано нажатие.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    /**
     * Вызывается при каждом движении курсора по экрану.
     * Описание аргументов:
     * (screenX, screenY) - координаты (в системе координат дисплей) нового положения курсора.
     */
    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Вызывается при каждом прокручивании колесика мыши.
     * <p/>
     * Описание аргументов:
     * (amount) - количество, на которое произошло прокручивание (значение со знаком).
     */
    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    /**
     * Args are screenX, screenY, pointer and button as boxed Integers. Elements are walked from
     * last to first, so the element drawn on top gets the touch first. The first handler returning
     * true consumes the event. Disabled elements are skipped. Other event kinds fall through to
     * false.
     */
    protected boolean handle(TouchHandler.Event event, Object... args) {
        // begin() hands out a snapshot, so handlers may add or remove elements during dispatch.
        // Every return path must call end().
        Object[] objects = elements.begin();
        // The snapshot can be longer than the element count and pads with nulls, hence the null
        // check.
        for (int i = objects.length - 1; i >= 0; i--) {
            WindowElement element = (WindowElement) objects[i];
            if (element != null && element.isEnabled()) {
                TouchHandler handler = element.getTouchDownHandler();
                if (handler != null)
                    if (event instanceof TouchHandler.TouchEvent) {
                        TouchHandler.TouchEvent touchEvent = (TouchHandler.TouchEvent) event;
                        // Turns display pixels into window units and flips Y, because touch Y
                        // grows downward and the camera's grows upward. With ratio 2 and height
                        // 400, a touch at (100, 300) becomes (50, 250).
                        int screenX = (int) (((Integer) args[0]) / ratio), screenY = (int) (height - ((Integer) args[1]) / ratio);
                        if (element.contains(screenX, screenY))
                            switch (touchEvent) {
                                case TOUCH_DOWN:
                                    if (handler.touchDown(screenX, screenY, (Integer) args[2], (Integer) args[3])) {
                                        elements.end();
                                        return true;
                                    }
                                    break;
                                case TOUCH_UP:
                                    if (handler.touchUp(screenX, screenY, (Integer) args[2], (Integer) args[3])) {
                                        elements.end();
                                        return true;
                                    }
                                    break;
                            }
                    }
            }
        }
        elements.end();
        return false;
    }

    @Override
    public void setPosition(float x, float y) {
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
    }

    @Override
    public void setRotation(float rotation) {
    }

    @Override
    public void setSize(float size) {
    }

    @Override
    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    @Override
    public Vector2 getPosition() {
        return null;
    }

    @Override
    public Color getColor() {
        return null;
    }

    @Override
    public float getRotation() {
        return 0f;
    }

    @Override
    public float getSize() {
        return 0f;
    }

    @Override
    public float getOpacity() {
        return opacity;
    }

    /**
     * Must run before elements can lay out: addElement defers layout until boundsSetUp is set
     * here.
     */
    public void resize(int width, int height) {
        boundsSetUp = true;
        float preferredBoundLength = 0, otherBoundLength = 0;
        switch (bound) {
            case WIDTH:
                preferredBoundLength = width;
                otherBoundLength = baseBoundSize * ((float) height / width);
                break;
            case HEIGHT:
                preferredBoundLength = height;
                otherBoundLength = baseBoundSize * width / (float) height;
                break;
        }

        // Странный коэффициентик - быстрый способ ввести "равномерные скейлы".
        // Диагональ экрана делится на константу и округляется до десятой;
        // результат ограничивается отношением приоритетной стороны к базовому размеру.
        float coeff = (float) (Math.round(10f * (Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2)) / 979.650958)) / 10f);
        // The cap keeps the preferred side at no less than baseBoundSize window units. With width
        // 1080, base 480 and bound WIDTH, coeff cannot exceed 2.25.
        float boundCoeff = preferredBoundLength / baseBoundSize;
        if (coeff > boundCoeff)
            coeff = boundCoeff;
        // A tiny diagonal, or a zero preferred side through the cap, rounds coeff to 0. Falling
        // back to 1 avoids dividing by zero below and leaves one unit per pixel.
        if (coeff == 0)
            coeff = 1;
        System.out.println("Coefficient: " + coeff);
        // For 1920x1080 with base 480, coeff is 2.2 and the window becomes about 872.7 by 490.9
        // units.
        this.width = width / coeff;
        this.height = height / coeff;
        camera.setToOrtho(false, this.width, this.height);
        camera.update();
        // handle() divides touches by ratio, so it must match the scale given to the camera.
        ratio = coeff;
        for (WindowElement element : elements)
            element.update(this.width, this.height);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * delta is stored every frame for getDelta. Animations and activities advance only while
     * isAnimationStarted is true.
     */
    public void act(float delta) {
        this.delta = delta;
        if (isAnimationStarted)
            manager.act(delta);
    }

    /**
     * Only the elements are disposed; the batch passed to the constructor is left alone.
     */
    @Override
    public void dispose() {
        for (WindowElement element : elements)
            element.dispose();
    }

    /**
     * Begins the batch only if it is not already drawing, and ends only what it began, so draw()
     * can run inside an outer begin/end. Elements draw in insertion order, so the last added ends
     * up on top.
     */
    public void draw() {
        boolean isDrawing = false;
        if (!batch.isDrawing()) {
            isDrawing = true;
            batch.begin();
        }
        batch.setProjectionMatrix(camera.combined);
        Object[] elements = this.elements.begin();
        for (Object element : elements) {
            WindowElement windowElement = (WindowElement) element;
            if (windowElement != null && windowElement.isEnabled())
                windowElement.draw(batch, opacity);
        }
        this.elements.end();
        if (isDrawing)
            batch.end();
    }

    public TaskExecutingManager getManager() {
        return manager;
    }

    public void reload() {
        for (WindowElement element : elements)
            element.reload();
    }

    /**
     * The parent is set before any layout so the element can read the window size. Before the
     * first resize, layout waits for resize().
     */
    public void addElement(WindowElement element) {
        element.setParentWindow(this);
        elements.add(element);
        if (boundsSetUp)
            element.update(width, height);
    }

    /**
     * Removal also disposes the element; setEnabled(false) only hides it.
     */
    public void removeElement(WindowElement element) {
        elements.removeValue(element, true);
        element.dispose();
    }

    /**
     * The target is bound before scheduling, so the animation runs from the next act().
     */
    public void animate(Customizable element, Animation animation) {
        animation.setElement(element);
        manager.addActivity(animation);
    }

    // ACCESSORS

    public float getDelta() {
        return delta;
    }

    // DEBUG

    public String getDebugInfo() {
        return String.valueOf(manager.getArray().size);
    }

    // USING SETTERS

    public void setBaseBoundSize(float baseBoundSize) {
        this.baseBoundSize = baseBoundSize;
    }

    public void activate(Active activity) {
        manager.addActivity(activity);
    }
}
