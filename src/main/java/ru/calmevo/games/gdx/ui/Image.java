/*
 * Draws a texture region as a window element. The texture comes either directly or from an
 * AssetManager by path. When the path isn't loaded yet, setTexturePath queues it and draw polls
 * manager.update() each frame. Once loaded, textureReady installs the texture and updates the
 * element. An optional mask crops the texture in updateSize, and draw then uses the mask's screen
 * size. dispose unloads the path only when disposing has been enabled.
 */
package ru.calmevo.games.gdx.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import ru.calmevo.games.gdx.ui.interfaces.PickableTexture;

/**
 * Изображение
 */
public class Image extends WindowElement {

    /**
     * Null until a texture is set or a queued load finishes; draw skips drawing while it stays
     * null and nothing can be loaded.
     */
    protected TextureRegion region;
    protected AssetManager manager;
    protected PickableTexture pickable;
    protected String texturePath;
    protected boolean maskEnabled = false;
    /**
     * Off by default, so dispose leaves the manager's texture loaded unless this is enabled.
     */
    protected boolean isDisposingAvailable = false;
    /**
     * Set when a load has been queued or reload() is called; it makes draw poll the manager
     * instead of drawing.
     */
    protected boolean reloadRequired = false;
    protected final Rectangle maskRect = new Rectangle();
    /**
     * Mask in screen units, derived from maskRect in updateSize and used by draw for the drawn
     * width and height.
     */
    protected final Rectangle screenMaskRect = new Rectangle();

    public Image() {
    }

    /**
     * The manager must be non-null here, because setPickable reaches setTexturePath, which calls
     * manager.isLoaded.
     */
    public Image(AssetManager manager, PickableTexture pickable) {
        this.manager = manager;
        setPickable(pickable);
    }

    public Image(Texture texture, AssetManager manager) {
        setTexture(texture);
        this.manager = manager;
    }

    public Image(Texture texture) {
        this(texture, null);
    }

    public Image(TextureRegion region) {
        setTextureRegion(region);
    }

    /**
     * The copy gets its own region and shares the manager. The pickable, the disposing flag and the
     * reload flag are not copied.
     */
    public Image(Image i) {
        super(i);
        // A new TextureRegion copies the bounds, so masking the copy does not crop the original's
        // region.
        this.region = i.region == null ? null : new TextureRegion(i.region);
        this.maskEnabled = i.maskEnabled;
        this.texturePath = i.texturePath;
        this.manager = i.manager;
        maskRect.set(i.maskRect);
        screenMaskRect.set(i.screenMaskRect);
    }

    /**
     * Loading only completes as the manager is updated; a path that is already loaded is not
     * queued twice.
     */
    public static void load(AssetManager manager, PickableTexture texture) {
        String tex = texture.getTexturePath();
        if (!manager.isLoaded(tex)) {
            TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
            param.minFilter = Texture.TextureFilter.Linear;
            param.magFilter = Texture.TextureFilter.Linear;
            manager.load(tex, Texture.class, param);
        }

    }

    public boolean getMaskEnabled(boolean val) {
        return maskEnabled;
    }

    public void setDisposingAvailable(boolean enabled) {
        isDisposingAvailable = enabled;
    }

    /**
     * Разрешить маскирование изображения
     *
     * @param enabled
     */
    public void setMaskEnabled(boolean enabled) {
        maskEnabled = enabled;
    }

    /**
     * Установить текстуру из загруженного файла
     *
     * @param texture
     */
    public void setTexture(Texture texture) {
        setTextureRegion(new TextureRegion(texture));
    }

    /**
     * Установить текстуру, взятую из ассет менеджера
     *
     * @param pickable
     */
    public void setPickable(PickableTexture pickable) {
        this.pickable = pickable;
        setTexturePath(pickable.getTexturePath());
    }

    public void setTexturePath(String path) {

        this.texturePath = path;
        // If the texture is already loaded, it is installed now; otherwise it is queued with
        // linear filtering and draw finishes the job.
        if (manager.isLoaded(texturePath)) {
            textureReady();
        } else {
            TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
            param.minFilter = Texture.TextureFilter.Linear;
            param.magFilter = Texture.TextureFilter.Linear;
            manager.load(texturePath, Texture.class, param);
            reloadRequired = true;
        }
    }

    /**
     * Установить текстуру по регионам загруженнного изображения
     *
     * @param region
     */
    public void setTextureRegion(TextureRegion region) {
        this.region = region;
    }

    /**
     * Задать маску
     *
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void setMask(float x, float y, float width, float height) {
        this.maskRect.set(x, y, width, height);
    }

    public void setMask(Rectangle mask) {
        setMask(mask.x, mask.y, mask.width, mask.height);
    }

    @Override
    public void dispose() {
        if (manager != null && texturePath != null && isDisposingAvailable) {
            manager.unload(texturePath);
            System.out.println("dispose");
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The base element is drawn first, even on frames where this image returns early while
        // loading.
        super.draw(batch, parentAlpha);
        TextureRegion r = region;

        // While a load is pending, each frame advances the manager by one update and returns
        // without drawing until the texture is loaded.
        if (reloadRequired || r == null) {
            if (manager != null && texturePath != null) {
                manager.update();
                if (manager.isLoaded(texturePath)) {
                    textureReady();
                } else {
                    return;
                }
            } else {
                // Without a manager or path there is nothing to wait for, so the flag is cleared
                // and later frames stop polling. With no region either, nothing is drawn.
                reloadRequired = false;
                if (r == null) return;
            }
        }
        // The region is re-read because textureReady may have just replaced it.
        r = region;
        final Color color = this.color;
        final Rectangle rect = screenRect;
        // Example: alpha 1, parentAlpha 0.5 and opacity 0.8 give 0.4; with ignoreParentOpacity the
        // parent factor becomes 1, giving 0.8.
        batch.setColor(color.r, color.g, color.b, color.a * (ignoreParentOpacity ? 1 : parentAlpha) * opacity);
        float w;
        float h;
        if (maskEnabled) {
            Rectangle mask = screenMaskRect;
            w = mask.width;
            h = mask.height;
        } else {
            w = rect.width;
            h = rect.height;
        }
        // The origin is the rectangle's centre, so rotation turns the image about its middle; the
        // angle is negated before being passed to the batch.
        batch.draw(r, rect.x, rect.y, rect.width / 2f, rect.height / 2f, w, h, 1, 1, -rotation);
    }

    @Override
    public void reload() {
        // Only flags the image; the next draw re-fetches the texture from the manager when a
        // manager and path are set.
        reloadRequired = true;
    }
    
    protected void textureReady() {
        // Wrapping the texture in a fresh region drops any earlier mask crop; update() then runs
        // again for the new region.
        setTexture(manager.get(texturePath, Texture.class));
        reloadRequired = false;
        update();
    }

    @Override
    protected void updateSize(float screenWidth, float screenHeight) {
        // Zero or negative screen sizes skip all layout and masking.
        if (screenWidth > 0 && screenHeight > 0) {
            super.updateSize(screenWidth, screenHeight);
            if (maskEnabled) {
                TextureRegion r = this.region;
                if (r == null) {
                    return;
                }
                final Rectangle rect = this.rect;
                // Example: a 512-pixel-wide texture on a 256-wide rect gives xScale 2, so a mask
                // at x 10, width 50 selects texels 20 to 120.
                final float xScale = r.getTexture().getWidth() / rect.width;
                final float yScale = r.getTexture().getHeight() / rect.height;

                // The region's bounds are overwritten in place, with fractions truncated by the
                // int casts.
                r.setRegion((int) (maskRect.x * xScale), (int) (maskRect.y * yScale),
                        (int) (maskRect.width * xScale), (int) (maskRect.height * yScale));
                // Width and height are multiplied by the element's scale, not the texture scale,
                // so draw gets the mask size in screen units.
                screenMaskRect.set(maskRect.x * xScale, maskRect.y * yScale, maskRect.width * scale, maskRect.height * scale);
            }
        }
    }

}
