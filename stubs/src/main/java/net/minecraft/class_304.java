// Stand-in for Minecraft's KeyBinding (Fabric intermediary net.minecraft.class_304): a key with a count of presses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** Every registered binding (KeyBindingHelper adds them). */
    public static final List<class_304> REGISTERED = new ArrayList<>();
    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        // Name, type and category are ignored; only the code is kept.
        this.code = code;
    }

    /** onKeyPressed: a press of the key counts for every binding bound to it. */
    public static void method_1420(int code) {
        for (class_304 k : REGISTERED) {
            if (k.code == code) {
                k.timesPressed++;
            }
        }
    }

    /** wasPressed: uses up one counted press. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /** matchesKey */
    public boolean method_1417(int keyCode, int scanCode) {
        return keyCode == code;
    }
}
