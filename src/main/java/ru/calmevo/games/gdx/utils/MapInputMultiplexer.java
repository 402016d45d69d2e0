/*
 * An input multiplexer that tags each processor with a key, so that a group of processors can
 * later be removed together by key. The keys array is kept parallel to the inherited processors
 * array: each processor shares its index with its key. The keyed overloads insert into both arrays
 * and the removal methods remove from both. The deprecated unkeyed overloads add a processor with
 * no key entry, so the index pairing holds only for processors added through the keyed overloads.
 */
package ru.calmevo.games.gdx.utils;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;

public class MapInputMultiplexer extends InputMultiplexer
{
    /**
     * Keys are compared by identity (indexOf with true), not by equals.
     */
    protected Array<Object> keys = new Array<Object>(4);

    public void addProcessor(int index, Object key, InputProcessor processor)
    {
        super.addProcessor(index, processor);
        keys.insert(index, key);
    }

    public void addProcessor(Object key, InputProcessor processor)
    {
        // Inserting at 0 puts the newest processor first, so it sees events before the older ones.
        addProcessor(0, key, processor);
    }

    @Override
    public void removeProcessor (int index)
    {
        super.removeProcessor(index);
        keys.removeIndex(index);
    }

    @Override
    public void removeProcessor (InputProcessor processor)
    {
        // The index is taken before the processor is removed, because afterwards it can no longer
        // be found. It is -1 when the processor is absent, in which case no key is removed.
        int index = getProcessors().indexOf(processor, true);
        super.removeProcessor(processor);
        if(index != -1)
            keys.removeIndex(index);
    }

    public void removeKey(Object key)
    {
        // Repeats until no match is left, so every processor registered under the key is removed,
        // not only the first. Removing by index directly from getProcessors() keeps both arrays
        // shifting in step.
        while(true)
        {
            int index = keys.indexOf(key, true);
            if(index == -1)
                break;
            keys.removeIndex(index);
            getProcessors().removeIndex(index);
        }
    }

    @Deprecated
    @Override
    public void addProcessor (int index, InputProcessor processor) {
        super.addProcessor(index, processor);
    }

    @Deprecated
    @Override
    public void addProcessor (InputProcessor processor) {
        super.addProcessor(processor);
    }

    @Deprecated
    @Override
    public void setProcessors (Array<InputProcessor> processors) {
        super.setProcessors(processors);
    }
}
