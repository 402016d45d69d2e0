/*
 * Tests how TexturePicker prefixes a file name with a resolution folder chosen from a size, an
 * upward step and a screen bound.
 */
package ru.calmevo.games.gdx;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ru.calmevo.games.gdx.ui.Window;

/**
 * Resolution folders.
 */
public class TexturePickerTest {

    @Test
    public void picksTheFolderForASizeAStepAndABound() {
        // A size picks the smallest folder that holds it: 100 gives res240 and 700 gives res800.
        assertEquals("res240/a.png", TexturePicker.pick("a.png", 100));
        assertEquals("res800/a.png", TexturePicker.pick("a.png", 700));
        // Each step moves up one folder: from res800 to res1200, then to resmax.
        assertEquals("res1200/a.png", TexturePicker.pick("a.png", 700, 1));
        assertEquals("resmax/a.png", TexturePicker.pick("a.png", 700, 2));
        assertEquals("resmax/a.png", TexturePicker.pick("a.png", 1300, -1));
        HeadlessGdx.screen(480, 1000, 0);
        // A bound reads the mocked screen: width 480 gives res480 and height 1000 gives res1200.
        assertEquals("res480/a.png", TexturePicker.pick("a.png", Window.PreferredBound.WIDTH, 0));
        assertEquals("res1200/a.png", TexturePicker.pick("a.png", Window.PreferredBound.HEIGHT, 0));
    }

    @Test
    public void pickablesPickByWidthUnlessUnoptimized() {
        HeadlessGdx.screen(480, 320, 0);
        // A Pickable uses the screen width of 480, and a step of 1 raises it to res640; a
        // non-optimized Pickable keeps the bare name.
        assertEquals("res480/b.png", new TexturePicker.Pickable("b.png").getTexturePath());
        assertEquals("res640/b.png", new TexturePicker.Pickable("b.png", true, 1).getTexturePath());
        assertEquals("b.png", new TexturePicker.Pickable("b.png", false, 1).getTexturePath());
    }
}
