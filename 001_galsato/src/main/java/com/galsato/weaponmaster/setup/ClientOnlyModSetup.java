/*
 * Opens a new WeaponMasterScreen on the client when a key input event arrives and
 * KeyHandler.OPEN_SCREEN.func_151468_f() returns true.
 */
package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.gui.WeaponMasterScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "weaponmaster")
public class ClientOnlyModSetup {

    /**
     * Runs for every key input event, so keys other than the OPEN_SCREEN binding pass through
     * without effect.
     */
    @SubscribeEvent
    public static void keyPressed(InputEvent.KeyInputEvent evt) {
        if (KeyHandler.OPEN_SCREEN.func_151468_f()) {
            Minecraft.func_71410_x().func_147108_a(new WeaponMasterScreen());
        }
    }

}
