package ru.calmevo.games.gdx;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.I18NBundle;

import org.junit.Assume;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;

import java.nio.IntBuffer;

/**
 * Test helper: one headless libGDX application with a Mockito GL20, so batches and textures build
 * without a display. Skips the test where the libGDX natives cannot load on this CPU.
 */
public final class HeadlessGdx {

    private static HeadlessApplication application;
    private static Throwable failure;

    public static void start() {
        if (application == null && failure == null) {
            try {
                application = new HeadlessApplication(new ApplicationAdapter() {});
            } catch (Throwable e) {
                failure = e;
            }
        }
        Assume.assumeNoException("libGDX natives do not load here", failure);
        GL20 gl = mock(GL20.class);
        Answer<Void> success = new Answer<Void>() {
            @Override
            public Void answer(InvocationOnMock invocation) {
                invocation.getArgument(2, IntBuffer.class).put(0, 1);
                return null;
            }
        };
        doAnswer(success).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(success).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        Gdx.gl = gl;
        Gdx.gl20 = gl;
    }

    /**
     * A bare game as ExtGame.create makes it, with an asset manager.
     */
    public static ExtGame game() {
        ExtGame game = new ExtGame() {
            @Override
            public I18NBundle getBundle(String lang) {
                return null;
            }
        };
        game.create();
        game.assetManager = new AssetManager();
        return game;
    }

    /**
     * Sets Gdx.graphics to a mock with this screen size and frame time in seconds.
     */
    public static Graphics screen(int width, int height, float deltaTime) {
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(width);
        when(graphics.getHeight()).thenReturn(height);
        when(graphics.getDeltaTime()).thenReturn(deltaTime);
        Gdx.graphics = graphics;
        return graphics;
    }
}
