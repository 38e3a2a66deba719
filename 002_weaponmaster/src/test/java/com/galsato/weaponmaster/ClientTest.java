/*
 * Tests the 002 client side against the running host. It covers key 86 opening WeaponMasterScreen,
 * and the toggle buttons updating the config, the packet to the server and the drawn items. It
 * also covers the client tick sending hotbar and selection changes and asking about other players,
 * and the screen rendering. Config toggles and ClientOnlyForgeSetup's selected slot and hotbar are
 * static and outlive a test, so restore puts them back after each one. The local click takes the
 * first widget with the label, visible or not, and fails through orElseThrow.
 */
package com.galsato.weaponmaster;

import static com.galsato.weaponmaster.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.network.PacketToggleData;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.fml.ForgeHost;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Issue 5, jobs 3-6 (issue 11: Shield and Banner): the client handlers and WeaponMasterScreen. */
class ClientTest {

    @AfterEach
    void restore() {
        // Eleven toggles go back to on, the selection to slot 0 and every remembered hotbar entry
        // to minecraft:air, so no test sees another's clicks or remembered hotbar.
        for (int i = 0; i < 11; i++) ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].set(true);
        ClientOnlyForgeSetup.selectedSlot = 0;
        Arrays.fill(ClientOnlyForgeSetup.hotbar, "minecraft:air");
    }

    static void click(Screen screen, String label) {
        AbstractWidget w = screen.widgets().stream().filter(b -> b.m_6035_().getString().equals(label)).findFirst().orElseThrow();
        screen.mouseClicked(w.m_252754_() + 1, w.m_252907_() + 1, 0);
    }

    static int[] sentToggles() {
        // Takes the last message sent, which must be a PacketToggleData, and writes it into a
        // fresh buffer. It then returns the int array m_130100_ reads back, so the test sees
        // exactly what is encoded.
        FriendlyByteBuf buf = new FriendlyByteBuf();
        ((PacketToggleData) sentToServer().get(sentToServer().size() - 1)).toBytes(buf);
        return buf.m_130100_();
    }

    @Test
    void job3_vOpensTheScreen() {
        ForgeHost host = join();
        // Key 65 is not the bound key and leaves no screen open; only 86 opens it.
        host.minecraft.pressKey(65);
        assertNull(host.minecraft.f_91080_);
        host.minecraft.pressKey(86);
        assertInstanceOf(WeaponMasterScreen.class, host.minecraft.f_91080_);
    }

    @Test
    void job4_buttonsFlipTogglesStoreThemSendThemAndHideThoseItems() {
        ForgeHost host = join();
        LocalPlayer me = host.minecraft.f_91074_;
        Item shield = new ShieldItem("minecraft:shield"), banner = new BannerItem("minecraft:white_banner"), trident = new TridentItem("minecraft:trident");
        // Shield, banner and trident go in slots 1, 3 and 8: one item for each of the two named
        // toggles, and one that stays drawn.
        me.m_150109_().m_6836_(1, new ItemStack(shield));
        me.m_150109_().m_6836_(3, new ItemStack(banner));
        me.m_150109_().m_6836_(8, new ItemStack(trident));
        host.minecraft.pressKey(86);
        Screen screen = host.minecraft.f_91080_;
        // Button 3 is entry 2. The config turns false, and the packet carries 0 at index 2 and 1
        // everywhere else, one value per toggle, 11 in all.
        click(screen, "3");
        assertFalse(ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[2].get());
        assertArrayEquals(new int[]{1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1}, sentToggles());
        // Clicking 3 again turns it back on before Shield is tried, so the next packet differs
        // from all ones only at index 9.
        click(screen, "3");
        click(screen, "Shield");
        assertArrayEquals(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 1}, sentToggles());
        // The server player's stored toggles equal the packet's contents.
        assertArrayEquals(sentToggles(), stats(host.serverPlayer).getToggleSlot());
        // With the shield toggle off, rendering draws the banner and trident but not the shield;
        // turning Banner off as well leaves only the trident.
        assertEquals(List.of(banner, trident), drawn(host, me));
        click(screen, "Banner");
        assertEquals(List.of(trident), drawn(host, me));
    }

    /** The items the local player's layers draw on the body. */
    static List<Item> drawn(ForgeHost host, LocalPlayer me) {
        ItemInHandRenderer items = host.minecraft.m_91290_().m_234586_();
        items.drawn.clear();
        // Renders the player fully through the dispatcher so every layer runs. Each recorded stack
        // is then mapped through m_41720_ to compare with the Item objects.
        host.minecraft.m_91290_().m_114384_(me, 0, 0, 0, 0, 1, new PoseStack(), new MultiBufferSource.BufferSource(), 15728880);
        return items.drawn.stream().map(d -> d.stack().m_41720_()).toList();
    }

    @Test
    void job5_hotbarChangesAreStoredAndSentAndOtherPlayersAreAskedFor() {
        ForgeHost host = join();
        sentToServer().clear();
        // Selected slot 3 on the client, the same slot on the server, and a sword in slot 2 give
        // the tick changes to report.
        host.minecraft.f_91074_.m_150109_().f_35977_ = 3;
        host.serverPlayer.m_150109_().f_35977_ = 3; // the game's own slot sync
        host.minecraft.f_91074_.m_150109_().m_6836_(2, new ItemStack(new TieredItem("minecraft:iron_sword")));
        host.tickClient();
        // One tick sends these four messages in this order. Afterwards the selection reads 3 on
        // both sides, and hotbar[2] remembers the sword's id.
        assertEquals(List.of("PacketSlotData", "PacketGetData", "PacketToggleData", "PacketData"), sentNames());
        assertEquals(3, stats(host.minecraft.f_91074_).getSelectedSlot());
        assertEquals(3, stats(host.serverPlayer).getSelectedSlot());
        assertEquals("minecraft:iron_sword", ClientOnlyForgeSetup.hotbar[2]);

        sentToServer().clear();
        // A second tick with nothing changed sends nothing.
        host.tickClient();
        assertTrue(sentToServer().isEmpty());

        ServerPlayer alex = host.addPlayer("Alex", 5, 0, 0);
        // After Alex joins, one tick asks the server once about that player, and Alex's
        // client-side stats then hold a hotbar slot 1 value.
        host.tickClient();
        assertEquals(List.of("PacketGetPlayerData"), sentNames());
        assertNotNull(stats(host.clientPlayer(alex)).getHotbarSlot1());
        host.tickClient();
        // The list was not cleared after that request, so a size of 1 means this tick sent nothing
        // more.
        assertEquals(1, sentToServer().size());
    }

    @Test
    void job6_theScreenRenders() {
        ForgeHost host = join();
        host.minecraft.m_91152_(new WeaponMasterScreen());
        // The open screen holds 10 widgets, and its m_6305_ draw call must not throw.
        assertEquals(10, host.minecraft.f_91080_.widgets().size());
        assertDoesNotThrow(() -> host.minecraft.f_91080_.m_6305_(new PoseStack(), 0, 0, 0));
    }
}
