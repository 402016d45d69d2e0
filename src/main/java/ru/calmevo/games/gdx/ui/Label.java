/*
 * Draws one line of text with a BitmapFont, at a size relative to a global base size. updateSize
 * turns size into a font scale, measures the text and sets the element's height and on-screen
 * size, optionally squeezing the horizontal scale to fit. updatePosition places the element and
 * derives the point passed to the font. draw sets colour, opacity and scale on the font every
 * frame, because the font object can be shared between labels.
 */
package ru.calmevo.games.gdx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Текстовая надпись
 */
public class Label extends WindowElement {

    /**
     * Read by the text-only constructor at construction time; changing it later does not affect
     * labels already built.
     */
    protected static BitmapFont defaultFont = null;
    /**
     * Font size that maps to scale 1: with 30, a size of 60 gives a font scale of 2.
     */
    protected static float BASE_SIZE = 30f;
    protected String text;
    protected BitmapFont font;
    protected final Matrix4 rotationMatrix = new Matrix4();
    protected final Matrix4 defaultTransformMatrix = new Matrix4();
    protected float size = 60;
    /**
     * horisontalScreenSize differs from screenSize only when fitWidth squeezes wide text.
     */
    protected float horisontalScreenSize, screenSize;
    protected final BitmapFont.TextBounds bounds = new BitmapFont.TextBounds();
    /**
     * Left edge and top edge of the text box, which is where draw places the text.
     */
    protected final Vector2 truePosition = new Vector2();
    protected boolean fitWidth = false;
    protected boolean fitScreen = false;

    public Label(BitmapFont font, String text) {
        this.font = font;
        setText(text);
    }

    public Label(String text) {
        this.font = defaultFont;
        setText(text);
    }

    public void dispose() {
    }

    public float getSize() {
        return size;
    }

    public void setText(String text) {
        this.text = text;
        update();
    }

    @Override
    public void setSize(float size) {
        this.size = size;
        update();
    }

    public void setColor(Color color) {
        this.color.set(color);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        final CharSequence s = this.text;
        final BitmapFont font = this.font;
        final Color color = this.color;
        final Vector2 pos = this.truePosition;
        // Unlike Image, parentAlpha always applies here; ignoreParentOpacity is not consulted.
        font.setColor(color.r, color.g, color.b, color.a * parentAlpha * opacity);
        font.setUseIntegerPositions(false);
        // The scale can be non-uniform when fitWidth has narrowed the text horizontally.
        font.setScale(horisontalScreenSize, screenSize);
        if (rotation != 0) {
            final Matrix4 defaultTransformMatrix = this.defaultTransformMatrix;
            final Matrix4 rotationMatrix = this.rotationMatrix;
            final Rectangle rect = this.screenRect;
            // The batch transform is saved and restored around the rotated draw; otherwise
            // everything drawn after it in the batch would inherit the rotation.
            defaultTransformMatrix.set(batch.getTransformMatrix());
            rotationMatrix.idt();
            // pos.y is the top edge, so the centre is at x + w/2, y - h/2; text is then drawn at
            // -w/2, h/2 relative to that centre.
            rotationMatrix.translate(pos.x + rect.width / 2f, pos.y - rect.height / 2f, 0);
            rotationMatrix.rotate(0, 0, 1, rotation);
            batch.setTransformMatrix(rotationMatrix);
            font.draw(batch, s, -rect.width / 2f, rect.height / 2f);
            batch.setTransformMatrix(defaultTransformMatrix);
        } else {
            font.draw(batch, s, pos.x, pos.y);
        }
    }

    public void setFitScreen(boolean value) {
        this.fitScreen = value;
    }

    public void setFitWidth(boolean value) {
        this.fitWidth = value;
    }

    @Override
    protected synchronized void updateSize(float width, float height) {
        if (width > 0 && height > 0) {
            screenSize = size / BASE_SIZE;
            horisontalScreenSize = screenSize;
            BitmapFont.TextBounds bounds = new BitmapFont.TextBounds();
            // Measured at the uniform scale; any horizontal squeeze is applied afterwards.
            font.setScale(screenSize);
            font.getBounds(text, bounds);
            rect.setHeight(bounds.height);
            // Example: text 300 wide in a 200-wide rect with screenSize 2 gives a horizontal scale
            // of 2 * 200 / 300, or about 1.33, and a screen width of 200.
            if (fitWidth && bounds.width > rect.width) {
                horisontalScreenSize = screenSize * (rect.width / bounds.width);
                screenRect.setSize(rect.width, bounds.height);
            } else {
                screenRect.setSize(bounds.width, bounds.height);
            }
        }
    }

    protected synchronized void updatePosition(float width, float height) {
        if (width > 0 && height > 0) {
            super.updatePosition(width, height);
            final Vector2 truePosition = this.truePosition;
            final Rectangle rect = this.screenRect;
            // Clamps x into the range 0 to width - rect.width. Example: width 800 and label 100
            // moves x 750 to 700 and x -20 to 0.
            if (fitScreen) {
                if (rect.x < 0) {
                    rect.x = 0;
                } else if (rect.x > width - rect.width) {
                    rect.x = width - rect.width;
                }
            }
            // Adding the height gives the top edge, which draw passes to the font.
            truePosition.set(rect.x, rect.y + rect.height);
        }
    }

    public static void setDefaultFont(BitmapFont font) {
        defaultFont = font;
    }

    public static void setBaseSize(float baseSize) {
        BASE_SIZE = baseSize;
    }

}
