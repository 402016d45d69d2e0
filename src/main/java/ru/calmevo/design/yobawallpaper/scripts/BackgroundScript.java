/*
 * Fills the window with a solid rectangle and 64 spinning images in 8 columns. Each image falls
 * from y 1040 to -300 and then starts over. onload loads the textures and copies a template image
 * for each falling image. It builds every animation from one shared builder whose listener replays
 * the finished animation. onshow does nothing.
 */
package ru.calmevo.design.yobawallpaper.scripts;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import ru.calmevo.games.gdx.Animation;
import ru.calmevo.games.gdx.FakeScreenScript;
import ru.calmevo.games.gdx.TexturePicker;
import ru.calmevo.games.gdx.ui.Image;
import ru.calmevo.games.gdx.ui.Rectangle;
import ru.calmevo.games.gdx.ui.WindowElement;
import ru.calmevo.games.gdx.ui.interfaces.PickableTexture;

public class BackgroundScript extends FakeScreenScript{

    @Override
    public void onshow() {

    }

    @Override
    public void onload() {


        // These are the textures the images pick from at random. The two arguments after the path
        // are the optimized flag and the step, in the same order as in FakeScreenScript.newImage.
        PickableTexture textures[] = {
                new TexturePicker.Pickable("peka-big.png", true, 2),
                new TexturePicker.Pickable("ehidniy.png", true, 2),
                new TexturePicker.Pickable("peka-hitry.png", true, 2),
                new TexturePicker.Pickable("nyan.png", true, 2)
        };

        for(PickableTexture texture : textures) {
            Image.load(game.getAssetManager(), texture);
        }

        // Template image, 240 by 240 and anchored bottom-left; each falling image starts as a copy
        // of it.
        final Image original = new Image(game.getAssetManager(), textures[0]);
        original.setAlignment(WindowElement.HorisontalAlignment.LEFT, WindowElement.VerticalAlignment.BOTTOM,
                WindowElement.HorisontalAlignment.LEFT, WindowElement.VerticalAlignment.BOTTOM);
        original.setSize(240, 240);


        // One builder serves all 64 animations. build copies the builder's state, so setter calls
        // later in the loop do not change animations already built. replay(true) rewinds to zero
        // but keeps the start values captured on the first play, so each image falls again from
        // the top.
        Animation.Builder originalAnimation = new Animation.Builder()
                .setEndRotation((float) (Math.random() * 1440))
                .setTime(24)
                .setAnimationCompleteListener(new Animation.OnAnimationCompleteListener() {

                    @Override
                    public void animationCompleted(Animation animation) {
                        animation.replay(true);

                    }
                });


        // The background: added first, so the images are drawn over it.
        Rectangle fillRect = newRectangle();
        fillRect.setSize(-1, -1);
        Color rectColor = new Color(0xffde37ec);
        fillRect.setColor(rectColor);
        window.addElement(fillRect);

        // 8 columns, each with 8 images falling one after another
        for (int i =0; i < 8; i++) {
            for (int ii =0; ii < 8; ii++) {
                Image yoba = new Image(original);
                yoba.setPickable(textures[new Random().nextInt(textures.length)]);
                yoba.setRotation((float) (Math.random() * 360 * 1.5));
                yoba.setSize(1 + (float)(Math.random() * 0.3));
                // Column x runs from -40 for i = 0 to 1080 for i = 7, in steps of 160. The image
                // falls 1340 units over each 24 s cycle.
                yoba.setPosition(i*160 - 40, 1040);
                // setTimeElapsed(3 * ii) gives a head start in 3 s steps; ii = 7 begins 21 s
                // into 24.
                Animation animation = originalAnimation
                        .setStartPosition(new Vector2(i*160 - 40, 1040))
                        .setEndPosition(new Vector2(i*160 - 40, -300))
                        .setTimeElapsed(3 * ii)
                        .setEndRotation((float) (Math.random() * 1440))
                        .build();

                window.addElement(yoba);
                window.animate(yoba, animation);
            }
        }

    }

}
