/*
 * Drives a Window built over a mocked Batch through resizing, element layout, drawing, removal,
 * touch routing, hit shapes and nested groups. Results are checked against each element's
 * screenRect, verified batch calls and the shared touches log. Handlers append to that log, so its
 * order shows which element was asked first. Layout values are checked only after the window has a
 * size, either from resize or because elements were added after it.
 */
package ru.calmevo.games.gdx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.calmevo.games.gdx.HeadlessGdx;
import ru.calmevo.games.gdx.TexturePicker;
import ru.calmevo.games.gdx.ui.WindowElement.HorisontalAlignment;
import ru.calmevo.games.gdx.ui.WindowElement.VerticalAlignment;
import ru.calmevo.games.gdx.ui.handlers.TouchHandler;

/**
 * Window layout, touches and groups.
 */
public class WindowTest {

    @Before
    public void setUp() {
        HeadlessGdx.start();
    }

    /**
     * Mocked so the test can verify draw calls and their order; the window draws only through it.
     */
    private final Batch batch = mock(Batch.class);
    private final Window window = new Window(batch);
    /**
     * Shared log of handler calls, filled in call order by the handlers that handler() builds.
     */
    private final List<String> touches = new ArrayList<String>();

    /**
     * The region is mocked, so no texture is needed. Size is set before position; x and y then act
     * as offsets from the alignment anchor.
     */
    private static Image box(float x, float y, float width, float height) {
        Image image = new Image(mock(TextureRegion.class));
        image.setSize(width, height);
        image.setPosition(x, y);
        return image;
    }

    /**
     * Compares the laid-out screenRect rather than the values set on the element, so alignment and
     * scaling are both included.
     */
    private static void assertBox(float x, float y, float width, float height, WindowElement element) {
        assertEquals(new com.badlogic.gdx.math.Rectangle(x, y, width, height), element.screenRect);
    }

    /**
     * Records each call as text and returns consume; returning false lets the touch go on to the
     * next element below.
     */
    private TouchHandler handler(final String name, final boolean consume) {
        return new TouchHandler() {
            @Override
            public boolean onTouchDown(int x, int y) {
                touches.add(name + " " + x + "," + y);
                return consume;
            }

            @Override
            public boolean onTouchUp(int x, int y) {
                touches.add(name + " up");
                return consume;
            }
        };
    }

    @Test
    public void resizeScalesByTheDiagonalWithinTheBound() {
        // A 1920x1080 screen gives a ratio of 2.2, so the height in window units drops to 1080 /
        // 2.2, about 490.9. A 480x1920 screen and a 1x1 screen both stay at ratio 1.
        window.resize(1920, 1080);
        assertEquals(2.2f, window.getRatio(), 0.001f);
        assertEquals(1080 / 2.2f, window.getHeight(), 0.01f);
        window.resize(480, 1920);
        assertEquals(1f, window.getRatio(), 0.001f);
        window.resize(1, 1);
        assertEquals(1f, window.getRatio(), 0.001f);
    }

    @Test
    public void elementsAlignScaleAndFill() {
        Image center = box(10, 20, 100, 50), topRight = box(10, 20, 100, 50), relative = box(10, 20, 100, 50),
                fill = box(0, 0, -1, 50);
        center.setAlignment(HorisontalAlignment.CENTER, VerticalAlignment.CENTER);
        topRight.setAlignment(HorisontalAlignment.RIGHT, VerticalAlignment.TOP);
        relative.setAlignment(HorisontalAlignment.RIGHT, VerticalAlignment.BOTTOM,
                HorisontalAlignment.LEFT, VerticalAlignment.CENTER);
        fill.setSize(2f);
        for (Image image : Arrays.asList(center, topRight, relative, fill)) {
            window.addElement(image);
        }
        // The ratio is 1 at 800x480, so the offsets and sizes below stay unscaled.
        window.resize(800, 480);
        // Centered: (800 - 100) / 2 + 10 = 360 and (480 - 50) / 2 + 20 = 235.
        assertBox(360, 235, 100, 50, center);
        // Top-right offsets count inward from the edges: 800 - 100 - 10 = 690 and 480 - 50 - 20 =
        // 410.
        assertBox(690, 410, 100, 50, topRight);
        // The window's right-bottom point meets the element's left-center point: x = 800 - 10 =
        // 790, y = 0 - 50 / 2 + 20 = -5.
        assertBox(790, -5, 100, 50, relative);
        // A width of -1 fills all 800 window units, while setSize(2f) doubles the height from 50
        // to 100.
        assertBox(0, 0, 800, 100, fill);
    }

    @Test
    public void drawsEnabledElementsInOrderAndDisposesRemovedOnes() {
        window.resize(800, 480);
        Image first = box(0, 0, 10, 10), second = box(0, 0, 10, 10), hidden = box(0, 0, 10, 10);
        second.setColor(0, 1, 0, 1);
        hidden.setColor(0, 0, 1, 1);
        hidden.setEnabled(false);
        // Added before first, so the green setColor must precede the white one; first keeps the
        // default color 1, 1, 1, 1.
        window.addElement(second);
        window.addElement(first);
        window.addElement(hidden);
        window.draw();
        InOrder order = inOrder(batch);
        order.verify(batch).begin();
        order.verify(batch).setColor(0, 1, 0, 1);
        order.verify(batch).setColor(1, 1, 1, 1);
        order.verify(batch).end();
        verify(batch, never()).setColor(0, 0, 1, 1);

        AssetManager manager = mock(AssetManager.class);
        Image disposable = new Image(manager, new TexturePicker.Pickable("a.png", false));
        Image kept = new Image(manager, new TexturePicker.Pickable("b.png", false));
        // Only the image marked with setDisposingAvailable has its texture unloaded through the
        // manager on removal; b.png stays loaded.
        disposable.setDisposingAvailable(true);
        window.addElement(disposable);
        window.addElement(kept);
        window.removeElement(disposable);
        window.removeElement(kept);
        verify(manager).unload("a.png");
        verify(manager, never()).unload("b.png");
    }

    @Test
    public void touchesGoToTheTopMostEnabledConsumerInWindowUnits() {
        // The handler output shows a ratio of 2 here: screen (300, 900) maps to x = 300 / 2 = 150
        // and y = (1200 - 900) / 2 = 150, counted up from the bottom.
        window.resize(1600, 1200);
        Image bottom = box(0, 0, 200, 200), top = box(100, 100, 200, 200);
        window.addElement(bottom);
        window.addElement(top);
        bottom.setTouchDownHandler(handler("bottom", true));
        top.setTouchDownHandler(handler("top", false));
        // Both boxes hold (150, 150). The later-added top is asked first and returns false, so
        // bottom also gets the touch and consumes it.
        assertTrue(window.touchDown(300, 900, 0, 0));
        assertTrue(window.touchUp(300, 900, 0, 0));
        top.setEnabled(false);
        assertTrue(window.touchDown(300, 900, 0, 0));
        // (500, 700) maps to (250, 250), outside bottom's 0..200 square, and the disabled top is
        // skipped, so false is returned and nothing is logged.
        assertFalse(window.touchDown(500, 700, 0, 0));
        assertEquals(Arrays.asList("top 150,150", "bottom 150,150", "top up", "bottom up", "bottom 150,150"), touches);

        TouchHandler handler = handler("one", true);
        assertTrue(handler.touchDown(1, 1, 0, 0));
        // While pointer 0 is down, touchDown for pointer 1 returns false; after touchUp on pointer
        // 1, pointer 0 is accepted again.
        assertFalse(handler.touchDown(1, 1, 1, 0));
        handler.touchUp(1, 1, 1, 0);
        assertTrue(handler.touchDown(1, 1, 0, 0));
    }

    @Test
    public void circleAndRotatedPolygonShapesDecideHits() {
        window.resize(800, 480);
        Image round = box(0, 0, 200, 200), turned = box(400, 0, 200, 200);
        window.addElement(round);
        window.addElement(turned);
        round.setTouchDownHandler(handler("round", true));
        turned.setTouchDownHandler(handler("turned", true));
        assertTrue(round.contains(10, 10));
        // The results fit a circle of radius 100 centered at (100, 100): (10, 10) lies about 127
        // from the center and misses, while (100, 190) lies 90 away and hits.
        round.setScreenShape(new Circle());
        assertFalse(round.contains(10, 10));
        assertTrue(round.contains(100, 190));
        // A 45 degree turn about the center (500, 100) makes a diamond reaching about 141 from the
        // center. The corner point (405, 5) falls outside it, while (500, 230), 130 above the
        // center and past the unrotated top edge, falls inside.
        turned.setRotation(45);
        assertFalse(turned.contains(405, 5));
        assertTrue(turned.contains(500, 230));
    }

    @Test
    public void groupLaysOutDrawsAndTouchesItsChildrenAtItsOffset() {
        // The group changes the batch projection while drawing, so the mock must return a real
        // matrix instead of Mockito's default null.
        when(batch.getProjectionMatrix()).thenReturn(new Matrix4());
        window.resize(800, 480);
        WindowGroup group = new WindowGroup();
        group.setSize(400, 300);
        group.setPosition(100, 50);
        window.addElement(group);
        Image child = box(0, 0, 100, 100);
        child.setAlignment(HorisontalAlignment.RIGHT, VerticalAlignment.TOP);
        group.addElement(child);
        // The child is laid out inside the group's 400x300: right-top gives 400 - 100 = 300 and
        // 300 - 100 = 200.
        assertBox(300, 200, 100, 100, child);

        window.draw();
        ArgumentCaptor<Matrix4> projections = ArgumentCaptor.forClass(Matrix4.class);
        // Three projection changes are expected; the second carries the group's (100, 50) offset.
        verify(batch, times(3)).setProjectionMatrix(projections.capture());
        assertEquals(new Vector3(100, 50, 0), projections.getAllValues().get(1).getTranslation(new Vector3()));
        // The child is drawn at its group-local 300, 200 with its origin at its center (50, 50),
        // full size and scale 1; any rotation is accepted.
        verify(batch).draw(same(child.region), eq(300f), eq(200f), eq(50f), eq(50f), eq(100f), eq(100f),
                eq(1f), eq(1f), anyFloat());

        group.setTouchDownHandler(handler("group", false));
        child.setTouchDownHandler(handler("child", true));
        // Screen (450, 180) becomes window (450, 300). The group's handler sees that point and
        // returns false. The child then gets it shifted by the group's offset to (350, 250) and
        // consumes it.
        assertTrue(window.touchDown(450, 180, 0, 0));
        assertEquals(Arrays.asList("group 450,300", "child 350,250"), touches);
    }
}
