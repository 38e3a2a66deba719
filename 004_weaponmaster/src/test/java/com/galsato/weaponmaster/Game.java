package com.galsato.weaponmaster;

import com.galsato.lac.models.AbstractLACModel;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TieredItem;
import net.neoforged.fml.NeoForgeHost;

/** Test side of the host: loads 004 as NeoForge would and joins a fresh world. */
public final class Game {
    public static final Item SWORD = new TieredItem("minecraft:iron_sword");
    public static final Item GOLD_SWORD = new TieredItem("minecraft:golden_sword");
    public static final Item SHIELD = new ShieldItem("minecraft:shield");
    public static final Item BANNER = new BannerItem("minecraft:white_banner");
    public static final Item APPLE = new Item("minecraft:apple");
    public static final Item STICK = new Item("minecraft:stick");
    /**
     * GLFW key codes; CTRL and SHIFT are the left-hand keys. The tests press V to open and close
     * the mod's screens.
     */
    public static final int V = 86, ENTER = 257, BACKSPACE = 259, ESCAPE = 256, CTRL = 341, SHIFT = 340;

    /** A LAC model with every part at the origin. */
    public static class LacModel extends AbstractLACModel<Player> {
        /**
         * One part is shared by every getter, so all body parts sit at the origin and any offset
         * comes from the layer itself.
         */
        final ModelPart part = new ModelPart(0, 0, 0);

        /**
         * Does nothing, so the parts never leave the origin.
         */
        @Override public void setupAnim(AbstractLACModel<Player> model, Player entity, float a, float b, float c, float d, float e) {}
        @Override public ModelPart getBody() { return part; }
        @Override public ModelPart realBody() { return part; }
        @Override public ModelPart head() { return part; }
        @Override public ModelPart rightArm() { return part; }
        @Override public ModelPart leftArm() { return part; }
        @Override public ModelPart rightLeg() { return part; }
        @Override public ModelPart leftLeg() { return part; }
    }

    /** Loads the mod with the config's defaults and joins a world as "Dev". */
    public static NeoForgeHost join() {
        NeoForgeHost host = NeoForgeHost.load();
        // Every config is reset to its spec defaults, so each test starts from the same values
        // whatever an earlier test set.
        host.game.configs.forEach(c -> c.getConfigData().putAll(c.getSpec().defaults()));
        host.joinWorld("Dev");
        return host;
    }

    /** The n-th (from 0) visible widget of the open screen whose text is the given one, or its translation. */
    public static AbstractWidget find(NeoForgeHost host, String text, int n) {
        String shown = Component.translatable(text).getString();
        // Compares the shown text after translation, so both a key and a literal label work.
        // Hidden widgets are skipped, so n counts only shown ones.
        return host.screen().widgets().stream().filter(w -> w.visible && w.m_6035_().getString().equals(shown))
                .skip(n).findFirst().orElseThrow(() -> new AssertionError("no widget " + text));
    }

    public static AbstractWidget find(NeoForgeHost host, String text) {
        return find(host, text, 0);
    }

    /** Presses a key with control held down. */
    public static void ctrl(NeoForgeHost host, int key) {
        // Control is released again, so later key presses stay plain.
        host.holdKey(CTRL, true);
        host.pressKey(key);
        host.holdKey(CTRL, false);
    }

    public static LocalPlayer me(NeoForgeHost host) {
        return host.minecraft.player;
    }
}
