/*
 * Label variant that wraps its text within the element's width, scaled by the element's scale,
 * with a horizontal alignment that is centred by default. updateSize measures the wrapped block to
 * set the height. draw calls drawWrapped with the on-screen width, rotating about the centre as
 * Label does. It is built only from the default font and always scales uniformly, never reading
 * fitWidth.
 */
package ru.calmevo.games.gdx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class MultiLineLabel extends Label {

    public MultiLineLabel(String text) {
        super(text);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        final CharSequence s = this.text;
        final BitmapFont font = this.font;
        final Color color = this.color;
        final Vector2 pos = this.truePosition;
        font.setColor(color.r, color.g, color.b, color.a * parentAlpha * opacity);
        font.setUseIntegerPositions(false);
        // Uniform scale only; horisontalScreenSize is never set or used by this class.
        font.setScale(screenSize);
        if (rotation != 0) {
            final Matrix4 defaultTransformMatrix = this.defaultTransformMatrix;
            final Matrix4 rotationMatrix = this.rotationMatrix;
            final Rectangle rect = this.screenRect;
            defaultTransformMatrix.set(batch.getTransformMatrix());
            rotationMatrix.idt();
            rotationMatrix.translate(pos.x + rect.width / 2f, pos.y - rect.height / 2f, 0);
            rotationMatrix.rotate(0, 0, 1, rotation);
            batch.setTransformMatrix(rotationMatrix);
            // The wrap width is the on-screen width, and the text is placed relative to the
            // rotation centre as in Label.
            font.drawWrapped(batch, s, -rect.width / 2f, rect.height / 2f, rect.width, horizontalTextAlignment);
            batch.setTransformMatrix(defaultTransformMatrix);
        } else {
            font.drawWrapped(batch, s, pos.x, pos.y, screenRect.width, horizontalTextAlignment);
        }
    }

    @Override
    protected synchronized void updateSize(float width, float height) {
        if (width > 0 && height > 0) {
            screenSize = size / BASE_SIZE;
            font.setScale(screenSize);
            BitmapFont.TextBounds bounds = new BitmapFont.TextBounds();
            // Example: a width of 200 with scale 1.5 wraps at 300, and the measured height of all
            // the wrapped lines becomes the element height.
            font.getWrappedBounds(text, rect.width * scale, bounds);
            rect.setHeight(bounds.height);
            // The screen width is the scaled layout width rather than the measured text width, so
            // drawWrapped aligns the text within the full box.
            screenRect.setSize(rect.width * scale, bounds.height);
        }
    }

    /**
     * Read by draw on every frame, so a change takes effect on the next draw.
     */
    BitmapFont.HAlignment horizontalTextAlignment = BitmapFont.HAlignment.CENTER;
    
    public void setHorisontalTextAlignment(BitmapFont.HAlignment alignment) {
        this.horizontalTextAlignment = alignment;
    }
    

}
