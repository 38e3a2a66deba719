/*
 * Runs the mod once, end to end, on one NeoForgeHost and one player, printing a numbered line for
 * each of ten steps. The steps build on each other: step 3 starts from the key press that reopens
 * the main screen, and step 4 clicks on the screen that step 3 opened. Steps 7 to 9 render the
 * player after the screens are closed. Config values are read before and after each action so the
 * printout shows the change.
 */
package com.galsato.weaponmaster.example;

import java.util.stream.Collectors;

import com.galsato.weaponmaster.Game;
import com.galsato.weaponmaster.gui.EditTextListScreen;
import com.galsato.weaponmaster.gui.UniqueItemSettingScreen;
import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;
import com.galsato.weaponmaster.itemlayers.HumanoidItemLayerLac;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.Helper;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.NeoForgeHost;
import org.joml.Vector3f;

/** Loads module 004 as NeoForge would, joins a world and runs jobs 1-10 once. */
public class Example {
    public static void main(String[] args) {
        NeoForgeHost host = NeoForgeHost.load();
        System.out.println("1. start: config " + host.game.configs.get(0).getFileName() + ", key " + KeyHandler.OPEN_SCREEN.getKey().getValue()
                + ", layer on player renderers " + host.minecraft.getEntityRenderDispatcher().getSkinMap().values().stream()
                .allMatch(r -> r.f_115291_.stream().anyMatch(l -> l instanceof HumanoidItemLayer)));

        LocalPlayer me = host.joinWorld("Dev");
        // Read right after joining, before step 2 overwrites hideTick with 3.
        int loadedHideTick = ClientOnlyForgeSetup.hideTick;
        host.pressKey(86);
        // The screen class is recorded between the two presses of the same key.
        String opened = host.screen().getClass().getSimpleName();
        host.pressKey(86);
        ClientOnlyForgeSetup.hideTick = 3;
        host.clickMouse(0);
        host.tickClient();
        host.tickClient();
        System.out.println("2. ClientOnlyForgeSetup: login loaded hideTick " + loadedHideTick + " from the config, V opened " + opened
                + "; two ticks after a left click the idle counter is " + ClientOnlyForgeSetup.lastMainhandHit);

        host.pressKey(86);
        host.click(host.screen().widgets().get(0));
        // The value is read between two clicks on the same widget, so the printout shows the
        // toggled state and the config ends as it started.
        boolean toggle1 = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get();
        host.click(host.screen().widgets().get(0));
        // A 30-pixel drag to the right, starting 50 pixels right of the centre, turns the preview,
        // and xRot shows the result.
        host.drag(host.screen().width / 2 + 50, 120, host.screen().width / 2 + 80, 120);
        host.click(Game.find(host, "weaponmaster_ydm.screen.other_settings"));
        System.out.println("3. WeaponMasterScreen: toggle 1 clicked to " + toggle1 + " and back, drag turned the preview to "
                + ClientOnlyForgeSetup.xRot + ", 'other settings' opened " + host.screen().getClass().getSimpleName());

        // Slot 12 is the quiver, so its x position is index 3 * 12 = 36 in positions and index 12
        // in scale.
        int x = ConfigHolder.COMMON.positions[36].get(), scale = ConfigHolder.COMMON.scale[12].get();
        host.click(Game.find(host, "gui.weaponmaster_ydm.slot.quiver"));
        host.click(Game.find(host, ">", 0));
        host.click(Game.find(host, ">", 6));
        // The thirteenth pair of the attachment string, index 12, belongs to the quiver. It is
        // read after the next key press, which the printout calls the close that saves.
        host.click(Game.find(host, "gui.weaponmaster_ydm.attach.head"));
        host.pressKey(256);
        System.out.println("4. DetailedSettingsScreen: quiver x position " + x + " -> " + ConfigHolder.COMMON.positions[36].get() + ", scale "
                + scale + " -> " + ConfigHolder.COMMON.scale[12].get() + ", attachment '" + ConfigHolder.COMMON.slot_attachment.get().split(",")[12]
                + "' saved on close, back on " + host.screen().getClass().getSimpleName());

        // Setting the blacklist first fixes the before value shown in the printout.
        ConfigHolder.COMMON.blacklist.set("empty");
        host.minecraft.setScreen(new EditTextListScreen(1));
        host.click(host.screen().width / 2, 30);
        Game.ctrl(host, 65);
        host.type("stick");
        host.pressKey(257);
        host.pressKey(256);
        System.out.println("5. EditTextListScreen: Ctrl+A, typed 'stick' + Enter: blacklist 'empty' -> '" + ConfigHolder.COMMON.blacklist.get()
                + "', Escape went back to " + host.screen().getClass().getSimpleName());

        ConfigHolder.COMMON.uniqueItemDisplay.set("shield,0,0,0,0,0,0,0,shield");
        host.minecraft.setScreen(new UniqueItemSettingScreen());
        // With a single entry, row 0 sits at y 5, as clickRow in UniqueItemScreenTest computes it.
        host.click(host.screen().width - 10, 5);
        host.click(UniqueItemSettingScreen.posxplus);
        System.out.println("6. UniqueItemSettingScreen: selected the shield entry and stepped x: '"
                + ConfigHolder.COMMON.uniqueItemDisplay.get() + "'");
        host.pressKey(256);
        // Closing the screen lets the render steps run with no screen open.
        host.minecraft.setScreen(null);

        me.getInventory().items.set(0, new ItemStack(Game.SWORD));
        me.getInventory().items.set(2, new ItemStack(Game.SHIELD));
        // The sword and shield sit in slots 0 and 2 while slot 8 is selected, so neither is the
        // held item when the layer draws.
        me.getInventory().selected = 8;
        ClientOnlyForgeSetup.lastMainhandHit = 1;
        ItemInHandRenderer items = host.minecraft.getEntityRenderDispatcher().getItemInHandRenderer();
        render(host, me);
        System.out.println("7. HumanoidItemLayer drew " + drawn(items));

        // Clearing drawn keeps step 7's items out of step 8's printout.
        items.drawn.clear();
        host.loadedMods.add("lac");
        HumanoidItemLayerLac.render(200000, new Game.LacModel(), new PoseStack(), new MultiBufferSource.BufferSource(), 15728880, me, 0, 0, 1, 0, 0, 0);
        System.out.println("8. HumanoidItemLayerLac (lac loaded, race 2) drew " + drawn(items));

        PlayerModel<?> model = host.minecraft.getEntityRenderDispatcher().getSkinMap().get("default").m_7200_();
        me.getInventory().selected = 0; // the sword in hand
        me.startUsingItem(InteractionHand.MAIN_HAND);
        host.tickClient();
        render(host, me);
        // The pitch is read once after a render during use, then again after three idle ticks and
        // a second render.
        float used = model.rightArm.f_104203_;
        me.stopUsingItem();
        for (int i = 0; i < 3; i++) host.tickClient();
        render(host, me);
        System.out.println("9. HumanoidModelMixin: right arm pitch " + used + " while used, " + model.rightArm.f_104203_ + " once idle");

        // setData copies slotPositions[0] into positions[0], and setTextList(0) copies the static
        // whitelist into the config.
        ClientOnlyForgeSetup.slotPositions[0] = 42;
        ClientOnlyForgeSetup.whitelist = "empty,apple";
        Helper.setData();
        Helper.setTextList(0);
        System.out.println("10. Helper: config position 0 now " + ConfigHolder.COMMON.positions[0].get() + ", whitelist '"
                + ConfigHolder.COMMON.whitelist.get() + "'");
    }

    private static void render(NeoForgeHost host, LocalPlayer me) {
        host.minecraft.getEntityRenderDispatcher().render(me, 0, 0, 0, 0, 1, new PoseStack(), new MultiBufferSource.BufferSource(), 15728880);
    }

    private static String drawn(ItemInHandRenderer items) {
        // Each record prints as its item and translation, with numbers formatted under Locale.ROOT
        // so the output does not depend on the system locale.
        return items.drawn.stream().map(d -> d.stack().getItem() + " at " + d.pose().getTranslation(new Vector3f()).toString(
                java.text.NumberFormat.getNumberInstance(java.util.Locale.ROOT))).collect(Collectors.joining("; "));
    }
}
