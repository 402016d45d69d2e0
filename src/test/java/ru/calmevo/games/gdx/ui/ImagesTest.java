/*
 * Tests Image loading through an AssetManager, masks on copied images, Rectangle fills, and the
 * FakeScreenScript helpers that make labels, images and rectangles. A real AssetManager loads
 * textures while a mocked Batch records the draw calls. On the 480-wide screen a step of 2 picks
 * res800. An image whose texture is still queued has no region until a draw finds the texture
 * loaded.
 */
package ru.calmevo.games.gdx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import org.junit.Before;
import org.junit.Test;

import ru.calmevo.games.gdx.ExtGame;
import ru.calmevo.games.gdx.FakeScreenScript;
import ru.calmevo.games.gdx.HeadlessGdx;
import ru.calmevo.games.gdx.ScriptedScreen;
import ru.calmevo.games.gdx.TexturePicker;
import ru.calmevo.games.gdx.ui.interfaces.PickableTexture;

/**
 * Images, rectangles and the script helpers that make them.
 */
public class ImagesTest {

    /**
     * onload builds one of each helper element, and the image uses a step of 2.
     */
    public static class HelperScript extends FakeScreenScript {
        Label label;
        Image image;
        Rectangle rectangle;

        @Override
        public void onload() {
            label = newLabel();
            image = newImage("nyan.png", 2);
            rectangle = newRectangle();
        }

        @Override
        public void onshow() {
        }
    }

    private final Batch batch = mock(Batch.class);
    private Window window;
    private AssetManager manager;

    @Before
    public void setUp() {
        HeadlessGdx.start();
        HeadlessGdx.screen(480, 320, 0.05f);
        window = new Window(batch);
        window.resize(800, 480);
        manager = new AssetManager();
    }

    /**
     * Draws repeatedly for up to 5 s, because an image without a region takes its texture during a
     * draw once loading ends.
     */
    private void drawUntilLoaded(Image image) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (image.region == null && System.currentTimeMillis() < end) {
            image.draw(batch, 1);
            Thread.sleep(1);
        }
    }

    @Test
    public void pickedTexturesAreQueuedAndPickedUpOnceLoaded() throws InterruptedException {
        PickableTexture pickable = new TexturePicker.Pickable("peka-big.png", true, 2);
        // load only queues the res800 texture; nothing is loaded yet.
        Image.load(manager, pickable);
        assertEquals(1, manager.getQueuedAssets());
        Image image = new Image(manager, pickable);
        window.addElement(image);
        // The texture is not loaded at construction, so the region is still empty.
        assertNull(image.region);
        drawUntilLoaded(image);
        assertSame(manager.get("res800/peka-big.png", Texture.class), image.region.getTexture());
        // Once the texture is loaded, a new Image on the same pickable gets its region at
        // construction.
        assertNotNull(new Image(manager, pickable).region);
        Batch blank = mock(Batch.class);
        // An Image with no texture draws nothing.
        new Image().draw(blank, 1);
        verifyNoInteractions(blank);
    }

    @Test
    public void masksNarrowEachCopysOwnRegion() {
        Image original = new Image(new Texture(new Pixmap(64, 64, Pixmap.Format.RGBA8888)));
        original.setSize(64, 64);
        original.setMaskEnabled(true);
        // The mask narrows the region to the 32-pixel square at the origin.
        original.setMask(0, 0, 32, 32);
        Image copy = new Image(original);
        // The copy keeps a region of its own: its mask moves to x 32 while the original stays at
        // 0.
        copy.setMask(32, 0, 32, 32);
        window.addElement(original);
        window.addElement(copy);
        assertEquals(0, original.region.getRegionX());
        assertEquals(32, copy.region.getRegionX());
        // Size 2 applies only to the original, which draws 64 by 64 from its 32-pixel mask while
        // the copy draws 32 by 32.
        original.setSize(2f);
        window.draw();
        verify(batch).draw(same(copy.region), eq(0f), eq(0f), eq(32f), eq(32f), eq(32f), eq(32f), eq(1f), eq(1f),
                anyFloat());
        verify(batch).draw(same(original.region), eq(0f), eq(0f), eq(64f), eq(64f), eq(64f), eq(64f), eq(1f), eq(1f),
                anyFloat());
    }

    @Test
    public void rectangleTintsTheWhiteTextureAndFills() throws InterruptedException {
        Rectangle rectangle = new Rectangle(manager);
        // A width of -1 fills the window width: 800 units, drawn about its centre at 400, 50.
        rectangle.setSize(-1, 100);
        // The colour reaches the batch as a tint over the white texture.
        rectangle.setColor(1, 0, 0, 0.5f);
        window.addElement(rectangle);
        drawUntilLoaded(rectangle);
        assertSame(manager.get(Rectangle.TEXTURE_FILENAME, Texture.class), rectangle.region.getTexture());
        verify(batch).setColor(1, 0, 0, 0.5f);
        verify(batch).draw(same(rectangle.region), eq(0f), eq(0f), eq(400f), eq(50f), eq(800f), eq(100f), eq(1f),
                eq(1f), anyFloat());
    }

    @Test
    public void scriptHelpersLoadAtOnceOnlyInSyncMode() throws InterruptedException {
        BitmapFont font = new BitmapFont();
        Label.setDefaultFont(font);
        ExtGame game = HeadlessGdx.game();
        HelperScript sync = new HelperScript();
        // In sync mode the helpers load their assets at once during init.
        sync.setSyncLoadingAssets(true);
        new ScriptedScreen(game, sync).init();
        // newLabel takes the default font set above.
        assertSame(font, sync.label.font);
        assertTrue(game.getAssetManager().isLoaded("res800/nyan.png"));
        assertNotNull(sync.rectangle.region);
        sync.image.draw(batch, 1);
        assertNotNull(sync.image.region);

        game = HeadlessGdx.game();
        HelperScript async = new HelperScript();
        // In the default async mode, after init the textures are only queued, so the rectangle has
        // no region and the image fills in while drawn.
        new ScriptedScreen(game, async).init();
        assertFalse(game.getAssetManager().isLoaded("res800/nyan.png"));
        assertNull(async.rectangle.region);
        drawUntilLoaded(async.image);
        assertSame(game.getAssetManager().get("res800/nyan.png", Texture.class), async.image.region.getTexture());
    }
}
