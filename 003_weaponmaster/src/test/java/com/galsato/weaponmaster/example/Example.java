/*
 * Runs the whole mod once and prints one line per numbered job. It loads through ForgeHost, joins
 * a world, and covers setup registration, game-bus relays, a client message, login-time state,
 * both screens, save and reload, and the item layer. It then repeats key, tick and save checks
 * through FabricHost. All Forge steps share one host and world, so each depends on what earlier
 * steps leave behind: the slot 2 position edited in step 6 is what step 7 prints after reloading.
 * The helpers match Game's, except that click returns quietly when no widget matches.
 */
package com.galsato.weaponmaster.example;

import com.galsato.weaponmaster.gui.DetailedSettingsScreen;
import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.network.Networking;
import com.galsato.weaponmaster.setup.network.PacketBLWLData;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Arrays;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraftforge.fml.ForgeHost;
import net.minecraftforge.network.ChannelBuilder;

/** Loads module 003 as Forge would, joins a world and runs jobs 1-9 once. */
public class Example {
    /**
     * A private item instance separate from Game.SWORD.
     */
    private static final TieredItem SWORD = new TieredItem("minecraft:iron_sword");

    public static void main(String[] args) throws Exception {
        ForgeHost host = ForgeHost.load();
        // Registration is read before any world is joined, as in ModSetupTest.
        System.out.println("1. mod setup: capability " + PlayerStatsProvider.PLAYER_STATS_CAPABILITY.isRegistered()
                + ", messages " + ChannelBuilder.CHANNELS.get(new ResourceLocation("weaponmaster", "networking")).messageCount()
                + ", key " + KeyHandler.OPEN_SCREEN.getKey().m_84873_() + ", layer "
                + host.minecraft.m_91290_().getSkinMap().get("default").f_115291_.stream().anyMatch(l -> l instanceof HumanoidItemLayer));

        host.joinWorld("Dev");
        ServerPlayer alex = host.addPlayer("Alex", 10, 0, 0);
        // Clearing first makes step 2 show only what the tick relays.
        alex.f_8906_.getConnection().sent.clear();
        // Both a hotbar item and the selected slot change before the tick, so it has something to
        // relay.
        host.serverPlayer.m_150109_().m_6836_(1, new ItemStack(SWORD));
        host.serverPlayer.m_150109_().f_35977_ = 4;
        host.tickServer();
        // Concatenation runs left to right, so Alex's messages are read before respawn runs and
        // adds the respawn state.
        System.out.println("2. ForgeSetup: Alex has stats " + (stats(alex) != null) + "; tick relayed to Alex " + names(alex)
                + "; respawn sends " + names(host.respawn()));

        alex.f_8906_.getConnection().sent.clear();
        // After this one packet the line shows the server's stored blacklist, what Alex received
        // and the sender's own client copy.
        Networking.sendToServer(new PacketBLWLData("stick", "apple"));
        System.out.println("3. packets: PacketBLWLData stored blacklist '" + stats(host.serverPlayer).getBlacklist()
                + "', relayed " + names(alex) + ", client copy '" + stats(host.minecraft.f_91074_).getBlacklist() + "'");

        // Step 4 only reads what joining the world already did: the attachment string loaded into
        // ClientOnlyForgeSetup and the toggles the server received.
        System.out.println("4. ClientOnlyForgeSetup: login loaded attachment '" + ClientOnlyForgeSetup.slotAttachment.substring(0, 14)
                + "...' and sent toggles " + Arrays.toString(stats(host.serverPlayer).getToggleSlot()));

        host.minecraft.pressKey(86);
        Screen screen = host.minecraft.f_91080_;
        // Toggle 1 is clicked twice so the shared config ends unchanged, and the second key press
        // closes the screen.
        click(screen, "1");
        System.out.println("5. V opened " + screen.getClass().getSimpleName() + "; toggle 1 now " + ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get());
        click(screen, "1");
        host.minecraft.pressKey(86);
        System.out.println("   V closed it: screen " + host.minecraft.f_91080_);

        host.minecraft.m_91152_(new DetailedSettingsScreen(0));
        screen = host.minecraft.f_91080_;
        click(screen, "2");
        click(screen, ">");
        click(screen, "gui.weaponmaster.attach.head");
        // Key code 256 closes the settings screen, saving the edited slot 2 and returning to the
        // main screen.
        screen.keyPressed(256, 0, 0);
        System.out.println("6. DetailedSettingsScreen: slot 2 x position now " + ConfigHolder.COMMON.positions[3].get()
                + ", attachment '" + ConfigHolder.COMMON.slot_attachment.get().split(",")[1] + "', server has "
                + Arrays.toString(stats(host.serverPlayer).getHotbarSlot2Position()) + ", back on " + host.minecraft.f_91080_.getClass().getSimpleName());

        // Runs after step 6, so the reloaded position includes the edit.
        IPlayerStats loaded = stats(host.saveAndReload());
        System.out.println("7. PlayerStorage: reloaded player has blacklist '" + loaded.getBlacklist() + "', slot 2 position "
                + Arrays.toString(loaded.getHotbarSlot2Position()));

        // The cast picks the Screen overload for the null argument.
        host.minecraft.m_91152_((Screen) null);
        host.minecraft.f_91074_.m_150109_().m_6836_(1, new ItemStack(SWORD));
        ItemInHandRenderer items = host.minecraft.m_91290_().m_234586_();
        host.minecraft.m_91290_().m_114384_(host.minecraft.f_91074_, 0, 0, 0, 0, 1, new PoseStack(), new MultiBufferSource.BufferSource(), 15728880);
        // Prints every recorded draw; if nothing was drawn, step 8 prints no line.
        for (ItemInHandRenderer.Drawn d : items.drawn) {
            System.out.println("8. HumanoidItemLayer drew " + d.stack() + " at " + d.pose().getTranslation(new org.joml.Vector3f()));
        }

        // Fabric files: ClientInit and PlayerEntityMixin, on the Fabric stand-in
        net.fabricmc.loader.impl.FabricHost.launch();
        net.minecraft.class_3222 steve = net.fabricmc.loader.impl.FabricHost.join("Steve");
        // The key press takes effect on the following tick.
        net.fabricmc.loader.impl.FabricHost.press(86);
        net.fabricmc.loader.impl.FabricHost.tick();
        ((com.galsato.weaponmaster.setup.PlayerEntityExtension) steve).setBlacklist("creeper");
        // A fresh player reads the compound written from Steve, which is how the mixin's save and
        // load are checked.
        net.minecraft.class_3222 reloaded = new net.minecraft.class_3222(net.fabricmc.loader.impl.FabricHost.server,
                net.fabricmc.loader.impl.FabricHost.serverWorld, java.util.UUID.randomUUID(), "Loaded");
        reloaded.method_5651(steve.method_5647(new net.minecraft.class_2487()));
        System.out.println("9. Fabric: V opened " + net.minecraft.class_310.method_1551().field_1755.getClass().getSimpleName()
                + ", " + net.fabricmc.loader.impl.FabricHost.CLIENT_RECEIVERS.size() + " client receivers, NBT reload keeps blacklist '"
                + ((com.galsato.weaponmaster.setup.PlayerEntityExtension) reloaded).getBlacklist() + "'");
    }

    /**
     * Same lookup as Game.stats: null when the capability is absent.
     */
    private static IPlayerStats stats(Player p) {
        return p.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).orElse(null);
    }

    /**
     * The recorded messages' simple class names, in send order.
     */
    private static String names(ServerPlayer p) {
        return p.f_8906_.getConnection().sent.stream().map(m -> m.getClass().getSimpleName()).toList().toString();
    }

    private static void click(Screen screen, String label) {
        for (AbstractWidget w : screen.widgets()) {
            if (w.visible && w.m_6035_().getString().equals(label)) {
                screen.mouseClicked(w.m_252754_() + 1, w.m_252907_() + 1, 0);
                return;
            }
        }
    }
}
