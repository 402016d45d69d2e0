/*
 * Receives platform messages and ignores each one; the class holds no state.
 */
package ru.calmevo.design.yobawallpaper;

import ru.calmevo.games.gdx.ext.MessageReceiver;

public class PlatformDependedCode implements MessageReceiver{

    public PlatformDependedCode() {}

    @Override
    public void receiveMessage(Object sender, Object message) {
    }

}
