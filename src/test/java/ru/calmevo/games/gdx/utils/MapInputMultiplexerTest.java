/*
 * Checks that MapInputMultiplexer keeps each key tied to its processors while the list is added to
 * at the front or at an index and trimmed by key, by object and by index.
 */
package ru.calmevo.games.gdx.utils;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * Processors kept under keys.
 */
public class MapInputMultiplexerTest {

    private final MapInputMultiplexer multiplexer = new MapInputMultiplexer();
    private final InputProcessor a1 = new InputAdapter(), a2 = new InputAdapter(), b = new InputAdapter(),
            c = new InputAdapter();

    /**
     * Copies the current processors into a List so they can be compared with plain lists.
     */
    private List<InputProcessor> processors() {
        return Arrays.asList(multiplexer.getProcessors().toArray(InputProcessor.class));
    }

    @Test
    public void keysFollowTheirProcessorsThroughEveryRemoval() {
        multiplexer.addProcessor("a", a1);
        multiplexer.addProcessor("b", b);
        multiplexer.addProcessor("a", a2);
        // Each keyed add goes to the front, and one key can hold several processors; removing a
        // key drops all of them.
        assertEquals(Arrays.asList(a2, b, a1), processors());
        multiplexer.removeKey("a");
        assertEquals(Arrays.asList(b), processors());

        multiplexer.addProcessor("a", a1);
        multiplexer.addProcessor(2, "c", c);
        multiplexer.removeProcessor(b);
        multiplexer.removeProcessor(0);
        multiplexer.addProcessor("b", b);
        // Trace: a1, b; then c at index 2; removing b and index 0 leaves c; b goes to the front.
        // Key c still finds c after these shifts.
        multiplexer.removeKey("c");
        assertEquals(Arrays.asList(b), processors());
    }
}
