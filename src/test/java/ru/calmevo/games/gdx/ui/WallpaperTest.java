/*
 * Runs PerekatRageGame on the headless setup with a 480 by 320 screen and checks its window. The
 * window holds a full-window background rectangle, then 64 images in 8 columns that fall and
 * rotate over 24 s before looping. The window is the first input processor of the game's screen
 * container. setUp renders one frame, so frame counts in the tests start after it.
 */
package ru.calmevo.games.gdx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import ru.calmevo.design.yobawallpaper.PerekatRageGame;
import ru.calmevo.design.yobawallpaper.PlatformDependedCode;
import ru.calmevo.games.gdx.HeadlessGdx;
import ru.calmevo.games.gdx.ScreenContainer;

/**
 * The wallpaper as the desktop launcher starts it.
 */
public class WallpaperTest {

    private PerekatRageGame game;
    private Window window;

    @Before
    public void setUp() {
        HeadlessGdx.start();
        // 0.05 s frames are 500 units: 24 s is 480 frames.
        HeadlessGdx.screen(480, 320, 0.05f);
        game = new PerekatRageGame(new PlatformDependedCode());
        game.create();
        window = (Window) ((ScreenContainer) game.getScreen()).getInputMultiplexer().getProcessors().first();
        game.render();
    }

    private void render(int frames) {
        for (int i = 0; i < frames; i++) {
            game.render();
        }
    }

    @Test
    public void imagesFallAndTurnOverTheBackgroundAndLoop() {
        // The window holds one background plus 64 images.
        assertEquals(65, window.elements.size);
        Rectangle background = (Rectangle) window.elements.first();
        assertEquals(window.getWidth(), background.screenRect.width, 0.01f);
        assertEquals(window.getHeight(), background.screenRect.height, 0.01f);
        for (int i = 1; i < 65; i++) {
            Image image = (Image) window.elements.get(i);
            // Width 480 names res480; the step of 2 goes on to res800.
            assertTrue(image.texturePath, image.texturePath.startsWith("res800/"));
            assertNotNull(image.region);
            // Columns hold eight images each and stand 160 apart from x −40, so image 9 starts the
            // second column at 120.
            assertEquals(((i - 1) / 8) * 160 - 40, image.getPosition().x, 0.01f);
        }
        Image first = (Image) window.elements.get(1);
        float rotation = first.getRotation();
        // Together with setUp's frame this makes 240 frames, or 12 s: half of the 1340-unit drop
        // from 1040 to −300.
        render(239);
        assertEquals(1040 - 1340 / 2f, first.getPosition().y, 0.5f);
        assertNotEquals(rotation, first.getRotation(), 0.01f);
        // After 480 frames, or 24 s, the first image sits at the bottom.
        render(240);
        assertEquals(-300, first.getPosition().y, 0.5f);
        // The last in a column started 21 s in, looped at 3 s, and is now 3 s from its end.
        assertEquals(-300 + 1340 / 8f, ((Image) window.elements.get(8)).getPosition().y, 0.5f);
        render(1);
        // One more frame loops it back to the top.
        assertTrue(first.getPosition().y > 1030);
    }

    @Test
    public void resizeRelaysOutAndResumeReloads() {
        game.resize(1280, 720);
        // The ratio is 720 / 480 = 1.5, so the background spans 1280 / 1.5 by 480 units.
        assertEquals(1.5f, window.getRatio(), 0.001f);
        Rectangle background = (Rectangle) window.elements.first();
        assertEquals(1280 / 1.5f, background.screenRect.width, 0.01f);
        assertEquals(480, background.screenRect.height, 0.01f);

        // resume marks every element, the background included, for reloading, and the next render
        // reloads all of them.
        game.resume();
        for (WindowElement element : window.elements) {
            assertTrue(((Image) element).reloadRequired);
        }
        game.render();
        for (WindowElement element : window.elements) {
            assertFalse(((Image) element).reloadRequired);
        }
    }
}
