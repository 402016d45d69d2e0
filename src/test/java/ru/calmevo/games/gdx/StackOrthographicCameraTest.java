/*
 * Tests StackOrthographicCamera's saving and restoring of the view, rotation about the origin in
 * degrees and in radians, translation, and a separate zoom on each axis in update.
 */
package ru.calmevo.games.gdx;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector3;

import org.junit.Before;
import org.junit.Test;

/**
 * StackOrthographicCamera: saved views, rotation, translation and zoom.
 */
public class StackOrthographicCameraTest {

    @Before
    public void setUp() {
        HeadlessGdx.start();
    }

    private final StackOrthographicCamera camera = new StackOrthographicCamera();

    @Test
    public void restoreUndoesTranslateAndRotation() {
        camera.save();
        // translate moves the position opposite to its arguments: (10, 5) gives (-10, -5).
        camera.translate(10, 5);
        assertTrue(camera.position.epsilonEquals(-10, -5, 0, 0.001f));
        // A 90-degree counter-clockwise turn takes (-10, -5) to (5, -10) and the up vector (0, 1)
        // to (-1, 0).
        camera.rotateAround(90);
        assertTrue(camera.position.epsilonEquals(5, -10, 0, 0.001f));
        assertTrue(camera.up.epsilonEquals(-1, 0, 0, 0.001f));
        camera.restore();
        assertTrue(camera.position.epsilonEquals(0, 0, 0, 0.001f));
        assertTrue(camera.up.epsilonEquals(0, 1, 0, 0.001f));

        // π/2 radians matches 90 degrees.
        camera.rotateAroundRad((float) Math.PI / 2);
        assertTrue(camera.up.epsilonEquals(-1, 0, 0, 0.001f));
    }

    @Test
    public void updateZoomsEachAxisOnItsOwn() {
        camera.viewportWidth = 800;
        camera.viewportHeight = 600;
        camera.xZoom = 2;
        camera.update();
        // xZoom 2 doubles the visible width: the 800-wide view has half-width 400, times 2 gives
        // 800, so x 800 maps to the edge at 1. y 300 maps to 1 under the unchanged zoom on that
        // axis.
        Vector3 corner = new Vector3(800, 300, 0).prj(camera.combined);
        assertTrue(corner.toString(), corner.epsilonEquals(1, 1, corner.z, 0.001f));
    }
}
