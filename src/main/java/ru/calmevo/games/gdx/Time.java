package ru.calmevo.games.gdx;

/**
 * Times and deltas are kept in units of 1/MULTIPLIER s, so MULTIPLIER units make a second.
 */
public final class Time {

    public static final int MULTIPLIER = 10000;

}
