/*
 * An ArrayList that can be frozen while it is being iterated, with changes made during the freeze
 * applied when it is unfrozen. A mirror list, modifiedArray, receives every add and remove. The
 * outer list is changed only while unlocked. Callers must pair lock() with unlock(): lock clears
 * the change flag, and unlock replaces the outer contents with the mirror only if a change was
 * recorded. Methods not overridden here, such as clear and set, change only the outer list and
 * leave the mirror stale.
 */
package ru.calmevo.games.gdx.utils;

import java.util.ArrayList;
import java.util.Collection;

public class ModifiedArrayList<T> extends ArrayList<T>
{
    protected static final int INITIAL_CAPACITY = 10;

    protected ArrayList<T> modifiedArray;
    protected boolean isLocked = false;
    protected boolean wasModified = false;

    public ModifiedArrayList()
    {
        this(INITIAL_CAPACITY);
    }

    public ModifiedArrayList(int initialCapacity)
    {
        super(initialCapacity);
        initLists(initialCapacity);
    }

    public ModifiedArrayList(Collection<? extends T> c)
    {
        super(c);
        initLists(INITIAL_CAPACITY);
        // The mirror starts with the same elements, so both lists agree before any lock.
        modifiedArray.addAll(c);
    }

    protected void initLists(int initialCapacity)
    {
        modifiedArray = new ArrayList<T>(initialCapacity);
    }

    public void lock()
    {
        isLocked = true;
        wasModified = false;
    }

    public void unlock()
    {
        isLocked = false;
        if(wasModified)
        {
            // clear() and addAll() are not overridden, so this rewrites only the outer list from
            // the mirror. For example, locked on [a,b], add(c) then remove(a) gives the mirror
            // [b,c], and after unlock the list is [b,c].
            clear();
            addAll(modifiedArray);
        }
    }



    // Overriden methods

    @Override
    public boolean add(T t)
    {
        if(!isLocked)
            super.add(t);
        else
            wasModified = true;
        // The mirror always receives the element, locked or not, which keeps it equal to the outer
        // list while unlocked.
        return modifiedArray.add(t);
    }

    @Override
    public void add(int index, T element)
    {
        if(!isLocked)
            super.add(index, element);
        else
            wasModified = true;
        modifiedArray.add(index, element);
    }

    @Override
    public T remove(int index)
    {
        if(!isLocked)
            modifiedArray.remove(index);
        // While locked, the assignment expression is true, so the element is taken from the mirror
        // and the outer list is left unchanged until unlock.
        return !isLocked ? super.remove(index) : ((wasModified = true) ? modifiedArray.remove(index) : null);
    }

    @Override
    public boolean remove(Object o)
    {
        boolean remove;
        if(!isLocked)
        {
            remove = super.remove(o);
            modifiedArray.remove(o);
        }
        else
        {
            System.out.println("suka yaebal");
            wasModified = true;
            remove = modifiedArray.remove(o);
        }
        return remove;
    }
}
