/*
 * Declares a callback that receives a message together with its sender.
 */
package ru.calmevo.games.gdx.ext;

public interface MessageReceiver {

    void receiveMessage(Object sender, Object message);

}
