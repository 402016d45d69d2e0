/*
 * A task executor that runs its task repeatedly, starting once the delay has passed and then once
 * every interval. Delay and interval are stored as ints scaled by Time.MULTIPLIER, and each is
 * compared directly with the accumulated delta, so delta must be in those units. An interval of 0
 * means the task runs on every act call after the delay. A cancelled task makes the executor flag
 * itself as no longer needed, so a managing list can drop it.
 */
package ru.calmevo.games.gdx.utils;

import ru.calmevo.games.gdx.Time;
import ru.calmevo.games.gdx.ui.interfaces.TaskExecutor;

public class RepeatingTaskExecutor extends SingleTaskExecutor
{
    protected int interval;
    /**
     * Counts runs since the delay ended. The next run is due when the elapsed time past the delay
     * reaches interval times this count.
     */
    protected long timesExecuted;

    public RepeatingTaskExecutor(TaskExecutor.Task task, float interval)
    {
        super(task, 0f);
        setInterval(interval);
    }

    public RepeatingTaskExecutor(TaskExecutor.Task task, float interval, float delay)
    {
        super(task, delay);
        setInterval(interval);
    }

    public RepeatingTaskExecutor(TaskExecutor.Task task, float interval, boolean isUsingMultiplier)
    {
        super(task, 0f, isUsingMultiplier);
        setInterval(interval);
    }

    public RepeatingTaskExecutor(TaskExecutor.Task task, float interval, float delay, boolean isUsingMultiplier)
    {
        super(task, delay, isUsingMultiplier);
        setInterval(interval);
    }

    @Override
    public void act(float delta)
    {
        if(task != null)
        {
            if (task.isCancelled())
                cancel();
            else
            {
                timeElapsed += delta;
                if (timeElapsed >= delay)
                {
                    // At most one run happens per act call, even when several intervals have
                    // passed. With delay 0 and interval 100, an act reaching 250 runs once (0 is
                    // due), and an act reaching 260 runs again (100 is due), so missed runs are
                    // caught up one per frame.
                    if (interval != 0)
                    {
                        // With interval 0.25, stored as 2500, the first run happens at the delay,
                        // and the next 2500 units after it.
                        if ((timeElapsed - delay - (interval * timesExecuted)) >= 0)
                        {
                            timesExecuted++;
                            task.run();
                        }
                    }
                    else
                        task.run();
                }
            }
        }
    }

    public void setInterval(float interval)
    {
        // The cast truncates: any fraction left after scaling is dropped.
        this.interval = (int) (Time.MULTIPLIER * interval);
    }

    @Override
    public void reset()
    {
        super.reset();
        // Interval is cleared as well, so a pooled instance must have setInterval called again
        // before reuse. isUsingMultiplier is not reset.
        interval = 0;
        timesExecuted = 0;
    }
}
