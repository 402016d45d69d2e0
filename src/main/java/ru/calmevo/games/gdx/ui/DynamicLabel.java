/*
 * Animates a numeric label from a start value to an end value over a fixed duration. draw advances
 * the elapsed time by the parent window's delta, interpolates linearly and re-formats Label's text
 * only when the shown integer changes. setText here swaps the format pattern rather than the text.
 */
package ru.calmevo.games.gdx.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import ru.calmevo.games.gdx.Time;

/**
 * Изменяющая свое значение метка
 */
public class DynamicLabel extends Label {

    protected int startValue = 0;
    protected Integer endValue = null;
    protected int time = 0;
    protected int timeElapsed = 0;
    protected boolean isValueSet = false;
    protected int lastValue = 0;
    protected boolean isCountingEnabled = true;
    protected String formattingText = "%d";

    public DynamicLabel(BitmapFont font, int startValue, float time) {
        super(font, String.valueOf(startValue));
        // The super constructor's setText call dispatches to this class's override, which only
        // stores a pattern that the field initializers then reset, so the text is set here through
        // Label's own setter.
        super.setText(String.format(formattingText, startValue));
        this.startValue = startValue;
        this.time = (int) (time * Time.MULTIPLIER);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing animates until an end value is set, the duration is positive and a parent window
        // exists; otherwise the current text is drawn unchanged.
        if (endValue != null && time > 0 && parentWindow != null) {
            if (time > timeElapsed) {
                if (isCountingEnabled) {
                    timeElapsed += parentWindow.getDelta();
                    if (timeElapsed > time) timeElapsed = time;
                }
                // Example: start 0, end 100, time 1000, elapsed 250 gives 0 + 100 * 0.25 = 25.0.
                double currentValue = startValue + (endValue - startValue) * (timeElapsed / (float) time);
                int value;

                // Rounds toward the start value: counting down, 3.4 shows as 4; counting up, it
                // shows as 3. The end value therefore appears only when the time is up.
                if (startValue > endValue) {
                    value = (int) Math.ceil(currentValue);
                } else {
                    value = (int) Math.floor(currentValue);
                }

                if (value != lastValue || !isValueSet) {
                    lastValue = value;
                    isValueSet = true;
                    super.setText(String.format(formattingText, value));
                }
            } else if (endValue != lastValue || !isValueSet) {
                lastValue = endValue;
                isValueSet = true;
                super.setText(String.format(formattingText, endValue));
            }
        }
        super.draw(batch, parentAlpha);
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
    }

    /**
     * Clearing isValueSet makes the next animated draw re-render with the new pattern even if the
     * number is unchanged.
     */
    public void setText(String formattingText) {
        this.formattingText = formattingText;
        this.isValueSet = false;
    }

    /**
     * When disabled, elapsed time stops growing and the shown value freezes.
     */
    public void setCountingEnabled(boolean enabled) {
        this.isCountingEnabled = enabled;
    }

}
