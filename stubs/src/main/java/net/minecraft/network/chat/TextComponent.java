// Stand-in for Minecraft 1.17's net.minecraft.network.chat.TextComponent: literal text.
package net.minecraft.network.chat;

public class TextComponent extends Component {
    public TextComponent(String text) { super(text, false); }
}
