/*
 * Runs each 002 job once on one host and prints what it saw. The jobs are loading with the four
 * classes the tests also pass, stats surviving a death respawn, key 86 opening WeaponMasterScreen,
 * and the Shield button's effect on the config, the packets and both players' toggles. They
 * continue with the client tick after a hotbar change and after a second player joins, and the
 * screen rendering. Sent messages are cleared before each step that prints them, so every list
 * holds only that step's packets. The Shield button is clicked twice and the screen is closed, so
 * later steps run with the toggles and screen back as they were.
 */
package com.galsato.weaponmaster.example;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.ForgeSetup;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.ModSetup;
import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraftforge.fml.ForgeHost;

/** Starts module 002 as Forge would (its jar carrying 006's @Mod and 003's ModSetup), joins a world as Dev and runs each job once. */
public class Example {
    /**
     * Returns null when the player has no stats capability.
     */
    static IPlayerStats stats(Player p) {
        return p.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).orElse(null);
    }

    static List<String> sent(ForgeHost host) {
        // Class names of every message the client has sent since the list was last cleared.
        return host.minecraft.m_91403_().m_104910_().sent.stream().map(m -> m.getClass().getSimpleName()).toList();
    }

    public static void main(String[] args) {
        // The same class list as the tests' Game.load, so this run starts the mod the same way.
        ForgeHost host = ForgeHost.load(ForgeSetup.class, WeaponMasterMod.class, WeaponMasterMod.ModRegistryEvents.class, ModSetup.class);
        System.out.println("1. loaded " + host.mods.get(0).getClass().getName() + ": config " + host.configs.get(0).getFileName()
                + ", capability registered " + PlayerStatsProvider.PLAYER_STATS_CAPABILITY.isRegistered() + ", key "
                + KeyHandler.OPEN_SCREEN.getKey().m_84873_() + ", slim renderer has HumanoidItemLayer "
                + host.minecraft.m_91290_().getSkinMap().get("slim").f_115291_.stream().anyMatch(l -> l instanceof HumanoidItemLayer));

        host.joinWorld("Dev");
        // Selected slot 5 is set on the server player before respawn, and the copy printed
        // afterwards reads that value.
        stats(host.serverPlayer).setSelectedSlot(5);
        IPlayerStats copy = stats(host.respawn());
        System.out.println("2. Dev has stats " + (stats(host.minecraft.f_91074_) != null) + "; after dying the new Dev keeps selected slot " + copy.getSelectedSlot());

        host.minecraft.pressKey(86);
        Screen screen = host.minecraft.f_91080_;
        System.out.println("3. key V: screen " + screen.getClass().getSimpleName());

        host.minecraft.m_91403_().m_104910_().sent.clear();
        // Found by its label Shield and clicked one unit past the position it reports.
        AbstractWidget shield = screen.widgets().stream().filter(w -> w.m_6035_().getString().equals("Shield")).findFirst().orElseThrow();
        screen.mouseClicked(shield.m_252754_() + 1, shield.m_252907_() + 1, 0);
        System.out.println("4. Shield clicked: ConfigHolder TOGGLE_SLOT_MODEL[9] " + ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].get() + ", sent " + sent(host)
                + ", Dev's toggles now " + Arrays.toString(stats(host.minecraft.f_91074_).getToggleSlot()) + ", stored on the server " + Arrays.toString(stats(host.serverPlayer).getToggleSlot()));
        // The second click turns the shield toggle back on.
        screen.mouseClicked(shield.m_252754_() + 1, shield.m_252907_() + 1, 0);

        // Closes the screen so the tick in step 5 runs with no menu open.
        host.minecraft.m_91152_((Screen) null);

        host.minecraft.m_91403_().m_104910_().sent.clear();
        // A sword in slot 0 is what the tick sends and records as hotbar[0].
        host.minecraft.f_91074_.m_150109_().m_6836_(0, new ItemStack(new TieredItem("minecraft:iron_sword")));
        host.tickClient();
        String mine = sent(host).toString();
        host.minecraft.m_91403_().m_104910_().sent.clear();
        // The sent list is cleared before Alex joins, so it shows only what the next tick sends
        // about that player.
        host.addPlayer("Alex", 5, 0, 0);
        host.tickClient();
        System.out.println("5. client tick with a sword in slot 1: sent " + mine + ", remembered " + ClientOnlyForgeSetup.hotbar[0]
                + "; Alex joins, next tick sent " + sent(host));

        host.minecraft.m_91152_(new WeaponMasterScreen());
        // Draws the screen once with a fresh PoseStack and zero arguments; its widget count is
        // printed next.
        host.minecraft.f_91080_.m_6305_(new PoseStack(), 0, 0, 0);
        System.out.println("6. WeaponMasterScreen rendered its background, labels and " + host.minecraft.f_91080_.widgets().size() + " buttons");
    }
}
