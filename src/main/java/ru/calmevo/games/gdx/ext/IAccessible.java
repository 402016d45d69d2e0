/*
 * Declares how an object is given, and later reads back, its game accessor.
 */
package ru.calmevo.games.gdx.ext;

public interface IAccessible {

    void setAccessor(IGameInterface game);
    IGameInterface getAccessor();

}
