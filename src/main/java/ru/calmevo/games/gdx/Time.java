package ru.calmevo.games.gdx;

/**
 * Holds only a shared constant; final, with no other members.
 */
public final class Time {

    public static final int MULTIPLIER = 10000;

}
