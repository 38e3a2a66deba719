// Stand-in for Minecraft's Text (Fabric intermediary net.minecraft.class_2561): a literal or a translation key.
package net.minecraft;

public interface class_2561 {
    String getString();

    /** translatable: holds the key (no translation is loaded). */
    static class_2561 method_43471(String key) {
        // getString gives the key; Minecraft gives the translation.
        return () -> key;
    }

    /** literal */
    static class_2561 method_43470(String text) {
        return () -> text;
    }
}
