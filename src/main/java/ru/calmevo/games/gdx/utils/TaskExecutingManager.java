/*
 * Holds a list of Active objects and steps each one per frame. Entries that report they are no
 * longer needed are removed during the same pass instead of being stepped. The SnapshotArray lets
 * removeActivity change the list while it is being iterated: begin() hands out a snapshot and
 * end() releases it, so every begin must be matched by an end. The manager is itself Active, never
 * finishes and is always active, so managers can be nested.
 */
package ru.calmevo.games.gdx.utils;

import com.badlogic.gdx.utils.SnapshotArray;

import ru.calmevo.games.gdx.ui.interfaces.Active;

public class TaskExecutingManager implements Active
{
    protected SnapshotArray<Active> activities = new SnapshotArray<Active>(Active.class);

    @Override
    public void act (float delta)
    {
        // The array from begin() can be longer than the element count, with null slots, so nulls
        // are skipped.
        for(Active activity : activities.begin())
            if(activity != null)
            {
                if (activity.isNoLongerNeeded())
                    removeActivity(activity);
                else if (activity.isActive())
                    activity.act(delta);
            }
        activities.end();
    }

    public void act(float delta, float multiplier)
    {
        for(Active activity : activities.begin())
            if(activity != null)
            {
                if (activity.isNoLongerNeeded())
                    removeActivity(activity);
                else if (activity.isActive())
                    if (activity.isUsingMultiplier())
                        activity.act(delta * multiplier);
                    else
                        activity.act(delta);
            }
        activities.end();
    }

    public void addActivity(Active activity)
    {
        // Duplicates are accepted, so one activity added twice is stepped twice per pass.
        if (activity != null)
            activities.add(activity);
        else
            throw new IllegalArgumentException("An activity cannot be null.");
    }

    public void removeActivity(Active activity)
    {
        // Matches by identity and removes only the first occurrence.
        activities.removeValue(activity, true);
    }

    public SnapshotArray<Active> getArray()
    {
        // Returns the live array, not a copy, so changes made through it affect the next pass.
        return activities;
    }

    @Override
    public boolean isNoLongerNeeded() {
        return false;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean isUsingMultiplier() {
        return false;
    }


}
