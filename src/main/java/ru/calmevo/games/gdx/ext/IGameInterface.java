/*
 * Declares game-level calls for adding input processors, pushing, popping or changing screens, and
 * sending or broadcasting messages.
 */
package ru.calmevo.games.gdx.ext;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

public interface IGameInterface {

    void addInputProcessor(InputProcessor messageHandler);
    void pushScreen(Screen screen);
    void popScreen();
    void changeScreen(Screen screen);
    void sendMessage(Object scrName, Object message);
    void broadcast(Object message);
    
}
