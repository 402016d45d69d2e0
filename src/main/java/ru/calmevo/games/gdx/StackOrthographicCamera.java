/*
 * An orthographic camera that can save and restore its position, direction and up vectors on three
 * parallel stacks. It uses separate x and y zoom factors, rotates about the z axis through the
 * origin, and translates by the negated amounts. update rebuilds the projection, view and combined
 * matrices from these fields, and the frustum too when asked.
 */
package ru.calmevo.games.gdx;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import java.util.Stack;

public class StackOrthographicCamera extends OrthographicCamera {

    /**
     * Degrees per radian, 180/π.
     */
    public static final float RAD2DEG = 57.29578f;

    protected Stack<Vector3> positionStack = new Stack<Vector3>();
    protected Stack<Vector3> directionStack = new Stack<Vector3>();
    protected Stack<Vector3> upStack = new Stack<Vector3>();

    protected float xZoom = 1.0f;
    protected float yZoom = 1.0f;

    private final Vector3 tmp = new Vector3();

    public void rotateAround(float angle) {
        // The pivot is the world origin, not the camera position, and the axis is z.
        super.rotateAround(new Vector3(0.0f, 0.0f, 0.0f), new Vector3(0, 0, 1), angle);
    }

    public void rotateAroundRad(float angle) {
        rotateAround(RAD2DEG * angle);
    }

    public void save() {
        // Copies are pushed so later camera moves leave the saved state unchanged. Each restore
        // pops one save and throws EmptyStackException when nothing is saved; restore does not
        // call update.
        positionStack.push(this.position.cpy());
        directionStack.push(this.direction.cpy());
        upStack.push(this.up.cpy());
    }

    public void restore() {
        this.position.set(positionStack.pop());
        this.direction.set(directionStack.pop());
        this.up.set(upStack.pop());
    }

    @Override
    public void translate(float x, float y) {
        // Negated: translate(10, 0) moves the position by -10 in x.
        super.translate(-x, -y);
    }

    @Override
    public void update(boolean updateFrustum) {
        // xZoom and yZoom scale each half-extent independently; the inherited zoom is not used.
        // Example: viewportWidth 800 with xZoom 2 gives a left edge of -800 and a right edge of
        // 800.
        projection.setToOrtho(xZoom * -viewportWidth / 2, xZoom * (viewportWidth / 2),
                             yZoom * -(viewportHeight / 2), yZoom * viewportHeight / 2, near, far);
        view.setToLookAt(position, tmp.set(position).add(direction), up);
        combined.set(projection);
        Matrix4.mul(combined.val, view.val);

        if (updateFrustum) {
            invProjectionView.set(combined);
            Matrix4.inv(invProjectionView.val);
            frustum.update(invProjectionView);
        }
    }
}
