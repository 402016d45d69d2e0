/*
 * Starts the wallpaper on the desktop: an LWJGL application runs the game, which is built with its
 * platform code.
 */
package ru.calmevo.design.yobawallpaper.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import ru.calmevo.design.yobawallpaper.PerekatRageGame;
import ru.calmevo.design.yobawallpaper.PlatformDependedCode;

/**
 * Desktop start: runs the wallpaper in a window.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        // No command-line argument is used, and the window configuration keeps all its defaults.
        new LwjglApplication(new PerekatRageGame(new PlatformDependedCode()), new LwjglApplicationConfiguration());
    }

}
