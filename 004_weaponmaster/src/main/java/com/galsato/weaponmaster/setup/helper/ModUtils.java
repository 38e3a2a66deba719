package com.galsato.weaponmaster.setup.helper;

/**
 * Null-safe string and array checks used by the list screens.
 */
public class ModUtils {

    public static boolean stringExist(String text) {
        // Null and empty both count as missing.
        return text != null && !text.isEmpty();
    }

    public static boolean stringContains(String text, String part) {
        // Null part is false rather than an exception.
        return stringExist(text) && part != null && text.contains(part);
    }

    public static boolean stringEquals(String text, String other) {
        // Null text is never equal, not even to null.
        return text != null && text.equals(other);
    }

    // True when the array holds at least size entries
    public static boolean arrayExist(Object[] array, int size) {
        // A null array fails. Size 0 passes any non-null array.
        return array != null && array.length >= size;
    }
}
