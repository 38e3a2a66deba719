// Stand-in for Minecraft's net.minecraft.network.chat.Component (SRG names): literal or
// translatable text.
package net.minecraft.network.chat;

public class Component {
    private final String text;
    private final boolean translatable;

    protected Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    /**
     * Returns a plain Component here; Minecraft's literal gives a MutableComponent.
     */
    public static Component m_237113_(String text) { return new Component(text, false); }

    public static MutableComponent m_237115_(String key) { return new MutableComponent(key, true); }

    public static Component literal(String text) { return m_237113_(text); }

    public static MutableComponent translatable(String key) { return m_237115_(key); }

    /** The text as shown: a translatable gives its text in the language (its key if it has none). */
    public String getString() { return translatable ? net.minecraft.locale.Language.getInstance().getOrDefault(text) : text; }

    @Override public String toString() { return text; }
}
