/*
 * Tests ExtGame's render loop, how BatchScreenContainer orders screens and input processors,
 * message routing, and the ScriptedScreen hooks and loaders. Each test uses the headless GL with a
 * 480 by 320 screen. Frame time reaches screens at 10000 units per second, capped at 666. A
 * screen's accessor can change, pop or message the screens of the container that holds it.
 */
package ru.calmevo.games.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.junit.Before;
import org.junit.Test;
import org.mockito.InOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.calmevo.games.gdx.ext.IScreen;
import ru.calmevo.games.gdx.ext.MessageReceiver;

/**
 * The game loop, the screen container, messages and scripted screens.
 */
public class ScreensTest {

    /**
     * This script records each hook as a string, so tests can check which hooks ran and in what
     * order. The list is synchronized because the script of an asynchronously loaded screen may
     * write to it while the test reads it.
     */
    public static class RecordingScript extends ScreenScript {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        Object sender;

        @Override
        public void onload() {
            calls.add("onload");
        }

        @Override
        public void onshow() {
            calls.add("onshow");
        }

        @Override
        public void onresize() {
            calls.add("onresize");
        }

        @Override
        public void act() {
            calls.add("act");
        }

        @Override
        public void receiveMessage(Object sender, Object message) {
            this.sender = sender;
            calls.add("message " + message);
        }
    }

    /**
     * This container is also a MessageReceiver, which lets the test show that a broadcast reaches
     * the container itself.
     */
    static class ReceivingContainer extends ScreenContainer implements MessageReceiver {
        final List<Object> messages = new ArrayList<Object>();

        @Override
        public void receiveMessage(Object sender, Object message) {
            messages.add(message);
        }
    }

    private ExtGame game;
    private BatchScreenContainer container;

    /**
     * The container is built on the game but is not its screen; tests that need the game loop set
     * it themselves.
     */
    @Before
    public void setUp() {
        HeadlessGdx.start();
        HeadlessGdx.screen(480, 320, 0.05f);
        game = HeadlessGdx.game();
        container = new BatchScreenContainer(game);
    }

    private ScriptedScreen newScreen() {
        return new ScriptedScreen(game, new RecordingScript());
    }

    /**
     * The recording script is reached through the screen's script field, so this works only for
     * screens made by newScreen.
     */
    private static List<String> calls(ScriptedScreen screen) {
        return ((RecordingScript) screen.script).calls;
    }

    private List<Screen> screens() {
        return Arrays.asList(container.screens.toArray());
    }

    private List<InputProcessor> processors() {
        return Arrays.asList(container.getInputMultiplexer().getProcessors().toArray(InputProcessor.class));
    }

    @Test
    public void renderPassesCappedDeltaInsideTheBatchItBegins() {
        SpriteBatch batch = mock(SpriteBatch.class);
        game.batch = batch;
        Screen inner = mock(Screen.class);
        container.addScreen(inner, 0);
        game.render();
        // The container is not yet the game's screen, so game.render does not pass the 0.05 s
        // frame, 500 units, to inner.
        verify(inner, never()).render(500f);

        game.setScreen(container);
        HeadlessGdx.screen(480, 320, 0.0123f);
        // A frame of 0.0123 s arrives as 123 units.
        game.render();
        HeadlessGdx.screen(480, 320, 0.5f);
        // A frame of 0.5 s would give 5000 units, but it arrives capped at 666.
        game.render();
        // Each frame clears the screen, begins the batch, renders the screens and ends the batch,
        // in that order.
        InOrder order = inOrder(Gdx.gl, batch, inner);
        order.verify(Gdx.gl).glClear(GL20.GL_COLOR_BUFFER_BIT);
        order.verify(batch).begin();
        order.verify(inner).render(123f);
        order.verify(batch).end();
        order.verify(inner).render(666f);

        // When the batch is already drawing, container.render renders inside it with no begin or
        // end of its own, so both counts stay at the two game frames.
        when(batch.isDrawing()).thenReturn(true);
        container.render(1);
        verify(inner).render(1f);
        verify(batch, times(2)).begin();
        verify(batch, times(2)).end();
    }

    @Test
    public void screensComeAndGoWithTheirInputProcessors() {
        // The size is set before any screen is added, yet later screens still get it: c's window
        // is 800 units wide on the 480 by 320 screen.
        container.resize(480, 320);
        ScriptedScreen a = newScreen(), b = newScreen(), c = newScreen(), d = newScreen();
        container.addScreen(a, 0);
        container.pushScreen(b);
        container.addScreen(c, 0);
        // addScreen with index 0 inserts at the front and pushScreen appends, so the list goes
        // from a, to a b, to c a b.
        assertEquals(Arrays.<Screen>asList(c, a, b), screens());
        assertEquals(800, c.getWindow().getWidth(), 0.01f);
        // The multiplexer holds c, b, a, which differs from the screen order c, a, b.
        assertEquals(Arrays.<InputProcessor>asList(c.getWindow(), b.getWindow(), a.getWindow()), processors());

        // popScreen removes the last pushed screen and returns it.
        assertSame(b, container.popScreen());
        container.removeScreen(c);
        // changeScreen through a's accessor puts d where a was; with b and c gone, only d is left
        // and its window is the only input processor.
        a.getAccessor().changeScreen(d);
        assertEquals(Arrays.<Screen>asList(d), screens());
        assertEquals(Arrays.<InputProcessor>asList(d.getWindow()), processors());
        // Popping d through its own accessor empties both lists.
        d.getAccessor().popScreen();
        assertEquals(0, screens().size());
        assertEquals(0, processors().size());
    }

    @Test
    public void lifecycleCallsReachEveryScreenInOrder() {
        Screen first = mock(Screen.class);
        IScreen second = mock(IScreen.class);
        container.addScreen(first, 0);
        container.pushScreen(second);
        container.resize(10, 20);
        container.render(5);
        container.pause();
        container.resume();
        container.hide();
        container.init();
        container.generateTextures();
        container.dispose();
        InOrder order = inOrder(first, second);
        order.verify(first).resize(10, 20);
        order.verify(second).resize(10, 20);
        order.verify(first).render(5);
        order.verify(second).render(5);
        order.verify(first).pause();
        order.verify(second).pause();
        order.verify(first).resume();
        order.verify(second).resume();
        order.verify(first).hide();
        order.verify(second).hide();
        // init and generateTextures reach only the IScreen, since a plain Screen has no such
        // methods.
        order.verify(second).init();
        order.verify(second).generateTextures();
        order.verify(first).dispose();
        order.verify(second).dispose();
    }

    @Test
    public void messagesReachContainerScreensReceiversAndScripts() {
        ReceivingContainer box = new ReceivingContainer();
        ScriptedScreen a = newScreen(), b = newScreen();
        box.addScreen(a, 0);
        box.pushScreen(b);
        MessageReceiver receiver = mock(MessageReceiver.class);
        box.addReceiver(receiver);

        // A broadcast from a reaches the container itself, every screen's script including a's
        // own, and each added receiver with a as sender.
        a.getAccessor().broadcast("hi");
        assertEquals(Arrays.<Object>asList("hi"), box.messages);
        assertTrue(calls(a).contains("message hi"));
        assertTrue(calls(b).contains("message hi"));
        verify(receiver).receiveMessage(a, "hi");

        // sendMessage reaches only the target's script, with a as sender; a target that is not a
        // receiver passes without error.
        a.getAccessor().sendMessage(b, "to b");
        a.getAccessor().sendMessage("no receiver", "to nobody");
        assertTrue(calls(b).contains("message to b"));
        assertSame(a, ((RecordingScript) b.script).sender);
        assertFalse(calls(a).contains("message to b"));
    }

    @Test
    public void scriptHooksFollowTheScreen() {
        ScriptedScreen screen = newScreen();
        // init alone runs onload and marks the screen ready; the other hooks wait for the
        // container.
        screen.init();
        assertTrue(screen.isScreenReady());
        container.addScreen(screen, 0);
        // The first render in the container runs onshow, onresize and act, in that order.
        container.render(5);
        assertEquals(Arrays.asList("onload", "onshow", "onresize", "act"), calls(screen));
    }

    @Test
    public void loadedScreensArePushedAndSwappedThroughTheAccessor() throws InterruptedException {
        ScriptedScreen host = newScreen();
        container.addScreen(host, 0);
        // With false the screen loads synchronously, so it is ready on return and only onload has
        // run.
        ScriptedScreen sync = host.loadScreen(RecordingScript.class, false);
        assertTrue(sync.isScreenReady());
        assertEquals(Arrays.asList("onload"), calls(sync));

        // The default load runs in the background, so the loop polls for up to 5 s.
        ScriptedScreen async = host.loadScreen(RecordingScript.class);
        long end = System.currentTimeMillis() + 5000;
        while (!async.isScreenReady() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertEquals(Arrays.asList("onload"), calls(async));
        // For FakeScreenScript the loader returns null.
        assertNull(host.loadScreen(FakeScreenScript.class, false));

        host.pushScreen(sync);
        // setScreen through host puts async in host's place, ahead of the pushed sync.
        host.setScreen(async);
        assertEquals(Arrays.<Screen>asList(async, sync), screens());
    }
}
