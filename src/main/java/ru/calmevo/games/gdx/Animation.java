/*
 * Interpolates an element's properties while act is fed time steps. The first act reads missing
 * start values from the element. Each later act adds the step, maps elapsed/time through function,
 * and writes every property that has an end value to the element, if one is set. When the elapsed
 * time reaches the total, the final values are applied once, the animation deactivates and the
 * listener runs, which may replay it. Builder fills one hidden instance and build returns a copy
 * of it.
 */
package ru.calmevo.games.gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import ru.calmevo.games.gdx.ui.interfaces.Active;
import ru.calmevo.games.gdx.ui.interfaces.Customizable;

/**
 * Polled animation of an element's color, opacity, position, rotation and size.
 * Times are kept in units of 1/10000 s.
 */
public class Animation implements Active {
    public interface OnAnimationCompleteListener {
        void animationCompleted(Animation animation);
    }

    /**
     * Last interpolated values; only the properties that have an end value are updated.
     */
    protected float opacity;
    protected float rotation;
    protected float size;

    protected Color startColor;
    protected Float startOpacity;
    protected Vector2 startPosition;
    protected Float startRotation;
    protected Float startSize;
    /**
     * Time already played, in the same units as time; the builder can preset it so the animation
     * starts partway through.
     */
    protected int timeElapsed = 0;

    protected final Color color = new Color();
    protected final Vector2 position = new Vector2();

    protected Float endSize;
    protected Float endOpacity;
    protected Float endRotation = null;
    protected Vector2 endPosition;
    protected Color endColor;
    
    /**
     * Total length. With the 1/10000 s units above, setTime(24) gives 240000.
     */
    protected int time;
    
    protected boolean isFinished = false;
    protected boolean isActive = true;
    /**
     * Cleared by the first act. replay does not set it again, so start values are captured only
     * once.
     */
    protected boolean isFirstTimePlaying = true;
    protected boolean isNoLongerNeeded = false;

    protected Customizable element;

    /**
     * Identity by default, so the ratio grows linearly from 0 to 1.
     */
    protected Function function = new Function() {
        @Override
        public float f(float x) {
            return x;
        }
    };

    /**
     * Does nothing by default, so act can call it without a null check.
     */
    protected OnAnimationCompleteListener listener = new OnAnimationCompleteListener() {

        @Override
        public void animationCompleted(Animation animation) {
        }
    };

    protected Animation() {
    }

    /**
     * End values and the start position and colour are deep-copied; listener, function and
     * element are shared. Start values left unset are read from the element on first act.
     */
    public Animation(Animation animation) {
        if (animation.endSize != null) this.endSize = new Float(animation.endSize);
        if (animation.endOpacity != null) this.endOpacity = new Float(animation.endOpacity);
        if (animation.endRotation != null) this.endRotation = new Float(animation.endRotation);
        if (animation.endPosition != null) this.endPosition = new Vector2(animation.endPosition);
        if (animation.endColor != null) this.endColor = new Color(animation.endColor);
        if (animation.startPosition != null) this.startPosition = new Vector2(animation.startPosition);
        if (animation.startColor != null) this.startColor = new Color(animation.startColor);
        this.time = animation.time;
        this.timeElapsed = animation.timeElapsed;
        this.isFinished = animation.isFinished;
        this.isActive = animation.isActive;
        // The listener and function are the same objects as the source's, not copies.
        listener = animation.listener;
        this.function = animation.function;
        this.element = animation.element;
    }

    @Override
    public void act(float delta) {
        if (isActive) {
            if (isFirstTimePlaying) {
                // Runs before the first step, so the start values are the element's state when
                // playing begins. element must already be set, because startSize is read from it
                // whenever it is unset.
                firstPerformanceSetup();
                isFirstTimePlaying = false;
            }
            timeElapsed += delta;
            // Example with the identity function: 60000 of 240000 units elapsed gives 0.25.
            float calculatedTimeMultiplier = function.f(timeElapsed / (float) this.time);

            // When time is overshot, the values are set for f(1) instead of an extrapolated ratio;
            // isFinished keeps this block from running twice.
            if (timeElapsed >= time) {
                if (!isFinished) {
                    calculateValues(function.f(1));
                    isFinished = true;
                    // isActive is cleared before the listener runs. A replay called inside the
                    // listener sets it back to true, and this order keeps that from being undone.
                    isActive = false;
                    listener.animationCompleted(this);
                }
            } else {
                calculateValues(calculatedTimeMultiplier);
            }
        }

    }

    @Override
    public boolean isNoLongerNeeded() {
        return isNoLongerNeeded;
    }

    @Override
    public boolean isUsingMultiplier() {
        return false;
    }

    public void pause() {
        isActive = false;
    }

    /**
     * Rewinds to zero but leaves the element holding the last values written to it.
     */
    public void stop() {
        pause();
        isFinished = true;
        timeElapsed = 0;
    }

    /**
     * Does not rewind, so calling play after pause resumes from the current elapsed time.
     */
    public void play() {
        isActive = true;
        isFinished = false;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    public void replay() {
        replay(false);
    }

    /**
     * getStartValuesFromOrigin is empty here, so the flag only matters in subclasses that override
     * it.
     */
    public void replay(boolean getDataFromOrigin) {
        stop();
        play();
        if (getDataFromOrigin) {
            getStartValuesFromOrigin();
        }
    }

    /**
     * Returns the internal Color, which calculateValues overwrites on each step when an end colour
     * is set.
     */
    public Color getColor() {
        return color;
    }

    public Customizable getElement() {
        return element;
    }

    /**
     * Start values are captured only for properties that have an end value. startPosition and
     * startColor are copies, and they and startSize are kept if already set.
     */
    protected void firstPerformanceSetup() {

        // Start vectors and colours are copied, so later changes to the objects the element
        // returns do not shift them.
        if (endPosition != null && startPosition == null) startPosition = new Vector2(element.getPosition());
        if (endOpacity != null) startOpacity = element.getOpacity();
        if (endColor != null && startColor == null) startColor = new Color(element.getColor());
        if (endRotation != null) startRotation = element.getRotation();
        if (startSize == null) startSize = element.getSize();
    }

    protected void getStartValuesFromOrigin() {
    }

    /**
     * Each property is start + (end - start) * ratio.
     */
    protected void calculateValues(float ratio) {
        Color color = this.color;
        Color sColor = this.startColor;
        Float sOp = this.startOpacity;
        Vector2 position = this.position;
        Vector2 sPos = this.startPosition;
        Float sRot = this.startRotation;
        Float sSize = this.startSize;


        if (endColor != null) {
            color.set(sColor.r + (endColor.r - sColor.r) * ratio,
                    sColor.g + (endColor.g - sColor.g) * ratio,
                    sColor.b + (endColor.b - sColor.b) * ratio,
                    sColor.a + (endColor.a - sColor.a) * ratio);
            if (this.element != null) {
                element.setColor(color.r, color.g, color.b, color.a);
            }
        }
        if (endOpacity != null) {
            opacity = sOp + (endOpacity - sOp) * ratio;
            if (this.element != null) {
                element.setOpacity(opacity);
            }
        }
        // Example: from (120, 1040) to (120, -300) at ratio 0.5, y = 1040 + (-1340) * 0.5 = 370.
        if (endPosition != null) {
            position.set(endPosition);
            position.sub(sPos);
            position.scl(ratio);
            position.add(sPos);
            if (this.element != null) {
                element.setPosition(position.x, position.y);
            }
        }
        if (endRotation != null) {
            rotation = sRot + (endRotation - sRot) * ratio;
            if (this.element != null) {
                element.setRotation(rotation);
            }
        }
        if (endSize != null) {
            size = sSize + (endSize - sSize) * ratio;
            if (this.element != null) {
                element.setSize(size);
            }
        }
    }

    public void setAnimationCompleteListener(OnAnimationCompleteListener listener) {
        this.listener = listener;
    }

    public void setElement(Customizable element) {
        this.element = element;
    }

    public static class Builder {
        /**
         * Template that build copies; values set on it persist across builds until they are
         * overwritten.
         */
        Animation animation = new Animation();

        public Builder setTime(float secs) {
            // Seconds are scaled by Time.MULTIPLIER and truncated to an int.
            animation.time = (int) (Time.MULTIPLIER * secs);
            return this;
        }

        public Builder setStartColor(Color color) {
            animation.startColor = new Color(color);
            return this;
        }

        public Builder setEndColor(Color color) {
            animation.endColor = new Color(color);
            return this;
        }

        public Builder setStartPosition(Vector2 position) {
            animation.startPosition = new Vector2(position);
            return this;
        }

        /**
         * Opacity, rotation and size have no start setters; their start values come from the
         * element on the first act.
         */
        public Builder setEndOpacity(float opacity) {
            animation.endOpacity = opacity;
            return this;
        }

        public Builder setEndPosition(Vector2 position) {
            animation.endPosition = new Vector2(position);
            return this;
        }

        public Builder setEndRotation(float degrees) {
            animation.endRotation = degrees;
            return this;
        }

        public Builder setEndSize(float rate) {
            animation.endSize = rate;
            return this;
        }

        public Builder setFunction(Function function) {
            animation.function = function;
            return this;
        }

        public Builder setAnimationCompleteListener(OnAnimationCompleteListener listener) {
            animation.listener = listener;
            return this;
        }

        public Builder setTimeElapsed(float timeElapsed) {
            animation.timeElapsed = (int)(timeElapsed * Time.MULTIPLIER);
            return this;
        }

        public Animation build() {
            return new Animation(animation);
        }
    }
}
