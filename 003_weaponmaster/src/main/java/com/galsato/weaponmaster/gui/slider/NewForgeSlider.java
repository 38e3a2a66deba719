package com.galsato.weaponmaster.gui.slider;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * A slider over whole numbers from minValue to maxValue. value is the knob's place from 0 (left)
 * to 1 (right); it always sits on a whole number of the range.
 */
public class NewForgeSlider extends AbstractWidget {

    public double value;
    public double minValue;
    public double maxValue;
    private final Component prefix;
    private final Component suffix;
    private final boolean drawString;

    public NewForgeSlider(int x, int y, int width, int height, Component prefix, Component suffix,
                          double minValue, double maxValue, double currentValue, boolean drawString) {
        super(x, y, width, height, Component.m_237113_(""));
        this.prefix = prefix;
        this.suffix = suffix;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.drawString = drawString;
        // Turns the start value into a 0..1 place: min 0, max 10, current 4 gives 0.4. When max
        // equals min the division gives NaN or infinity, and snapToNearest returns 0 for it.
        this.value = snapToNearest((currentValue - minValue) / (maxValue - minValue));
        updateMessage();
    }

    public double getValue() {
        return minValue + value * (maxValue - minValue);
    }

    public int getValueInt() {
        // Rounds rather than truncates, so floating error such as 3.9999 still reads as 4.
        return (int) Math.round(getValue());
    }

    public void setSliderValue(double newValue) {
        value = snapToNearest(newValue);
        updateMessage();
    }

    /**
     * Keeps a 0..1 place inside the bar and moves it to the nearest whole number of the range.
     */
    public double snapToNearest(double place) {
        double clamped = Math.max(0, Math.min(1, place));
        double range = maxValue - minValue;
        if (range == 0) {
            return 0;
        }
        // Rounds on the range's own scale. With a range of 10, place 0.44 gives round(4.4) = 4,
        // which is 0.4 again.
        return Math.round(clamped * range) / range;
    }

    public void updateMessage() {
        // With drawString false the label is empty, but value is still kept and updated.
        m_93666_(Component.m_237113_(drawString ? prefix.getString() + getValueInt() + suffix.getString() : ""));
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // Worked numbers: if the left edge reads 10 and the width 108, mouseX 64 gives (64 - 14) /
        // 100 = 0.5. Clicks past either end are clamped by snapToNearest.
        setSliderValue((mouseX - (m_252754_() + 4)) / (m_5711_() - 8));
    }

    @Override
    protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
        setSliderValue((mouseX - (m_252754_() + 4)) / (m_5711_() - 8));
    }
}
