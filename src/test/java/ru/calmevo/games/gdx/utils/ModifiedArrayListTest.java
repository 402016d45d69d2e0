/*
 * Checks that ModifiedArrayList hides changes made between lock and unlock, then applies them on
 * unlock in call order.
 */
package ru.calmevo.games.gdx.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

/**
 * Changes made while locked wait for unlock.
 */
public class ModifiedArrayListTest {

    @Test
    public void lockedChangesWaitForUnlock() {
        ModifiedArrayList<String> list = new ModifiedArrayList<String>();
        list.add("a");
        list.add("b");
        list.add("c");
        list.lock();
        list.add("d");
        list.remove("a");
        list.remove(0);
        list.add(0, "z");
        assertEquals(Arrays.asList("a", "b", "c"), list);
        list.unlock();
        // The queued steps replay on a, b, c: add d, remove a, remove index 0 (now b), insert z at
        // 0. This gives z, c, d.
        assertEquals(Arrays.asList("z", "c", "d"), list);
    }

    @Test
    public void unlockedChangesStayInTheShadowCopy() {
        ModifiedArrayList<String> copied = new ModifiedArrayList<String>(Arrays.asList("p", "q"));
        copied.lock();
        copied.add("r");
        copied.unlock();
        assertEquals(Arrays.asList("p", "q", "r"), copied);

        ModifiedArrayList<String> list = new ModifiedArrayList<String>();
        list.add("a");
        list.add("b");
        list.add("c");
        list.remove("b");
        list.remove(0);
        list.lock();
        list.add("x");
        list.unlock();
        // Removals made while unlocked take effect at once and survive the later lock and unlock,
        // leaving c, x rather than bringing back a or b.
        assertEquals(Arrays.asList("c", "x"), list);
    }
}
