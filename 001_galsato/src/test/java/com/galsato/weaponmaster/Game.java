/*
 * Shared helpers for the 001 tests: starting the host and joining a world named Dev, reading and
 * clearing what the item renderer drew, and finding and clicking widgets by label text.
 */
package com.galsato.weaponmaster;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;

import cpw.mods.fml.common.FMLHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.TieredItem;
import net.minecraftforge.fml.ForgeHost;

/** Test side of the host: starts 001 as FML 1.7.10 would and joins a fresh world. */
public final class Game {
    /**
     * One iron-sword item shared by every test that puts a sword into a hotbar slot.
     */
    public static final Item SWORD = new TieredItem("minecraft:iron_sword");

    public static ForgeHost join() {
        ForgeHost host = FMLHost.load();
        host.joinWorld("Dev");
        return host;
    }

    /** What the item renderer drew since the last call. */
    public static List<ItemInHandRenderer.Drawn> drawn() {
        ItemInHandRenderer items = Minecraft.m_91087_().m_91290_().m_234586_();
        // Copies before clearing, so each call returns only what was drawn since the previous
        // call; tests call drawn() once before acting to throw away earlier draws.
        List<ItemInHandRenderer.Drawn> drawn = List.copyOf(items.drawn);
        items.drawn.clear();
        return drawn;
    }

    public static AbstractWidget widget(Screen screen, String label) {
        for (AbstractWidget w : screen.widgets()) {
            if (w.visible && w.m_6035_().getString().equals(label)) return w;
        }
        // fail throws, so this line ends the search with a failed test; only a visible widget
        // whose label string matches exactly is ever returned.
        return fail("no visible widget " + label);
    }

    public static void click(Screen screen, String label) {
        AbstractWidget w = widget(screen, label);
        // Presses button 0 one unit past the coordinates the widget reports, so the click lands on
        // that widget.
        screen.mouseClicked(w.m_252754_() + 1, w.m_252907_() + 1, 0);
    }
}
