// Stand-in for Minecraft 1.17's net.minecraft.network.chat.TranslatableComponent: text by its translation key.
package net.minecraft.network.chat;

public class TranslatableComponent extends Component {
    public TranslatableComponent(String key) { super(key, true); }
}
