/*
 * Holds an ordered list of Screens and passes each lifecycle call (resize, render, show, pause,
 * resume, hide, dispose, and, for IScreen members only, init and generateTextures) to every
 * non-null entry in list order. Screens join through addScreen or pushScreen, which give each
 * IAccessible screen its own ScreenAccessor so it can push, pop or swap itself and send messages.
 * Input processors are kept per screen in a MapInputMultiplexer and dropped when their screen is
 * removed. Every loop uses SnapshotArray begin/end, so a callback may add or remove screens
 * without breaking the loop in progress.
 */
package ru.calmevo.games.gdx;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.SnapshotArray;

import ru.calmevo.games.gdx.ext.IAccessible;
import ru.calmevo.games.gdx.ext.IGameInterface;
import ru.calmevo.games.gdx.ext.IScreen;
import ru.calmevo.games.gdx.ext.MessageReceiver;
import ru.calmevo.games.gdx.utils.MapInputMultiplexer;

public class ScreenContainer implements IScreen {

    /**
     * List order is call order: index 0 is rendered first and the last pushed screen is rendered
     * last.
     */
    protected SnapshotArray<Screen> screens = new SnapshotArray<Screen>(Screen.class);
    protected SnapshotArray<MessageReceiver> receivers = new SnapshotArray<MessageReceiver>(MessageReceiver.class);
    /**
     * The container's own accessor, bound to the container itself as its screen.
     */
    protected ScreenAccessor accessor = new ScreenAccessor(this, this);

    /**
     * Last size passed to resize, reused for each newly added screen; both stay 0 until the first
     * resize.
     */
    protected int viewportWidth;
    protected int viewportHeight;

    protected MapInputMultiplexer inputMultiplexer = new MapInputMultiplexer();

    public void addInputProcessor(Screen screen, InputProcessor inputProcessor) {
        inputMultiplexer.addProcessor(screen, inputProcessor);
    }

    @Override
    public void resize(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
        // begin() hands back a snapshot, so screens added or removed during these calls only show
        // up on the next pass; every begin() must be paired with end() to release the snapshot.
        for(Screen current: screens.begin()) {
            if(current != null) {
                current.resize(width, height);
            }
        }
        screens.end();
    }

    @Override
    public void render(float delta) {
        for(Screen current: screens.begin()) {
            if(current != null) {
                current.render(delta);
            }
        }
        screens.end();
    }

    @Override
    public void resume() {
        for(Screen current: screens.begin()) {
            if(current != null) {
                current.resume();
            }
        }
        screens.end();
    }

    @Override
    public void show() {
        for(Screen current: screens.begin()) {
            if(current != null) {
                current.show();
            }
        }
        screens.end();
    }

    @Override
    public void pause() {
        for(Screen current: screens.begin()) {
            if(current != null) {
                current.pause();
            }
        }
        screens.end();
    }

    @Override
    public void hide() {
        for(Screen current: screens.begin()) {
            if(current != null) {
                current.hide();
            }
        }
        screens.end();
    }

    @Override
    public void init() {
        for(Screen current: screens.begin()) {
            // Only IScreen members have init; plain Screens are skipped.
            if(current != null && current instanceof IScreen) {
                ((IScreen) current).init();
            }
        }
        screens.end();
    }

    @Override
    public void generateTextures() {
        for(Screen current: screens.begin()) {
            if(current != null && current instanceof IScreen) {
                ((IScreen) current).generateTextures();
            }
        }
        screens.end();
    }

    @Override
    public void dispose() {
        for(Screen current: screens.begin()) {
            if(current != null) {
                current.dispose();
            }
        }
        screens.end();
    }

    public void pushScreen(Screen screen) {
        // Inserting at index size appends, so the pushed screen becomes the last one called in
        // every loop.
        addScreen(screen, screens.size);
    }

    public Screen popScreen() {
        // On an empty container the index is -1 and the lookup throws.
        return removeScreen(screens.size - 1);
    }

    public Screen removeScreen(Screen screen) {
        // Matches by identity and removes only the first match; the screen is neither hidden nor
        // disposed here. A screen that was never added still has its input key cleared and is
        // returned.
        screens.removeValue(screen, true);
        inputMultiplexer.removeKey(screen);
        return screen;
    }

    public Screen removeScreen(int position) {
        return removeScreen(screens.get(position));
    }

    public void removeAllScreens() {
        // Removing inside the loop works because the loop walks the snapshot, not the live array.
        for(Screen current: screens.begin()) {
            if(current != null) {
                removeScreen(current);
            }
        }
        screens.end();
    }

    public void addScreen(Screen screen, int position) {
        // Each IAccessible screen gets an accessor bound to itself, so its popScreen and
        // changeScreen act on that screen and not on the last one.
        if(screen instanceof IAccessible) {
            ScreenAccessor currentAccessor = new ScreenAccessor(this, screen);
            ((IAccessible) screen).setAccessor(currentAccessor);
        }
        // show and resize run before insertion, so the screen already has the current size when
        // this container first renders it.
        screen.show();
        screen.resize(viewportWidth, viewportHeight);
        screens.insert(position, screen);
    }

    public void addReceiver(MessageReceiver receiver) {
        receivers.add(receiver);
    }

    public InputMultiplexer getInputMultiplexer() {
        return inputMultiplexer;
    }

    protected void changeScreen(Screen oldScreen, Screen newScreen) {
        // Found by identity. Example: with [A, B, C], changeScreen(B, D) removes B to give [A, C],
        // then inserts D at 1 to give [A, D, C].
        int index = screens.indexOf(oldScreen, true);
        removeScreen(index);
        addScreen(newScreen, index);
    }

    /**
     * A non-static inner class, so broadcast reads the enclosing container's screens and receivers
     * while the other calls go through the container field.
     */
    public class ScreenAccessor implements IGameInterface {

        protected Screen screen;
        protected ScreenContainer container;

        public ScreenAccessor(ScreenContainer container, Screen screen) {
            this.container = container;
            this.screen = screen;
        }

        @Override
        public void addInputProcessor(InputProcessor inputProcessor) {
            container.addInputProcessor(screen, inputProcessor);
        }

        @Override
        public void pushScreen(Screen screen) {
            container.pushScreen(screen);
        }

        @Override
        public void popScreen() {
            // Removes the bound screen wherever it sits, not necessarily the last one.
            container.removeScreen(screen);
        }

        @Override
        public void changeScreen(Screen screen) {
            container.changeScreen(this.screen, screen);
        }

        @Override
        public void broadcast(Object message) {
            // Delivery order is the container if it is a receiver, then every screen that is a
            // receiver, then every registered receiver. The sender is always the bound screen, so
            // a screen that is also a receiver gets its own broadcast.
            if(container instanceof MessageReceiver) {
                MessageReceiver mr = (MessageReceiver) container;
                mr.receiveMessage(screen, message);
            }
            for(Screen current: screens.begin()) {
                if(current != null && current instanceof MessageReceiver) {
                    MessageReceiver mr = (MessageReceiver) current;
                    mr.receiveMessage(screen, message);
                }
            }
            screens.end();
            for(MessageReceiver receiver: receivers.begin()) {
                if(receiver != null) {
                    receiver.receiveMessage(screen, message);
                }
            }
            receivers.end();
        }

        @Override
        public void sendMessage(Object receiver, Object message) {
            // Targets that are not a MessageReceiver are ignored without any error.
            if(receiver instanceof MessageReceiver) {
                MessageReceiver mr = (MessageReceiver) receiver;
                mr.receiveMessage(screen, message);
            }
        }

    }
}
