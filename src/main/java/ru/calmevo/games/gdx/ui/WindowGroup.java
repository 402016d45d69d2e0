/*
 * Gathers child elements into one element that lays them out, draws them and routes touches to
 * them in its own local space, whose origin is the corner of the group's screenRect. Layout
 * cascades: update(width, height) places the group in its parent, then updates every child with
 * the group's screen width and height. Drawing shifts the batch projection by the group's offset
 * while the children draw and restores it afterwards. Touch coordinates are shifted by the same
 * offset before the children's hit tests.
 */
package ru.calmevo.games.gdx.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.SnapshotArray;

import ru.calmevo.games.gdx.ui.handlers.TouchHandler;

public class WindowGroup extends WindowElement {

    final Matrix4 localProjectionMatrix = new Matrix4();
    protected boolean shouldStopPropagation = false;
    /**
     * The group's own handler, which must be set with setTouchDownHandler before touches arrive,
     * gets the first chance. Enabled children hit by the touch are then tried in insertion order,
     * in group-local coordinates, with pointer and button both passed as 1, and each such child
     * must have a handler. If nobody consumes the touch, shouldStopPropagation decides the result.
     */
    protected final TouchHandler groupHandler = new TouchHandler() {
        @Override
        public boolean onTouchDown(int x, int y) {
            if (WindowGroup.this.handler.onTouchDown(x, y))
                return true;
            else {
                Object[] elements = WindowGroup.this.elements.begin();
                for (Object element : elements) {
                    WindowElement windowElement = ((WindowElement) element);
                    if (windowElement != null) {
                        if (windowElement.isEnabled())
                            if (windowElement.contains(x - screenRect.x, y - screenRect.y))
                                if (windowElement.getTouchDownHandler().touchDown(x - (int) screenRect.x, y - (int) screenRect.y, 1, 1)) {
                                    WindowGroup.this.elements.end();
                                    return true;
                                }
                    }
                }
                WindowGroup.this.elements.end();
            }
            return shouldStopPropagation;
        }

        @Override
        public boolean onTouchUp(int x, int y) {
            if (WindowGroup.this.handler.onTouchUp(x, y))
                return true;
            else {
                Object[] elements = WindowGroup.this.elements.begin();
                for (Object element : elements) {
                    WindowElement windowElement = ((WindowElement) element);
                    if (windowElement != null) {
                        if (windowElement.isEnabled())
                            if (windowElement.contains(x - screenRect.x, y - screenRect.y))
                                if (windowElement.getTouchDownHandler().touchUp(x - (int) screenRect.x, y - (int) screenRect.y, 1, 1)) {
                                    WindowGroup.this.elements.end();
                                    return true;
                                }
                    }
                }
                WindowGroup.this.elements.end();
            }
            return shouldStopPropagation;
        }
    };
    protected SnapshotArray<WindowElement> elements = new SnapshotArray<WindowElement>();

    public WindowGroup() {
        super();
        rect.setSize(0, 0);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        boolean isDrawing = false;
        if (!batch.isDrawing()) {
            isDrawing = true;
            batch.begin();
        }
        // localProjectionMatrix keeps a copy of the incoming matrix so it can be put back after
        // the children draw with the translated one.
        Matrix4 matrix = batch.getProjectionMatrix();
        Matrix4 localMatrix = localProjectionMatrix;
        localMatrix.set(matrix);
        matrix.translate(screenRect.x, screenRect.y, 0);
        batch.setProjectionMatrix(matrix);
        Object[] elements = this.elements.begin();
        for (Object element : elements) {
            WindowElement windowElement = (WindowElement) element;
            if (windowElement != null && windowElement.isEnabled())
                windowElement.draw(batch, opacity * parentAlpha * color.a);
        }
        this.elements.end();
        batch.setProjectionMatrix(localMatrix);
        if (isDrawing)
            batch.end();
    }

    public void addElement(WindowElement element) {
        elements.add(element);
        element.setParentWindow(parentWindow);
        element.setParentGroup(this);
        // Lays the child out against this group's current screen size; while that size is still
        // zero the layout is skipped until the group itself is updated.
        element.update();
    }

    public void addElementAt(WindowElement element, int position) {
        elements.insert(position, element);
        element.setParentWindow(parentWindow);
        element.setParentGroup(this);
        element.update();
    }

    @Override
    public void setParentWindow(Window window) {
        // Passes the window to every child, then recomputes the group's layout, which through the
        // update(width, height) override also lays out every child again.
        super.setParentWindow(window);
        for (WindowElement element : elements)
            element.setParentWindow(window);
        update();
    }

    public void setShouldStopPropagation(boolean shouldStopPropagation) {
        this.shouldStopPropagation = shouldStopPropagation;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void reload() {
        for (WindowElement element : elements)
            element.reload();
    }

    @Override
    public void update(float width, float height) {
        super.update(width, height);
        // Children are laid out after super.update so they see the group's freshly computed
        // screenRect.
        for (WindowElement element : elements)
            element.update(screenRect.width, screenRect.height);
    }

    public SnapshotArray<WindowElement> getElements() {
        return elements;
    }

    @Override
    public TouchHandler getTouchDownHandler() {
        return groupHandler;
    }
}
