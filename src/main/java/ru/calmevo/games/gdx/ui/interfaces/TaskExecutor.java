/*
 * An Active that runs a Task once its delay has passed. A Task is a Runnable with a cancellation
 * flag, which executors check before running it.
 */
package ru.calmevo.games.gdx.ui.interfaces;

public interface TaskExecutor extends Active
{
    abstract class Task implements Runnable
    {
        protected boolean isCancelled = false;

        public abstract void run();
        public void cancel() { isCancelled = true; }
        public boolean isCancelled() {return isCancelled; }
    }

    void setDelay(float delay);
    void setTask(Task task);
    void cancel();
}
