/*
 * Runs a task once its accumulated time reaches a delay, then cancels the task and flags itself as
 * no longer needed, so a TaskExecutingManager removes it on its next pass. It is Pool.Poolable:
 * reset clears the task, the elapsed time, the delay and the flag, so the object can be handed out
 * again.
 */
package ru.calmevo.games.gdx.utils;

import com.badlogic.gdx.utils.Pool;

import ru.calmevo.games.gdx.Time;
import ru.calmevo.games.gdx.ui.interfaces.TaskExecutor;

public class SingleTaskExecutor implements TaskExecutor, Pool.Poolable
{
    protected Task task;
    /**
     * Scaled by Time.MULTIPLIER and truncated to an int in setDelay, then compared with the raw
     * accumulated delta.
     */
    protected int delay = 0;
    protected float timeElapsed = 0f;
    protected boolean isNoLongerNeeded = false;
    protected boolean isUsingMultiplier = false;

    public SingleTaskExecutor(Task task, float delay, boolean isUsingMultiplier)
    {
        this.isUsingMultiplier = isUsingMultiplier;
        // The task is set before the delay; a null task makes act do nothing.
        setTask(task);
        setDelay(delay);
    }
    public SingleTaskExecutor(Task task, float delay)
    {
        this(task, delay, false);
    }

    @Override
    public void setDelay (float delay) {
        this.delay = (int) (Time.MULTIPLIER * delay);
    }

    @Override
    public void setTask(Task task) {
        this.task = task;
    }

    @Override
    public void act(float delta)
    {
        if(task != null && !task.isCancelled())
        {
            timeElapsed += delta;
            if (timeElapsed >= delay)
            {
                task.run();
                System.out.println("Хули тк?");
                // Cancelling the task as well as the executor prevents a second run, even if act
                // is called again before the manager removes this executor.
                task.cancel();
                cancel();
            }
        }
    }

    @Override
    public boolean isNoLongerNeeded() {
        return isNoLongerNeeded;
    }

    @Override
    public void cancel() {
        isNoLongerNeeded = true;
    }

    @Override
    public void reset() {
        task = null;
        timeElapsed = 0f;
        delay = 0;
        isNoLongerNeeded = false;
    }

    @Override
    public boolean isActive() {
        // Always true, so a manager steps it every frame until it is cancelled.
        return true;
    }

    @Override
    public boolean isUsingMultiplier() {
        return isUsingMultiplier;
    }
}
