// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: a Component that can be
// styled (no styles here).
package net.minecraft.network.chat;

public class MutableComponent extends Component {
    MutableComponent(String text, boolean translatable) { super(text, translatable); }
}
