package com.galsato.weaponmaster.gui.sliders;

import net.minecraft.class_2561;
import net.minecraft.class_339;

/**
 * A slider between minValue and maxValue. value is the knob's place from 0 to 1; a click moves the
 * knob under the mouse, and so does a drag. The label reads prefix, the whole value, suffix.
 */
public class NewForgeSlider extends class_339 {
    public double value;
    protected final double minValue;
    protected final double maxValue;
    private final class_2561 prefix;
    private final class_2561 suffix;
    private final boolean drawString;

    public NewForgeSlider(int x, int y, int width, int height, class_2561 prefix, class_2561 suffix,
                          double minValue, double maxValue, double currentValue, boolean drawString) {
        super(x, y, width, height, class_2561.method_43470(""));
        this.prefix = prefix;
        this.suffix = suffix;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.drawString = drawString;
        // Maps the start value into 0..1, so maxValue must differ from minValue. For min -10, max
        // 10 and current 5, the result is 0.75.
        setSliderValue((currentValue - minValue) / (maxValue - minValue));
    }

    public double getValue() {
        return minValue + value * (maxValue - minValue);
    }

    public int getValueInt() {
        // Rounds half up: 2.5 shows as 3.
        return (int) Math.round(getValue());
    }

    /** Clamped to 0..1. */
    public void setSliderValue(double newValue) {
        value = Math.max(0.0, Math.min(1.0, newValue));
        if (drawString) {
            // The label refreshes only when drawString is set.
            method_25355(class_2561.method_43470(prefix.getString() + getValueInt() + suffix.getString()));
        }
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // The track leaves 4 pixels at each end. With x 100 and width 108, mouse 154 gives (154 -
        // 104) / 100 = 0.5.
        setSliderValue((mouseX - (field_22760 + 4)) / (field_22758 - 8));
    }

    @Override
    protected void method_25349(double mouseX, double mouseY, double dragX, double dragY) {
        setSliderValue((mouseX - (field_22760 + 4)) / (field_22758 - 8));
    }
}
