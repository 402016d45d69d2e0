/*
 * Tests how an Animation built by its Builder moves one Image between start and end values. The
 * act argument uses units in which a time of 1 lasts 10000, so act(5000) is halfway and act(2500)
 * is a quarter. Each test builds the animation, attaches the element, then steps it and reads the
 * element back.
 */
package ru.calmevo.games.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ru.calmevo.games.gdx.ui.Image;

/**
 * Animation and its Builder.
 */
public class AnimationTest {

    private final Image element = new Image();

    /**
     * The builder runs first and the element is attached afterwards; values the builder leaves
     * unset start from this element, as the rotation and colour checks show.
     */
    private Animation animate(Animation.Builder builder) {
        Animation animation = builder.build();
        animation.setElement(element);
        return animation;
    }

    @Test
    public void everyPropertyGoesFromStartToEnd() {
        element.setPosition(100, 100);
        element.setRotation(10);
        element.setOpacity(1);
        // The explicit start position overrides the element's (100, 100); rotation, opacity and
        // size start from the element's own values.
        Animation animation = animate(new Animation.Builder().setTime(1)
                .setStartPosition(new Vector2(0, 0)).setEndPosition(new Vector2(200, 0))
                .setStartColor(Color.RED).setEndColor(Color.BLUE)
                .setEndRotation(90).setEndOpacity(0).setEndSize(3));
        animation.act(5000);
        // At halfway, x going from 0 to 200 gives 100, and red (1,0,0) to blue (0,0,1) gives (0.5,
        // 0, 0.5). Rotation from 10 to 90 gives 50 and opacity from 1 to 0 gives 0.5. Size ends at
        // 3 and reads 2 at halfway, so it starts at 1.
        assertEquals(new Vector2(100, 0), element.getPosition());
        assertEquals(new Color(0.5f, 0, 0.5f, 1), element.getColor());
        assertEquals(50, element.getRotation(), 0.001f);
        assertEquals(0.5f, element.getOpacity(), 0.001f);
        assertEquals(2, element.getSize(), 0.001f);
    }

    @Test
    public void colourStepsFromItsOwnStartAndReplaysFromIt() {
        // Only an end colour is set, so the start is the element's colour with red 1, and each
        // quarter step lowers red by 0.25.
        Animation animation = animate(new Animation.Builder().setTime(1).setEndColor(Color.BLACK));
        float[] reds = new float[4];
        for (int i = 0; i < 4; i++) {
            animation.act(2500);
            reds[i] = element.getColor().r;
        }
        assertEquals(0.75f, reds[0], 0.001f);
        assertEquals(0.5f, reds[1], 0.001f);
        assertEquals(0.25f, reds[2], 0.001f);
        assertEquals(0f, reds[3], 0.001f);
        // replay restarts from the captured start colour, not from the black just reached, so one
        // quarter step gives red 0.75 again.
        animation.replay();
        animation.act(2500);
        assertEquals(0.75f, element.getColor().r, 0.001f);
    }

    @Test
    public void easingFunctionsShapeTheRatio() {
        Animation animation = animate(new Animation.Builder().setTime(1)
                .setEndPosition(new Vector2(200, 0)).setFunction(Function.revertedParabolic));
        // revertedParabolic turns the half-time ratio 0.5 into 0.75, so x is 0.75 × 200 = 150.
        animation.act(5000);
        assertEquals(150, element.getPosition().x, 0.001f);
        // bounce already reaches 1 at √6/3, about 0.816, and starts at 0.
        assertEquals(1, Function.bounce.f((float) Math.sqrt(6) / 3), 0.001f);
        assertEquals(0, Function.bounce.f(0), 0.001f);
    }

    @Test
    public void headStartListenerAndPlaybackControls() {
        final List<Animation> completed = new ArrayList<Animation>();
        // setTimeElapsed(0.5f) starts the animation half done, so act(0) alone puts the rotation
        // at 50 of 100.
        Animation animation = animate(new Animation.Builder().setTime(1).setTimeElapsed(0.5f)
                .setEndRotation(100)
                .setAnimationCompleteListener(new Animation.OnAnimationCompleteListener() {
                    @Override
                    public void animationCompleted(Animation animation) {
                        completed.add(animation);
                    }
                }));
        animation.act(0);
        assertEquals(50, element.getRotation(), 0.001f);

        // While the animation is paused, act does not advance it.
        animation.pause();
        animation.act(2500);
        assertEquals(50, element.getRotation(), 0.001f);
        animation.play();
        // The elapsed 0.5 plus another 0.5 completes the run, so the animation turns inactive and
        // the listener fires once.
        animation.act(5000);
        assertEquals(100, element.getRotation(), 0.001f);
        assertFalse(animation.isActive());
        assertEquals(1, completed.size());

        // replay resets the elapsed time to 0, not to the 0.5 head start, so a quarter step gives
        // 25.
        animation.replay();
        animation.act(2500);
        assertEquals(25, element.getRotation(), 0.001f);
        // stop also drops the elapsed time, so after play a half step gives 50 and the animation
        // is still active.
        animation.stop();
        animation.play();
        animation.act(5000);
        assertEquals(50, element.getRotation(), 0.001f);
        assertTrue(animation.isActive());
    }
}
