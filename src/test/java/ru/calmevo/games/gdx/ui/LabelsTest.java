/*
 * Tests Label sizing and fitting, MultiLineLabel wrapping and DynamicLabel counting in an 800 by
 * 480 window, measured against libGDX's default BitmapFont. A label's screen rectangle is computed
 * when it joins the window.
 */
package ru.calmevo.games.gdx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import org.junit.Before;
import org.junit.Test;

import ru.calmevo.games.gdx.HeadlessGdx;

/**
 * Label, MultiLineLabel and DynamicLabel with libGDX's default font.
 */
public class LabelsTest {

    private final Batch batch = mock(Batch.class);
    private final Window window = new Window(batch);
    private BitmapFont font;

    @Before
    public void setUp() {
        HeadlessGdx.start();
        font = new BitmapFont();
        window.resize(800, 480);
    }

    /**
     * Measuring changes the shared font's scale, so each measurement sets the scale it needs
     * first.
     */
    private float width(String text, float scale) {
        font.setScale(scale);
        return font.getBounds(text).width;
    }

    @Test
    public void labelScalesAgainstBaseSizeAndFits() {
        // The default label width equals the text at font scale 2, and after setSize(30) it equals
        // the text at scale 1.
        float wide = width("Hello", 2);
        Label label = new Label(font, "Hello");
        window.addElement(label);
        assertEquals(wide, label.screenRect.width, 0.01f);
        label.setSize(30);
        assertEquals(width("Hello", 1), label.screenRect.width, 0.01f);

        Label squeezed = new Label(font, "Hello");
        // Fitting the text to 20 units shrinks its scale from 2 to 2 × 20 / wide.
        squeezed.setFitWidth(true);
        squeezed.setSize(20, 0);
        window.addElement(squeezed);
        assertEquals(20, squeezed.screenRect.width, 0.01f);
        assertEquals(2 * 20 / wide, squeezed.horisontalScreenSize, 0.001f);

        Label clamped = new Label(font, "Hello");
        clamped.setFitScreen(true);
        // With fitScreen, x 790 is pulled back to 800 − wide so the text ends at the window edge.
        clamped.setPosition(790, 0);
        window.addElement(clamped);
        assertEquals(800 - wide, clamped.screenRect.x, 0.01f);

        Label.setDefaultFont(font);
        assertSame(font, new Label("x").font);
    }

    @Test
    public void multiLineLabelWrapsAtItsWidthAndDrawsAligned() {
        // The spy serves as the default font, so the test can check its drawWrapped call.
        BitmapFont spied = spy(font);
        Label.setDefaultFont(spied);
        MultiLineLabel label = new MultiLineLabel("one two three four");
        label.setSize(60, 0);
        label.setHorisontalTextAlignment(BitmapFont.HAlignment.RIGHT);
        window.addElement(label);
        font.setScale(2);
        // A height above two lines at scale 2 shows that the text wrapped at width 60.
        assertTrue(label.screenRect.height > 2 * font.getBounds("one").height);
        label.draw(batch, 1);
        // The text is drawn wrapped at the set width of 60, with right alignment.
        verify(spied).drawWrapped(eq(batch), eq("one two three four"), anyFloat(), anyFloat(), eq(60f),
                eq(BitmapFont.HAlignment.RIGHT));
    }

    @Test
    public void dynamicLabelCountsFromStartToEndFormatted() {
        // The constructor value 5 shows at once as the text.
        DynamicLabel label = new DynamicLabel(font, 5, 1f);
        assertEquals("5", label.text);
        label.setStartValue(0);
        label.setEndValue(1000);
        label.setText("%d pts");
        window.addElement(label);
        // After act, each draw moves the shown value toward 1000, never down and never past it;
        // twenty draws reach 1000 in the "%d pts" format.
        window.act(666);
        int last = 0;
        for (int i = 0; i < 20; i++) {
            label.draw(batch, 1);
            int shown = Integer.parseInt(label.text.split(" ")[0]);
            assertTrue(shown + " after " + last, shown >= last && shown <= 1000);
            last = shown;
        }
        assertEquals("1000 pts", label.text);
    }
}
