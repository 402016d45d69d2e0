/*
 * Runs task executors through a Window's act loop and its TaskExecutingManager, logging the
 * simulated time of each task run. act adds delta to the shared now before each window.act call,
 * so runs records the total elapsed time when a task fired.
 */
package ru.calmevo.games.gdx.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.calmevo.games.gdx.ui.Window;
import ru.calmevo.games.gdx.ui.interfaces.TaskExecutor;

/**
 * Task executors run by a window's TaskExecutingManager.
 */
public class TaskExecutorsTest {

    /**
     * Built without a batch because these tests only call act and read the manager.
     */
    private final Window window = new Window(null);
    private final List<Float> runs = new ArrayList<Float>();
    private float now = 0;

    private TaskExecutor.Task task() {
        return new TaskExecutor.Task() {
            @Override
            public void run() {
                runs.add(now);
            }
        };
    }

    private void act(int frames, float delta) {
        for (int i = 0; i < frames; i++) {
            now += delta;
            window.act(delta);
        }
    }

    @Test
    public void singleRunsOnceAfterItsDelayAndIsDropped() {
        window.activate(new SingleTaskExecutor(task(), 1f));
        // A 1f delay is reached on the fourth 2500 step, at 10000, and the executor is then gone
        // from the manager.
        act(6, 2500);
        assertEquals(Arrays.asList(10000f), runs);
        assertEquals(0, window.getManager().getArray().size);
    }

    @Test
    public void repeatingRunsAtItsDelayThenEachIntervalUntilCancelled() {
        TaskExecutor.Task task = task();
        window.activate(new RepeatingTaskExecutor(task, 0.25f, 1f));
        act(6, 2500);
        // The first run comes at the 1f delay (10000), then one every 2500 for the 0.25f interval.
        assertEquals(Arrays.asList(10000f, 12500f, 15000f), runs);
        task.cancel();
        act(2, 2500);
        assertEquals(3, runs.size());
        assertEquals(0, window.getManager().getArray().size);

        runs.clear();
        now = 0;
        window.activate(new RepeatingTaskExecutor(task(), 0.25f, 1f));
        // With 166 steps, runs land on the first frames past 10000, 12500 and 15000 (steps 61, 76
        // and 91). The schedule stays tied to the delay point, so lateness does not add up.
        act(100, 166);
        assertEquals(Arrays.asList(10126f, 12616f, 15106f), runs);
    }

    @Test
    public void resetReadiesAPooledExecutor() {
        SingleTaskExecutor executor = new SingleTaskExecutor(task(), 0f);
        window.activate(executor);
        act(2, 100);
        executor.reset();
        executor.setTask(task());
        executor.setDelay(0.5f);
        window.activate(executor);
        act(60, 100);
        // The zero delay runs at 100. After reset, a 0.5f delay and reactivation at 200, the new
        // task fires 5000 later, at 5200.
        assertEquals(Arrays.asList(100f, 5200f), runs);
    }

    @Test
    public void multiplierScalesOnlyItsUsers() {
        TaskExecutingManager manager = window.getManager();
        manager.addActivity(new SingleTaskExecutor(task(), 1f, true));
        manager.addActivity(new SingleTaskExecutor(task(), 1f, false));
        // The second argument scales elapsed time only for the executor built with true, which
        // reaches its delay on this call; the finished executor stays in the array until a later
        // act.
        manager.act(5000, 2);
        assertEquals(1, runs.size());
        assertEquals(2, manager.getArray().size);
        manager.act(5000, 2);
        manager.act(0, 2);
        assertEquals(2, runs.size());
        assertEquals(0, manager.getArray().size);
    }
}
