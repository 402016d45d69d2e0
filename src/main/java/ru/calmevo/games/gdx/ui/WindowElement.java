/*
 * Lays out a UI element inside its parent, which is either a group's screen rectangle or the
 * window, and keeps a hit shape in step with that layout for touch tests. rect holds the requested
 * offset and size. update(width, height) turns them into screenRect by applying scale, fill
 * markers and both pairs of alignments, then rebuilds the polygon or circle that contains tests
 * against. Layout setters call update or updatePosition themselves, except the single-axis
 * alignment setters, which wait for the next update. Window and WindowGroup use contains and
 * getTouchDownHandler to route touches, and draw pulls position and rotation from an optional
 * PropertyReceiver.
 */
package ru.calmevo.games.gdx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

import ru.calmevo.games.gdx.ui.handlers.TouchHandler;
import ru.calmevo.games.gdx.ui.interfaces.Customizable;

public abstract class WindowElement implements Disposable, Customizable {
    /*
     * PropertyReceiver - трейт для получения данных о необходимых изменениях после начального
	 * назначения свойств объекта.
	 */
    public static interface PropertyReceiver {
        /**
         * Read on every draw call; the returned position becomes rect's offset, not a screen
         * coordinate, so alignment still applies to it.
         */
        public Vector2 getPosition();

        public float getRotation();
    }

    /*
     * VerticalAlignment - "привязка" к высоте экрана или другого объекта,
	 * который является здесь экраном. Приняты такие положения:
	 *              +-------------------+
	 * BOTTOM       |                   |
	 * TOP          |                   |
	 * CENTER       |                   |
	 *              +-------------------+
	 */
    public static enum VerticalAlignment {
        BOTTOM,
        CENTER,
        TOP
    }

    /*
     * HorisontalAlignment - "привязка" к ширине экрана или другого объекта,
	 * который является здесь экраном. Приняты такие положения:
	 *              +---------------------+
	 * LEFT         |                     |
	 * RIGHT        |                     |
	 * CENTER       |                     |
	 *              +---------------------+
	 */
    public static enum HorisontalAlignment {
        LEFT,
        CENTER,
        RIGHT
    }

    /**
     * Both markers are -1, and updateSize compares rect.width and rect.height against -1, so a
     * side set to this value takes the full parent length on that axis, ignoring scale.
     */
    static public class FillMode {
        static public final int FILL_WIDTH = -1;
        static public final int FILL_HEIGHT = -1;
    }

    protected WindowGroup parentGroup;
    /**
     * Requested layout: x and y are offsets from the anchor picked by the alignments, and width
     * and height are the unscaled size or -1 to fill.
     */
    protected final Rectangle rect = new Rectangle();
    /**
     * Computed layout in the parent's coordinates, rewritten by updateSize and updatePosition;
     * WindowGroup also shifts its children by this rectangle's x and y.
     */
    protected final Rectangle screenRect = new Rectangle();

    protected final Color color = new Color(Color.WHITE);
    /**
     * Starts as a Polygon with no vertices, which get filled in only once events are enabled;
     * setScreenShape with a Circle gives a round hit area whose radius is half the screen width.
     */
    protected Shape2D screenShape = new Polygon();
    protected float rotation = 0f;
    protected float opacity = 1f;
    protected float scale = 1f;
    protected boolean ignoreParentOpacity = false;
    protected boolean isEnabled = true;

    /**
     * Reused for every polygon rebuild so no new array is allocated each time.
     */
    protected final float[] verticesBuffer = new float[8];

    protected HorisontalAlignment horisontalAlignment = HorisontalAlignment.LEFT;
    protected VerticalAlignment verticalAlignment = VerticalAlignment.BOTTOM;
    /**
     * The relative alignments pick which point of the element sits on the anchor: LEFT and BOTTOM
     * keep its corner, CENTER shifts it back by half its size, and RIGHT and TOP shift it back by
     * its full size.
     */
    protected HorisontalAlignment relativeHorisontalAlignment = HorisontalAlignment.LEFT;
    protected VerticalAlignment relativeVerticalAlignment = VerticalAlignment.BOTTOM;

    protected boolean areEventsEnabled = false;
    protected PropertyReceiver propertyReceiver = null;
    protected TouchHandler handler;
    protected Window parentWindow;

    public WindowElement() {
    }

    /**
     * Copies layout, alignment, colour, rotation, the event flag, the handler reference and the
     * parent window. Opacity, scale, shape, enabled flag, ignoreParentOpacity, parent group and
     * property receiver keep their defaults, so the copy has its own empty Polygon until its hit
     * shape is rebuilt.
     */
    public WindowElement(WindowElement anotherElement) {
        rect.set(anotherElement.rect);
        screenRect.set(anotherElement.screenRect);
        color.set(anotherElement.color);
        rotation = anotherElement.rotation;
        horisontalAlignment = anotherElement.horisontalAlignment;
        verticalAlignment = anotherElement.verticalAlignment;
        relativeHorisontalAlignment = anotherElement.relativeHorisontalAlignment;
        relativeVerticalAlignment = anotherElement.relativeVerticalAlignment;
        areEventsEnabled = anotherElement.areEventsEnabled;

        handler = anotherElement.handler;
        parentWindow = anotherElement.parentWindow;
    }

    /**
     * x and y are in the parent's space, the same space as screenRect. Returns false whenever
     * events are off or the shape is neither a Circle nor a Polygon.
     */
    public boolean contains(float x, float y) {
        Shape2D screenShape = this.screenShape;
        if (areEventsEnabled) {
            if (screenShape instanceof Circle) {
                Circle screenCircle = (Circle) screenShape;
                return screenCircle.contains(x, y);
            } else if (screenShape instanceof Polygon) {
                Polygon screenPolygon = (Polygon) screenShape;
                return screenPolygon.contains(x, y);
            }
        }
        return false;
    }

    /**
     * With a receiver set, position and rotation are refreshed from it each frame; this base
     * version draws nothing itself.
     */
    public void draw(Batch batch, float parentAlpha) {
        if (propertyReceiver != null) {
            setPosition(propertyReceiver.getPosition());
            setRotation(propertyReceiver.getRotation());
            updatePosition();
        }
    }

    @Override
    public Color getColor() {
        return color;
    }

    public float getHeight() {
        return rect.height;
    }

    @Override
    public float getOpacity() {
        return opacity;
    }

    public Shape2D getShape() {
        return screenShape;
    }

    @Override
    public Vector2 getPosition() {
        // Returns a new vector holding the requested offset from rect, not the computed screen
        // position.
        return rect.getPosition(new Vector2());
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public float getSize() {
        // The Customizable size is the scale factor that updateSize multiplies into the requested
        // width and height.
        return scale;
    }

    public TouchHandler getTouchDownHandler() {
        return handler;
    }

    public float getWidth() {
        return rect.width;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void reload() {
    }

    // USING SETTERS

    public void setAlignment(HorisontalAlignment horisontalAlignment, VerticalAlignment verticalAlignment) {
        // Reuses the anchor alignment as the relative one, so RIGHT and TOP measure rect.x and
        // rect.y from the parent's right and top edges to the element's right and top edges.
        setAlignment(horisontalAlignment, verticalAlignment, horisontalAlignment, verticalAlignment);
    }

    public void setAlignment(HorisontalAlignment horisontalAlignment, VerticalAlignment verticalAlignment,
                             HorisontalAlignment relativeHorisontalAlignment, VerticalAlignment relativeVerticalAlignment) {
        setHorisontalAlignment(horisontalAlignment);
        setVerticalAlignment(verticalAlignment);
        this.relativeHorisontalAlignment = relativeHorisontalAlignment;
        this.relativeVerticalAlignment = relativeVerticalAlignment;
        // Needed because setHorisontalAlignment and setVerticalAlignment only store the value and
        // don't recompute the layout.
        update();
    }

    public void setColor(Color color) {
        setColor(color.r, color.g, color.b, color.a);
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setHorisontalAlignment(HorisontalAlignment horisontalAlignment) {
        this.horisontalAlignment = horisontalAlignment;
    }

    public void setIgnoreParentOpacity(boolean ignoreParentOpacity) {
        this.ignoreParentOpacity = ignoreParentOpacity;
    }

    @Override
    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setScreenShape(Shape2D screenShape) {
        this.screenShape = screenShape;
        updateScreenPolygon();
    }

    public void setPosition(Vector2 position) {
        setPosition(position.x, position.y);
    }

    @Override
    public void setPosition(float x, float y) {
        // Only the offset changes, so the size is kept; the screen position and the hit shape are
        // recomputed.
        rect.setPosition(x, y);
        updatePosition();
        updateScreenPolygon();
    }

    public void setParentWindow(Window window) {
        parentWindow = window;
    }

    public void setParentGroup(WindowGroup parentGroup) {
        this.parentGroup = parentGroup;
    }

    public void setPositionReciever(PropertyReceiver receiver) {
        propertyReceiver = receiver;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
        updateScreenPolygon();
    }

    public void setSize(Vector2 size) {
        setSize(size.x, size.y);
        update();
    }

    @Override
    public void setSize(float size) {
        this.scale = size;
        // Scale changes the screen size, and the position and hit shape depend on it, so the full
        // update runs.
        update();
    }

    public void setSize(float width, float height) {
        rect.setSize(width, height);
        update();
    }

    /**
     * Events are enabled here, and the hit shape is built from the current layout.
     */
    public void setTouchDownHandler(TouchHandler handler) {
        // contains checks this flag before the shape, so without it Window never calls this
        // handler.
        areEventsEnabled = true;
        this.handler = handler;
        updateScreenPolygon();
    }

    public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    /**
     * Order matters: updatePosition reads screenRect.width and height for the relative shift, so
     * the size must be computed first, and the hit shape is built from both.
     */
    public void update(float width, float height) {
        updateSize(width, height);
        updatePosition(width, height);
        updateScreenPolygon();
    }

    /**
     * Anchor at the parent's middle: a parent of 480 and an offset of 20 give 260.
     */
    protected float center(float length, float position) {
        return length / 2 + position;
    }

    /**
     * Shortcut
     *
     * @return Rectangle
     */
    protected Rectangle getScreenRectangle() {
        return screenRect;
    }

    /**
     * Anchor measured back from the far edge: a parent of 480 and an offset of 20 give 460.
     */
    protected float rightTop(float length, float position) {
        return length - position;
    }

    protected float relativeCenter(float length) {
        return -length / 2;
    }

    protected float relativeRightTop(float length) {
        return -length;
    }

    public void update() {
        // A parent group takes precedence over the window. With neither set nothing happens, and
        // layout waits until the element is added to a group or a sized window, or until the
        // window's next resize.
        if (parentGroup != null) {
            Rectangle rect = parentGroup.getScreenRectangle();
            update(rect.width, rect.height);
        } else if (parentWindow != null)
            update(parentWindow.getWidth(), parentWindow.getHeight());
    }

    protected void updatePosition() {
        if (parentGroup != null) {
            Rectangle rect = parentGroup.getScreenRectangle();
            updatePosition(rect.width, rect.height);
        } else if (parentWindow != null) {
            updatePosition(parentWindow.getWidth(), parentWindow.getHeight());
        }
    }

    protected void updatePosition(float parentWidth, float parentHeight) {
        // Skipped while either parent side is zero or less, such as before the first resize, which
        // leaves the old screen position. Trace: parent width 480, rect.x 20, screen width 100,
        // with RIGHT and relative RIGHT, gives 480 - 20 = 460 and then 460 - 100 = 360, so the
        // right edge sits 20 units from the parent's right.
        if (parentWidth > 0 && parentHeight > 0) {
            Rectangle screenRectangle = this.screenRect;
            Rectangle rect = this.rect;
            switch (horisontalAlignment) {
                case CENTER:
                    screenRectangle.x = center(parentWidth, rect.x);
                    break;
                case LEFT:
                    screenRectangle.x = rect.x;
                    break;
                case RIGHT:
                    screenRectangle.x = rightTop(parentWidth, rect.x);
                    break;
            }
            switch (verticalAlignment) {
                case BOTTOM:
                    screenRectangle.y = rect.y;
                    break;
                case CENTER:
                    screenRectangle.y = center(parentHeight, rect.y);
                    break;
                case TOP:
                    screenRectangle.y = rightTop(parentHeight, rect.y);
                    break;
            }
            // LEFT and BOTTOM have no case here because they need no shift.
            switch (relativeHorisontalAlignment) {
                case CENTER:
                    screenRectangle.x += relativeCenter(screenRectangle.width);
                    break;
                case RIGHT:
                    screenRectangle.x += relativeRightTop(screenRectangle.width);
                    break;
            }
            switch (relativeVerticalAlignment) {
                case CENTER:
                    screenRectangle.y += relativeCenter(screenRectangle.height);
                    break;
                case TOP:
                    screenRectangle.y += relativeRightTop(screenRectangle.height);
                    break;
            }
        }
    }

    /**
     * Builds a rectangle centred on the origin, moves it to screenRect's centre and rotates it
     * about that centre, applying the stored rotation with its sign flipped.
     */
    protected void updateScreenPolygon() {
        if (areEventsEnabled) {
            Rectangle screenRect = this.screenRect;
            float hw = screenRect.width / 2f, hh = screenRect.height / 2f;
            Shape2D shape = screenShape;
            if (shape instanceof Polygon) {
                Polygon screenPolygon = (Polygon) shape;
                float[] vertices = verticesBuffer;
                vertices[0] = -hw;
                vertices[1] = -hh;
                vertices[2] = -hw;
                vertices[3] = hh;
                vertices[4] = hw;
                vertices[5] = hh;
                vertices[6] = hw;
                vertices[7] = -hh;
                screenPolygon.setVertices(vertices);
                screenPolygon.setPosition(screenRect.x + hw, screenRect.y + hh);
                screenPolygon.setRotation(-rotation);
            } else if (shape instanceof Circle) {
                Circle screenCircle = (Circle) shape;
                screenCircle.setPosition(screenRect.x + hw, screenRect.y + hh);
                // The radius is taken from the width only; the height plays no part for circles.
                screenCircle.setRadius(hw);
            }
        }
    }

    protected void updateSize(float parentWidth, float parentHeight) {
        // Uses the same guard as updatePosition. With scale 2, a rect.width of 50 gives a screen
        // width of 100, while -1 takes the parent width unscaled.
        if (parentWidth > 0 && parentHeight > 0) {
            Rectangle screenRectangle = this.screenRect;
            Rectangle rect = this.rect;
            if (rect.width == -1)
                screenRectangle.width = parentWidth;
            else
                screenRectangle.width = rect.width * scale;
            if (rect.height == -1)
                screenRectangle.height = parentHeight;
            else
                screenRectangle.height = rect.height * scale;
        }
    }
}
